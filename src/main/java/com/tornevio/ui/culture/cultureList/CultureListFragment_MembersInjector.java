/*
 * Sets the cultureListPresenter field of a CultureListFragment from a Provider supplied at
 * construction, so the fragment does not create its presenter itself.
 */
package com.tornevio.ui.culture.cultureList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CultureListFragment_MembersInjector implements MembersInjector<CultureListFragment> {
  private final Provider<CultureListPresenter> cultureListPresenterProvider;

  public CultureListFragment_MembersInjector(
      Provider<CultureListPresenter> cultureListPresenterProvider) {
    this.cultureListPresenterProvider = cultureListPresenterProvider;
  }

  public static MembersInjector<CultureListFragment> create(
      Provider<CultureListPresenter> cultureListPresenterProvider) {
    return new CultureListFragment_MembersInjector(cultureListPresenterProvider);
  }

  @Override
  public void injectMembers(CultureListFragment instance) {
    // A null fragment is rejected before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again. Any sharing comes from the provider passed to create.
    instance.cultureListPresenter = cultureListPresenterProvider.get();
  }
}
