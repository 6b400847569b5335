package com.tornevio.ui.home.follow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FollowModel_ProvideHotRepositoryFactory implements Factory<FollowRepository> {
  private final FollowModel module;

  public FollowModel_ProvideHotRepositoryFactory(FollowModel module) {
    this.module = module;
  }

  @Override
  public FollowRepository get() {
    // Each get calls provideHotRepository again with no caching; a null result throws
    // NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideHotRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FollowRepository> create(FollowModel module) {
    return new FollowModel_ProvideHotRepositoryFactory(module);
  }
}
