/*
 * Wraps one SplashModel instance, held for the factory's lifetime, so that a dependency graph can
 * request SplashPresenter objects from it through the Factory interface.
 */
package com.tornevio.ui.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts SplashModel.provideSplashPresenter to a Factory. Each get() calls the module method again.
 */
public final class SplashModel_ProvideSplashPresenterFactory implements Factory<SplashPresenter> {
  private final SplashModel module;

  public SplashModel_ProvideSplashPresenterFactory(SplashModel module) {
    this.module = module;
  }

  @Override
  public SplashPresenter get() {
    // A null from provideSplashPresenter throws NullPointerException here with this message, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNull(
        module.provideSplashPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashPresenter> create(SplashModel module) {
    return new SplashModel_ProvideSplashPresenterFactory(module);
  }
}
