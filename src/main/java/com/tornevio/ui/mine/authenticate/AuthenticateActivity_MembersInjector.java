/*
 * Sets the presenter field of an AuthenticateActivity from a Dagger Provider.
 * DaggerAuthenticateComponent passes its cached presenter provider to create, then calls
 * injectMembers for each activity it is asked to inject.
 */
package com.tornevio.ui.mine.authenticate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticateActivity_MembersInjector implements MembersInjector<AuthenticateActivity> {
  private final Provider<AuthenticatePresenter> authenticatePresenterProvider;

  public AuthenticateActivity_MembersInjector(
      Provider<AuthenticatePresenter> authenticatePresenterProvider) {
    this.authenticatePresenterProvider = authenticatePresenterProvider;
  }

  public static MembersInjector<AuthenticateActivity> create(
      Provider<AuthenticatePresenter> authenticatePresenterProvider) {
    return new AuthenticateActivity_MembersInjector(authenticatePresenterProvider);
  }

  @Override
  public void injectMembers(AuthenticateActivity instance) {
    // A null activity fails at once with NullPointerException, so the provider is never asked for
    // a presenter when nothing can receive it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authenticatePresenter = authenticatePresenterProvider.get();
  }
}
