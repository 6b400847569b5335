/*
 * Assigns the loginPresenter field of a BaseLoginActivity from the provider given at creation. A
 * null activity raises NullPointerException before the provider is touched, and each injectMembers
 * call asks the provider anew.
 */
package com.tornevio.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLoginActivity_MembersInjector
    implements MembersInjector<BaseLoginActivity> {
  private final Provider<LoginPresenter> loginPresenterProvider;

  public BaseLoginActivity_MembersInjector(
      Provider<LoginPresenter> loginPresenterProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
  }

  public static MembersInjector<BaseLoginActivity> create(
      Provider<LoginPresenter> loginPresenterProvider) {
    return new BaseLoginActivity_MembersInjector(loginPresenterProvider);
  }

  @Override
  public void injectMembers(BaseLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.loginPresenter = loginPresenterProvider.get();
  }
}
