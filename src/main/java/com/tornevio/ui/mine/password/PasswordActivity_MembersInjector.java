/*
 * Assigns the passwordPresenter field of a PasswordActivity from the Provider given to create.
 * DaggerPasswordComponent supplies a memoized provider, so in that path repeated injections share
 * one presenter.
 */
package com.tornevio.ui.mine.password;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordActivity_MembersInjector implements MembersInjector<PasswordActivity> {
  private final Provider<PasswordPresenter> passwordPresenterProvider;

  public PasswordActivity_MembersInjector(Provider<PasswordPresenter> passwordPresenterProvider) {
    this.passwordPresenterProvider = passwordPresenterProvider;
  }

  public static MembersInjector<PasswordActivity> create(
      Provider<PasswordPresenter> passwordPresenterProvider) {
    return new PasswordActivity_MembersInjector(passwordPresenterProvider);
  }

  @Override
  public void injectMembers(PasswordActivity instance) {
    // A null instance stops here, before the provider's get is invoked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.passwordPresenter = passwordPresenterProvider.get();
  }
}
