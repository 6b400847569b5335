/*
 * Injects MyFollowActivity with the same MyPresenter type used by MyFansActivity and
 * MyArticleActivity, pulled from the provider held since construction; a null activity causes
 * NullPointerException before the provider is consulted.
 */
package com.tornevio.ui.personal.mFollow;

import com.tornevio.ui.personal.mArticle.MyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFollowActivity_MembersInjector
    implements MembersInjector<MyFollowActivity> {
  private final Provider<MyPresenter> myPresenterProvider;

  public MyFollowActivity_MembersInjector(Provider<MyPresenter> myPresenterProvider) {
    this.myPresenterProvider = myPresenterProvider;
  }

  public static MembersInjector<MyFollowActivity> create(
      Provider<MyPresenter> myPresenterProvider) {
    return new MyFollowActivity_MembersInjector(myPresenterProvider);
  }

  @Override
  public void injectMembers(MyFollowActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // With the caching provider that DaggerMyComponent passes in, this is the same instance the
    // other screens receive.
    instance.myPresenter = myPresenterProvider.get();
  }
}
