/*
 * Wraps CollectionModel's provideCollectionRepository as a Dagger Factory; get does no caching
 * itself, calling the module on every request and throwing NullPointerException with the message
 * below if the module returns null.
 */
package com.tornevio.ui.personal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CollectionModel_ProvideCollectionRepositoryFactory
    implements Factory<CollectionRepository> {
  private final CollectionModel module;

  public CollectionModel_ProvideCollectionRepositoryFactory(CollectionModel module) {
    this.module = module;
  }

  @Override
  public CollectionRepository get() {
    return Preconditions.checkNotNull(
        module.provideCollectionRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectionRepository> create(CollectionModel module) {
    return new CollectionModel_ProvideCollectionRepositoryFactory(module);
  }
}
