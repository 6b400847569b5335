/*
 * Sets the searchPresenter field of a SearchActivity from a Provider of SearchPresenter. Each
 * injectMembers call takes one value from the provider.
 */
package com.tornevio.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchPresenter> searchPresenterProvider;

  public SearchActivity_MembersInjector(Provider<SearchPresenter> searchPresenterProvider) {
    this.searchPresenterProvider = searchPresenterProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchPresenter> searchPresenterProvider) {
    return new SearchActivity_MembersInjector(searchPresenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null activity fails at once with NullPointerException, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Sharing of the presenter between activities is decided by the provider given to create.
    instance.searchPresenter = searchPresenterProvider.get();
  }
}
