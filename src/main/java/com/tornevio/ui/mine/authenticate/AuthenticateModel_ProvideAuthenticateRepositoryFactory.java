/*
 * Connects AuthenticateModel's repository method to Dagger's Factory interface. Each get() returns
 * the module's AuthenticateRepository, and a null from the module surfaces as a
 * NullPointerException.
 */
package com.tornevio.ui.mine.authenticate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthenticateModel_ProvideAuthenticateRepositoryFactory implements Factory<AuthenticateRepository> {
  /**
   * Set once at construction and the only state held, so whether repeated get() calls share an
   * instance depends on the module.
   */
  private final AuthenticateModel module;

  public AuthenticateModel_ProvideAuthenticateRepositoryFactory(AuthenticateModel module) {
    this.module = module;
  }

  /**
   * Calls the module anew on each get() and keeps no instance; a null result throws
   * NullPointerException.
   */
  @Override
  public AuthenticateRepository get() {
    return Preconditions.checkNotNull(
        module.provideAuthenticateRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticateRepository> create(AuthenticateModel module) {
    return new AuthenticateModel_ProvideAuthenticateRepositoryFactory(module);
  }
}
