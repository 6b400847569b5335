/*
 * Injects a ChangePhoneActivity by setting its presenter field from the Provider passed to create.
 * injectMembers fetches from the provider on every call, and sharing depends on that provider.
 */
package com.tornevio.ui.mine.phone;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePhoneActivity_MembersInjector
    implements MembersInjector<ChangePhoneActivity> {
  private final Provider<ChangePhonePresenter> presenterProvider;

  public ChangePhoneActivity_MembersInjector(Provider<ChangePhonePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangePhoneActivity> create(
      Provider<ChangePhonePresenter> presenterProvider) {
    return new ChangePhoneActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangePhoneActivity instance) {
    // Null input is refused up front, so no presenter is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
