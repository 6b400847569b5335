/*
 * Sets MyArticleActivity's myPresenter field from a provider supplied at construction; create and
 * the constructor build the same thing, and injectMembers throws NullPointerException for a null
 * activity before touching the provider.
 */
package com.tornevio.ui.personal.mArticle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyArticleActivity_MembersInjector
    implements MembersInjector<MyArticleActivity> {
  private final Provider<MyPresenter> myPresenterProvider;

  public MyArticleActivity_MembersInjector(Provider<MyPresenter> myPresenterProvider) {
    this.myPresenterProvider = myPresenterProvider;
  }

  public static MembersInjector<MyArticleActivity> create(
      Provider<MyPresenter> myPresenterProvider) {
    return new MyArticleActivity_MembersInjector(myPresenterProvider);
  }

  @Override
  public void injectMembers(MyArticleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field write, so myPresenter cannot be private.
    instance.myPresenter = myPresenterProvider.get();
  }
}
