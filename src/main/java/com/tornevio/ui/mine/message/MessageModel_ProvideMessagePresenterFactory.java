/*
 * Adapts MessageModel.provideMessagePresenter to Dagger's Factory interface. Each get calls the
 * module method afresh with no caching, and a null result becomes a NullPointerException carrying
 * the message shown.
 */
package com.tornevio.ui.mine.message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageModel_ProvideMessagePresenterFactory implements Factory<MessagePresenter> {
  private final MessageModel module;

  public MessageModel_ProvideMessagePresenterFactory(MessageModel module) {
    this.module = module;
  }

  @Override
  public MessagePresenter get() {
    return Preconditions.checkNotNull(
        module.provideMessagePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessagePresenter> create(MessageModel module) {
    return new MessageModel_ProvideMessagePresenterFactory(module);
  }
}
