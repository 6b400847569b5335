/*
 * Sets the myPresenter field of an AnswerListFragment from a Provider of MyPresenter. create wraps
 * the provider. Each injectMembers call asks the provider for one value.
 */
package com.tornevio.ui.personal.mQa;

import com.tornevio.ui.personal.mArticle.MyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnswerListFragment_MembersInjector implements MembersInjector<AnswerListFragment> {
  private final Provider<MyPresenter> myPresenterProvider;

  public AnswerListFragment_MembersInjector(Provider<MyPresenter> myPresenterProvider) {
    this.myPresenterProvider = myPresenterProvider;
  }

  public static MembersInjector<AnswerListFragment> create(
      Provider<MyPresenter> myPresenterProvider) {
    return new AnswerListFragment_MembersInjector(myPresenterProvider);
  }

  @Override
  public void injectMembers(AnswerListFragment instance) {
    // A null fragment fails at once with NullPointerException, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether fragments share one presenter or each get a new one depends on the provider passed
    // in, not on this class.
    instance.myPresenter = myPresenterProvider.get();
  }
}
