/*
 * Sets the articlePresenter field of a CommentActivity. In DaggerArticleComponent this injector
 * shares one cached provider with the ArticleActivity injector, so both screens get the same
 * presenter within a single component.
 */
package com.tornevio.ui.comment;

import com.tornevio.ui.article.ArticlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommentActivity_MembersInjector implements MembersInjector<CommentActivity> {
  private final Provider<ArticlePresenter> articlePresenterProvider;

  public CommentActivity_MembersInjector(Provider<ArticlePresenter> articlePresenterProvider) {
    this.articlePresenterProvider = articlePresenterProvider;
  }

  public static MembersInjector<CommentActivity> create(
      Provider<ArticlePresenter> articlePresenterProvider) {
    return new CommentActivity_MembersInjector(articlePresenterProvider);
  }

  @Override
  public void injectMembers(CommentActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is overwritten on every call, so injecting the same activity twice replaces the
    // earlier reference with whatever the provider returns then.
    instance.articlePresenter = articlePresenterProvider.get();
  }
}
