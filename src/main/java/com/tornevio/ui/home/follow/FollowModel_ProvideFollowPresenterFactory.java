/*
 * Adapts FollowModel's presenter method to Dagger's Factory interface, so a component can request
 * a FollowPresenter through get(). The module passed at construction is its only state.
 */
package com.tornevio.ui.home.follow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FollowModel_ProvideFollowPresenterFactory implements Factory<FollowPresenter> {
  private final FollowModel module;

  public FollowModel_ProvideFollowPresenterFactory(FollowModel module) {
    this.module = module;
  }

  @Override
  public FollowPresenter get() {
    // Uncached by itself; DaggerFollowComponent wraps it in DoubleCheck. A null from
    // provideFollowPresenter throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFollowPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call, bound to the given module.
   */
  public static Factory<FollowPresenter> create(FollowModel module) {
    return new FollowModel_ProvideFollowPresenterFactory(module);
  }
}
