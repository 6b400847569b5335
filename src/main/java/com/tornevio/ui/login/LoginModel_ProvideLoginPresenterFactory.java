package com.tornevio.ui.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModel_ProvideLoginPresenterFactory implements Factory<LoginPresenter> {

  private final LoginModel module;

  public LoginModel_ProvideLoginPresenterFactory(LoginModel module) {
    this.module = module;
  }

  /**
   * Delegates to the module on every call, with no caching. A null from provideLoginPresenter
   * throws NullPointerException.
   */
  @Override
  public LoginPresenter get() {
    return Preconditions.checkNotNull(module.provideLoginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPresenter> create(LoginModel module) {
    return new LoginModel_ProvideLoginPresenterFactory(module);
  }
}
