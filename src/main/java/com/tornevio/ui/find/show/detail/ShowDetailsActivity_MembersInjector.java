/*
 * Assigns the presenter field of a ShowDetailsActivity from a ShowListPresenter provider, the same
 * type the list screen uses. In DaggerShowListComponent that provider is cached, so the details
 * screen shares the list screen's presenter.
 */
package com.tornevio.ui.find.show.detail;

import com.tornevio.ui.find.show.ShowListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowDetailsActivity_MembersInjector
    implements MembersInjector<ShowDetailsActivity> {
  private final Provider<ShowListPresenter> presenterProvider;

  public ShowDetailsActivity_MembersInjector(Provider<ShowListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShowDetailsActivity> create(
      Provider<ShowListPresenter> presenterProvider) {
    return new ShowDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShowDetailsActivity instance) {
    // Null is rejected before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
