/*
 * Adapts LoginModel's repository method to Dagger's Factory interface, so a component can get a
 * LoginRepository through get(). The module given to the constructor or to create is its only
 * state.
 */
package com.tornevio.ui.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModel_ProvideLoginRepositoryFactory implements Factory<LoginRepository> {

  private final LoginModel module;

  public LoginModel_ProvideLoginRepositoryFactory(LoginModel module) {
    this.module = module;
  }

  /**
   * Calls the module each time it is asked. A null from provideLoginRepository throws
   * NullPointerException.
   */
  @Override
  public LoginRepository get() {
    return Preconditions.checkNotNull(module.provideLoginRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a fresh factory around the given module on every call.
   */
  public static Factory<LoginRepository> create(LoginModel module) {
    return new LoginModel_ProvideLoginRepositoryFactory(module);
  }
}
