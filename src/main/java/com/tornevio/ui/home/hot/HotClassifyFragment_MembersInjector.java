/*
 * Assigns the hotPresenter field of a HotClassifyFragment from the provider passed at creation.
 * The provider is asked once per injectMembers call, so whether fragments share one presenter
 * depends on that provider.
 */
package com.tornevio.ui.home.hot;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotClassifyFragment_MembersInjector
    implements MembersInjector<HotClassifyFragment> {

  private final Provider<HotPresenter> hotPresenterProvider;

  public HotClassifyFragment_MembersInjector(Provider<HotPresenter> hotPresenterProvider) {
    this.hotPresenterProvider = hotPresenterProvider;
  }

  public static MembersInjector<HotClassifyFragment> create(
      Provider<HotPresenter> hotPresenterProvider) {
    return new HotClassifyFragment_MembersInjector(hotPresenterProvider);
  }

  @Override
  public void injectMembers(HotClassifyFragment instance) {
    // A null target fails here before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.hotPresenter = hotPresenterProvider.get();
  }
}
