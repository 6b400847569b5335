/*
 * Fills a CollectionFragment's collectionPresenter field from a Provider stored at construction;
 * injectMembers rejects a null fragment before it asks the provider, so each successful call pulls
 * one presenter and assigns it directly.
 */
package com.tornevio.ui.personal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionFragment_MembersInjector
    implements MembersInjector<CollectionFragment> {
  private final Provider<CollectionPresenter> collectionPresenterProvider;

  public CollectionFragment_MembersInjector(
      Provider<CollectionPresenter> collectionPresenterProvider) {
    this.collectionPresenterProvider = collectionPresenterProvider;
  }

  public static MembersInjector<CollectionFragment> create(
      Provider<CollectionPresenter> collectionPresenterProvider) {
    return new CollectionFragment_MembersInjector(collectionPresenterProvider);
  }

  @Override
  public void injectMembers(CollectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly from another class, so it cannot be private in
    // CollectionFragment.
    instance.collectionPresenter = collectionPresenterProvider.get();
  }
}
