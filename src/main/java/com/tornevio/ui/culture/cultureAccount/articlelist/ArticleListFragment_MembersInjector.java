/*
 * Sets the articleListPresenter field of an ArticleListFragment from a Provider supplied at
 * construction, so the fragment receives its presenter without creating it.
 */
package com.tornevio.ui.culture.cultureAccount.articlelist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleListFragment_MembersInjector implements MembersInjector<ArticleListFragment> {
  private final Provider<ArticleListPresenter> articleListPresenterProvider;

  public ArticleListFragment_MembersInjector(
      Provider<ArticleListPresenter> articleListPresenterProvider) {
    this.articleListPresenterProvider = articleListPresenterProvider;
  }

  public static MembersInjector<ArticleListFragment> create(
      Provider<ArticleListPresenter> articleListPresenterProvider) {
    return new ArticleListFragment_MembersInjector(articleListPresenterProvider);
  }

  @Override
  public void injectMembers(ArticleListFragment instance) {
    // A null fragment is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again. The sharing behavior comes from the provider passed to
    // create.
    instance.articleListPresenter = articleListPresenterProvider.get();
  }
}
