/*
 * Exposes an ArticleListModel's presenter-providing method through the Factory interface. get()
 * returns the module's presenter and rejects null.
 */
package com.tornevio.ui.culture.cultureAccount.articlelist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArticleListModel_ProvideArticleListPresenterFactory implements Factory<ArticleListPresenter> {
  private final ArticleListModel module;

  public ArticleListModel_ProvideArticleListPresenterFactory(ArticleListModel module) {
    this.module = module;
  }

  @Override
  public ArticleListPresenter get() {
    // The module is called anew on every get(), and a null return throws a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideArticleListPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArticleListPresenter> create(ArticleListModel module) {
    return new ArticleListModel_ProvideArticleListPresenterFactory(module);
  }
}
