/*
 * Sets the articlePresenter field of an ArticleActivity from the Provider given at construction.
 * DaggerArticleComponent builds this injector with its cached presenter provider and calls
 * injectMembers from inject(ArticleActivity).
 */
package com.tornevio.ui.article;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ArticleActivity_MembersInjector implements MembersInjector<ArticleActivity> {
  private final Provider<ArticlePresenter> articlePresenterProvider;

  public ArticleActivity_MembersInjector(Provider<ArticlePresenter> articlePresenterProvider) {
    this.articlePresenterProvider = articlePresenterProvider;
  }

  public static MembersInjector<ArticleActivity> create(
      Provider<ArticlePresenter> articlePresenterProvider) {
    return new ArticleActivity_MembersInjector(articlePresenterProvider);
  }

  @Override
  public void injectMembers(ArticleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection; with the DoubleCheck provider from
    // DaggerArticleComponent, the same presenter comes back each time.
    instance.articlePresenter = articlePresenterProvider.get();
  }
}
