/*
 * Assigns the hotPresenter field of a HotFragment from the provider passed at creation. A null
 * target raises NullPointerException, and each call asks the provider again rather than keeping a
 * value.
 */
package com.tornevio.ui.home.hot;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotFragment_MembersInjector implements MembersInjector<HotFragment> {

  private final Provider<HotPresenter> hotPresenterProvider;

  public HotFragment_MembersInjector(Provider<HotPresenter> hotPresenterProvider) {
    this.hotPresenterProvider = hotPresenterProvider;
  }

  public static MembersInjector<HotFragment> create(Provider<HotPresenter> hotPresenterProvider) {
    return new HotFragment_MembersInjector(hotPresenterProvider);
  }

  @Override
  public void injectMembers(HotFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.hotPresenter = hotPresenterProvider.get();
  }
}
