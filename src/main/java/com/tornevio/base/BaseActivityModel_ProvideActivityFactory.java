package com.tornevio.base;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseActivityModel_ProvideActivityFactory implements Factory<Activity> {

  private final BaseActivityModel module;

  public BaseActivityModel_ProvideActivityFactory(BaseActivityModel module) {
    this.module = module;
  }

  /**
   * Delegates to the module on every call, with no caching. A null from provideActivity throws
   * NullPointerException.
   */
  @Override
  public Activity get() {
    return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(BaseActivityModel module) {
    return new BaseActivityModel_ProvideActivityFactory(module);
  }
}
