/*
 * Sets historyPresenter on a HistoryActivity from the given provider, asking it anew on each
 * injectMembers call. Because DaggerHistoryComponent passes a cached provider, activities injected
 * by the same component share a presenter.
 */
package com.tornevio.ui.history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
  private final Provider<HistoryPresenter> historyPresenterProvider;

  public HistoryActivity_MembersInjector(Provider<HistoryPresenter> historyPresenterProvider) {
    this.historyPresenterProvider = historyPresenterProvider;
  }

  public static MembersInjector<HistoryActivity> create(
      Provider<HistoryPresenter> historyPresenterProvider) {
    return new HistoryActivity_MembersInjector(historyPresenterProvider);
  }

  @Override
  public void injectMembers(HistoryActivity instance) {
    // A null target fails before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.historyPresenter = historyPresenterProvider.get();
  }
}
