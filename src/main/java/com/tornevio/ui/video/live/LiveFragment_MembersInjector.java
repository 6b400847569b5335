/*
 * Fills a LiveFragment's presenter field from a supplied Provider. Each injectMembers call asks
 * the provider again, so whether fragments share a presenter depends on that provider.
 */
package com.tornevio.ui.video.live;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveFragment_MembersInjector implements MembersInjector<LiveFragment> {
  private final Provider<LivePresenter> presenterProvider;

  public LiveFragment_MembersInjector(Provider<LivePresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LiveFragment> create(Provider<LivePresenter> presenterProvider) {

    return new LiveFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LiveFragment instance) {
    // A null fragment is refused before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
