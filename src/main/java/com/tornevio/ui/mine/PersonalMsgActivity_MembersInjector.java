/*
 * Writes the presenter field of a PersonalMsgActivity from the MinePresenter provider given at
 * creation. Each call fetches anew from that provider, and a null activity raises
 * NullPointerException before anything is fetched.
 */
package com.tornevio.ui.mine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalMsgActivity_MembersInjector
    implements MembersInjector<PersonalMsgActivity> {
  private final Provider<MinePresenter> presenterProvider;

  public PersonalMsgActivity_MembersInjector(
      Provider<MinePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PersonalMsgActivity> create(
      Provider<MinePresenter> presenterProvider) {
    return new PersonalMsgActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PersonalMsgActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.presenter = presenterProvider.get();
  }
}
