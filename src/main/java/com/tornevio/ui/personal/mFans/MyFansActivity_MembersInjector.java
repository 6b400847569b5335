/*
 * Assigns a MyPresenter, imported from the mArticle package, into MyFansActivity's myPresenter
 * field; the provider is stored once, and each injectMembers call first rejects a null activity,
 * then asks the provider for a presenter.
 */
package com.tornevio.ui.personal.mFans;

import com.tornevio.ui.personal.mArticle.MyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFansActivity_MembersInjector
    implements MembersInjector<MyFansActivity> {
  private final Provider<MyPresenter> myPresenterProvider;

  public MyFansActivity_MembersInjector(Provider<MyPresenter> myPresenterProvider) {
    this.myPresenterProvider = myPresenterProvider;
  }

  public static MembersInjector<MyFansActivity> create(
      Provider<MyPresenter> myPresenterProvider) {
    return new MyFansActivity_MembersInjector(myPresenterProvider);
  }

  @Override
  public void injectMembers(MyFansActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, which requires it to be non-private.
    instance.myPresenter = myPresenterProvider.get();
  }
}
