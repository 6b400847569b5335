/*
 * Sets the presenter field of a CreatorWorldFragment to a ShowListPresenter from the Provider
 * given at construction. The same presenter type is also injected into EditShowActivity.
 */
package com.tornevio.ui.creator;

import com.tornevio.ui.find.show.ShowListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreatorWorldFragment_MembersInjector implements MembersInjector<CreatorWorldFragment> {
  private final Provider<ShowListPresenter> presenterProvider;

  public CreatorWorldFragment_MembersInjector(
      Provider<ShowListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreatorWorldFragment> create(
      Provider<ShowListPresenter> presenterProvider) {
    return new CreatorWorldFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreatorWorldFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether the fragment and EditShowActivity share one
    // presenter depends only on the provider passed in.
    instance.presenter = presenterProvider.get();
  }
}
