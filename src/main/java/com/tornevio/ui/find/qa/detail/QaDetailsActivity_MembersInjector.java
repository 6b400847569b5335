/*
 * Sets the presenter field of a QaDetailsActivity from a QaListPresenter provider. Each
 * injectMembers call asks the provider again, so whether activities share one presenter depends on
 * the provider given to create.
 */
package com.tornevio.ui.find.qa.detail;

import com.tornevio.ui.find.qa.QaListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QaDetailsActivity_MembersInjector implements MembersInjector<QaDetailsActivity> {
  private final Provider<QaListPresenter> presenterProvider;

  public QaDetailsActivity_MembersInjector(Provider<QaListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QaDetailsActivity> create(
      Provider<QaListPresenter> presenterProvider) {
    return new QaDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QaDetailsActivity instance) {
    // Null is rejected before the provider is asked, so no presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
