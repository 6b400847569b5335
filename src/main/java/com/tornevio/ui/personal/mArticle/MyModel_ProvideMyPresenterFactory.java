/*
 * Exposes MyModel's provideMyPresenter through Dagger's Factory interface; each get calls the
 * module afresh, and a null return raises NullPointerException, so callers never receive a null
 * presenter.
 */
package com.tornevio.ui.personal.mArticle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModel_ProvideMyPresenterFactory implements Factory<MyPresenter> {
  private final MyModel module;

  public MyModel_ProvideMyPresenterFactory(MyModel module) {
    this.module = module;
  }

  @Override
  public MyPresenter get() {
    return Preconditions.checkNotNull(
        module.provideMyPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyPresenter> create(MyModel module) {
    return new MyModel_ProvideMyPresenterFactory(module);
  }
}
