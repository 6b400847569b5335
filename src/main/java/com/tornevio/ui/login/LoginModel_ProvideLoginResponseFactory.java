package com.tornevio.ui.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModel_ProvideLoginResponseFactory implements Factory<LoginRepository> {

  private final LoginModel module;

  public LoginModel_ProvideLoginResponseFactory(LoginModel module) {
    this.module = module;
  }

  /**
   * Calls the module each time it is asked. A null from provideLoginResponse throws
   * NullPointerException.
   */
  @Override
  public LoginRepository get() {
    return Preconditions.checkNotNull(module.provideLoginResponse(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginRepository> create(LoginModel module) {
    return new LoginModel_ProvideLoginResponseFactory(module);
  }
}
