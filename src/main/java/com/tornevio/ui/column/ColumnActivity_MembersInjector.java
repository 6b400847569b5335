/*
 * Sets the hotPresenter field of a ColumnActivity from the Provider supplied at construction. The
 * static create method is the entry point used by the owning component.
 */
package com.tornevio.ui.column;

import com.tornevio.ui.home.hot.HotPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ColumnActivity_MembersInjector implements MembersInjector<ColumnActivity> {
  private final Provider<HotPresenter> hotPresenterProvider;

  public ColumnActivity_MembersInjector(Provider<HotPresenter> hotPresenterProvider) {
    this.hotPresenterProvider = hotPresenterProvider;
  }

  public static MembersInjector<ColumnActivity> create(
      Provider<HotPresenter> hotPresenterProvider) {
    return new ColumnActivity_MembersInjector(hotPresenterProvider);
  }

  @Override
  public void injectMembers(ColumnActivity instance) {
    // A null target fails before the provider is called, so no presenter is obtained for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection; whether the same HotPresenter is reused depends on
    // the provider passed in.
    instance.hotPresenter = hotPresenterProvider.get();
  }
}
