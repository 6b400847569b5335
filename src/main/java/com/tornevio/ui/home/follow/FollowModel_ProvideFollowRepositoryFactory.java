package com.tornevio.ui.home.follow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FollowModel_ProvideFollowRepositoryFactory implements Factory<FollowRepository> {
  private final FollowModel module;

  public FollowModel_ProvideFollowRepositoryFactory(FollowModel module) {
    this.module = module;
  }

  @Override
  public FollowRepository get() {
    // Each get calls provideFollowRepository again with no caching; a null result throws
    // NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideFollowRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FollowRepository> create(FollowModel module) {
    return new FollowModel_ProvideFollowRepositoryFactory(module);
  }
}
