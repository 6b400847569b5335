/*
 * Wraps ArticleModel.provideArticlePresenter as a Factory. Each get() calls the module again, and
 * a null result is turned into a NullPointerException carrying the message shown.
 */
package com.tornevio.ui.article;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ArticleModel_ProvideArticlePresenterFactory implements Factory<ArticlePresenter> {
  private final ArticleModel module;

  public ArticleModel_ProvideArticlePresenterFactory(ArticleModel module) {
    this.module = module;
  }

  @Override
  public ArticlePresenter get() {
    // Nothing is cached here; DaggerArticleComponent wraps this factory in DoubleCheck so the
    // module method runs at most once per component.
    return Preconditions.checkNotNull(
        module.provideArticlePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArticlePresenter> create(ArticleModel module) {
    return new ArticleModel_ProvideArticlePresenterFactory(module);
  }
}
