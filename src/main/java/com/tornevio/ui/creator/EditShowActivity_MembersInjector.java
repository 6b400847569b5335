/*
 * Sets the presenter field of an EditShowActivity to a ShowListPresenter from the supplied
 * Provider. A null target is rejected with NullPointerException.
 */
package com.tornevio.ui.creator;

import com.tornevio.ui.find.show.ShowListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditShowActivity_MembersInjector implements MembersInjector<EditShowActivity> {
  private final Provider<ShowListPresenter> presenterProvider;

  public EditShowActivity_MembersInjector(Provider<ShowListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditShowActivity> create(
      Provider<ShowListPresenter> presenterProvider) {
    return new EditShowActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditShowActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter comes from the provider each time, so a reused activity gets whatever the
    // provider returns on that call.
    instance.presenter = presenterProvider.get();
  }
}
