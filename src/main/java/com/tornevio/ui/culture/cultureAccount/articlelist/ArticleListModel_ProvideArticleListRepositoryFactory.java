/*
 * Exposes an ArticleListModel's repository-providing method through the Factory interface. get()
 * returns the module's repository and rejects null.
 */
package com.tornevio.ui.culture.cultureAccount.articlelist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArticleListModel_ProvideArticleListRepositoryFactory implements Factory<ArticleListRepository> {
  private final ArticleListModel module;

  public ArticleListModel_ProvideArticleListRepositoryFactory(ArticleListModel module) {
    this.module = module;
  }

  @Override
  public ArticleListRepository get() {
    // The module is called anew on every get(), and a null return throws a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideArticleListRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArticleListRepository> create(ArticleListModel module) {
    return new ArticleListModel_ProvideArticleListRepositoryFactory(module);
  }
}
