package com.tornevio.ui.home.follow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FollowModel_ProvideHotPresenterFactory implements Factory<FollowPresenter> {
  private final FollowModel module;

  public FollowModel_ProvideHotPresenterFactory(FollowModel module) {
    this.module = module;
  }

  @Override
  public FollowPresenter get() {
    // Uncached by itself; DaggerFollowComponent wraps it in DoubleCheck. A null from
    // provideHotPresenter throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideHotPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FollowPresenter> create(FollowModel module) {
    return new FollowModel_ProvideHotPresenterFactory(module);
  }
}
