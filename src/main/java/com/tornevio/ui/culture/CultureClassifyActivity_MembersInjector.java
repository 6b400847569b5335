/*
 * Sets the presenter field of a CultureClassifyActivity from a Provider supplied at construction,
 * so the activity gets its presenter without building it. The static create method is the usual
 * entry point.
 */
package com.tornevio.ui.culture;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CultureClassifyActivity_MembersInjector implements MembersInjector<CultureClassifyActivity> {
  private final Provider<CultureClassifyPresenter> cultureClassifyPresenterProvider;

  public CultureClassifyActivity_MembersInjector(
      Provider<CultureClassifyPresenter> cultureClassifyPresenterProvider) {
    this.cultureClassifyPresenterProvider = cultureClassifyPresenterProvider;
  }

  public static MembersInjector<CultureClassifyActivity> create(
      Provider<CultureClassifyPresenter> cultureClassifyPresenterProvider) {
    return new CultureClassifyActivity_MembersInjector(cultureClassifyPresenterProvider);
  }

  @Override
  public void injectMembers(CultureClassifyActivity instance) {
    // Rejects a null target before any provider call, so a bad call fails here rather than inside
    // the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again. Whether repeated injections share one presenter depends
    // on the provider given to create.
    instance.cultureClassifyPresenter = cultureClassifyPresenterProvider.get();
  }
}
