/*
 * Assigns the presenter field of a ShowListActivity from the given provider, asking it on each
 * injectMembers call. When DaggerShowListComponent passes its cached provider, the activity gets
 * that component's single presenter.
 */
package com.tornevio.ui.find.show;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowListActivity_MembersInjector implements MembersInjector<ShowListActivity> {
  private final Provider<ShowListPresenter> presenterProvider;

  public ShowListActivity_MembersInjector(Provider<ShowListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShowListActivity> create(
      Provider<ShowListPresenter> presenterProvider) {
    return new ShowListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShowListActivity instance) {
    // Null targets fail fast with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
