package com.tornevio.ui.personal.mArticle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModel_ProvideHotRepositoryFactory implements Factory<MyRepository> {
  private final MyModel module;

  public MyModel_ProvideHotRepositoryFactory(MyModel module) {
    this.module = module;
  }

  @Override
  public MyRepository get() {
    // A null from provideHotRepository() fails here with NullPointerException. Nothing is cached
    // between get() calls.
    return Preconditions.checkNotNull(
        module.provideHotRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyRepository> create(MyModel module) {
    return new MyModel_ProvideHotRepositoryFactory(module);
  }
}
