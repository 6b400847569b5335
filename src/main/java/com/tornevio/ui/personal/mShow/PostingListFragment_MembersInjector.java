/*
 * Sets the myPresenter field of a PostingListFragment from a Provider of MyPresenter. create only
 * wraps the provider. Each injectMembers call takes one value from the provider.
 */
package com.tornevio.ui.personal.mShow;

import com.tornevio.ui.personal.mArticle.MyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostingListFragment_MembersInjector implements MembersInjector<PostingListFragment> {
  private final Provider<MyPresenter> myPresenterProvider;

  public PostingListFragment_MembersInjector(Provider<MyPresenter> myPresenterProvider) {
    this.myPresenterProvider = myPresenterProvider;
  }

  public static MembersInjector<PostingListFragment> create(
      Provider<MyPresenter> myPresenterProvider) {
    return new PostingListFragment_MembersInjector(myPresenterProvider);
  }

  @Override
  public void injectMembers(PostingListFragment instance) {
    // A null fragment fails at once with NullPointerException, and the provider is not called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether fragments share one presenter or each get a new one depends on the provider given to
    // create, not on this class.
    instance.myPresenter = myPresenterProvider.get();
  }
}
