/*
 * Connects AuthenticateModel's presenter method to Dagger's Factory interface. Whoever holds this
 * factory gets an AuthenticatePresenter from each get(), or a NullPointerException if the module
 * yields null.
 */
package com.tornevio.ui.mine.authenticate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthenticateModel_ProvideAuthenticatePresenterFactory implements Factory<AuthenticatePresenter> {
  /**
   * Fixed at construction; every get() delegates to this one module instance.
   */
  private final AuthenticateModel module;

  public AuthenticateModel_ProvideAuthenticatePresenterFactory(AuthenticateModel module) {
    this.module = module;
  }

  /**
   * Calls the module anew on each get() and keeps no instance; a null result throws
   * NullPointerException.
   */
  @Override
  public AuthenticatePresenter get() {
    return Preconditions.checkNotNull(
        module.provideAuthenticatePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticatePresenter> create(AuthenticateModel module) {
    return new AuthenticateModel_ProvideAuthenticatePresenterFactory(module);
  }
}
