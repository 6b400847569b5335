package com.tornevio.ui.personal.mArticle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModel_ProvideMyRepositoryFactory implements Factory<MyRepository> {
  private final MyModel module;

  public MyModel_ProvideMyRepositoryFactory(MyModel module) {
    this.module = module;
  }

  @Override
  public MyRepository get() {
    // A null from provideMyRepository() fails here with NullPointerException. Nothing is cached
    // between get() calls.
    return Preconditions.checkNotNull(
        module.provideMyRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyRepository> create(MyModel module) {
    return new MyModel_ProvideMyRepositoryFactory(module);
  }
}
