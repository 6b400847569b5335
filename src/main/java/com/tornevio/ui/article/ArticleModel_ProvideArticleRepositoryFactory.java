/*
 * Wraps ArticleModel.provideArticleRepository as a Factory. Each get() calls the module method
 * again and rejects a null result with a NullPointerException.
 */
package com.tornevio.ui.article;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ArticleModel_ProvideArticleRepositoryFactory implements Factory<ArticleRepository> {
  private final ArticleModel module;

  public ArticleModel_ProvideArticleRepositoryFactory(ArticleModel module) {
    this.module = module;
  }

  @Override
  public ArticleRepository get() {
    // Because there is no caching, two get() calls give two repositories unless the module itself
    // returns a shared one.
    return Preconditions.checkNotNull(
        module.provideArticleRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArticleRepository> create(ArticleModel module) {
    return new ArticleModel_ProvideArticleRepositoryFactory(module);
  }
}
