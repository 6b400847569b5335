/*
 * Sets the myPresenter field of a RepliesListFragment from a Provider of MyPresenter. create only
 * wraps the provider. Each injectMembers call takes one value from the provider.
 */
package com.tornevio.ui.personal.mShow;

import com.tornevio.ui.personal.mArticle.MyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepliesListFragment_MembersInjector implements MembersInjector<RepliesListFragment> {
  private final Provider<MyPresenter> myPresenterProvider;

  public RepliesListFragment_MembersInjector(Provider<MyPresenter> myPresenterProvider) {
    this.myPresenterProvider = myPresenterProvider;
  }

  public static MembersInjector<RepliesListFragment> create(
      Provider<MyPresenter> myPresenterProvider) {
    return new RepliesListFragment_MembersInjector(myPresenterProvider);
  }

  @Override
  public void injectMembers(RepliesListFragment instance) {
    // A null fragment fails at once with NullPointerException, and the provider is not called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether fragments share one presenter or each get a new one depends on the provider given to
    // create, not on this class.
    instance.myPresenter = myPresenterProvider.get();
  }
}
