/*
 * Sets the cultureListPresenter field of a CultureAccountActivity. The activity takes a
 * CultureListPresenter from a Provider given at construction rather than a presenter of its own
 * type.
 */
package com.tornevio.ui.culture.cultureAccount;

import com.tornevio.ui.culture.cultureList.CultureListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CultureAccountActivity_MembersInjector implements MembersInjector<CultureAccountActivity> {
  private final Provider<CultureListPresenter> cultureListPresenterProvider;

  public CultureAccountActivity_MembersInjector(
      Provider<CultureListPresenter> cultureListPresenterProvider) {
    this.cultureListPresenterProvider = cultureListPresenterProvider;
  }

  public static MembersInjector<CultureAccountActivity> create(
      Provider<CultureListPresenter> cultureListPresenterProvider) {
    return new CultureAccountActivity_MembersInjector(cultureListPresenterProvider);
  }

  @Override
  public void injectMembers(CultureAccountActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter comes from whatever provider create received. In DaggerCultureListComponent
    // that is the memoized provider also used for CultureListFragment and NewFindFragment, so all
    // three share one instance per component.
    instance.cultureListPresenter = cultureListPresenterProvider.get();
  }
}
