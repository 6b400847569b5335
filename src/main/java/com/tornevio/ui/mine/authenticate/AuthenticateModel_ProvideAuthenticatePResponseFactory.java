package com.tornevio.ui.mine.authenticate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthenticateModel_ProvideAuthenticatePResponseFactory implements Factory<AuthenticateRepository> {
  private final AuthenticateModel module;

  public AuthenticateModel_ProvideAuthenticatePResponseFactory(AuthenticateModel module) {
    this.module = module;
  }

  /**
   * Calls the module anew on each get() and keeps no instance; a null result throws
   * NullPointerException.
   */
  @Override
  public AuthenticateRepository get() {
    return Preconditions.checkNotNull(
        module.provideAuthenticatePResponse(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticateRepository> create(AuthenticateModel module) {
    return new AuthenticateModel_ProvideAuthenticatePResponseFactory(module);
  }
}
