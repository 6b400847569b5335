/*
 * Sets followPresenter on a FollowFragment from the given provider, asking it again on each
 * injectMembers call. With DaggerFollowComponent's cached provider, every fragment of one
 * component gets the same presenter.
 */
package com.tornevio.ui.home.follow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowFragment_MembersInjector implements MembersInjector<FollowFragment> {
  private final Provider<FollowPresenter> followPresenterProvider;

  public FollowFragment_MembersInjector(Provider<FollowPresenter> followPresenterProvider) {
    this.followPresenterProvider = followPresenterProvider;
  }

  public static MembersInjector<FollowFragment> create(
      Provider<FollowPresenter> followPresenterProvider) {
    return new FollowFragment_MembersInjector(followPresenterProvider);
  }

  @Override
  public void injectMembers(FollowFragment instance) {
    // Null targets fail before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.followPresenter = followPresenterProvider.get();
  }
}
