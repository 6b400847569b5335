/*
 * Fills the messagePresenter field of a MessageActivity with whatever the supplied Provider
 * returns. create wraps the provider, and each injectMembers call reads it again rather than
 * reusing an earlier result.
 */
package com.tornevio.ui.mine.message;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageActivity_MembersInjector implements MembersInjector<MessageActivity> {
  private final Provider<MessagePresenter> messagePresenterProvider;

  public MessageActivity_MembersInjector(Provider<MessagePresenter> messagePresenterProvider) {
    this.messagePresenterProvider = messagePresenterProvider;
  }

  public static MembersInjector<MessageActivity> create(
      Provider<MessagePresenter> messagePresenterProvider) {
    return new MessageActivity_MembersInjector(messagePresenterProvider);
  }

  @Override
  public void injectMembers(MessageActivity instance) {
    // Checking first keeps the provider from being called for an activity that does not exist.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messagePresenter = messagePresenterProvider.get();
  }
}
