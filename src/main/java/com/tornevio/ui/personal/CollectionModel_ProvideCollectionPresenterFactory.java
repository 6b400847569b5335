/*
 * Adapts CollectionModel's provideCollectionPresenter method to Dagger's Factory interface: each
 * get call invokes the module method again and fails fast with NullPointerException on a null
 * result instead of handing null to callers.
 */
package com.tornevio.ui.personal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CollectionModel_ProvideCollectionPresenterFactory
    implements Factory<CollectionPresenter> {
  private final CollectionModel module;

  public CollectionModel_ProvideCollectionPresenterFactory(CollectionModel module) {
    this.module = module;
  }

  @Override
  public CollectionPresenter get() {
    return Preconditions.checkNotNull(
        module.provideCollectionPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectionPresenter> create(CollectionModel module) {
    return new CollectionModel_ProvideCollectionPresenterFactory(module);
  }
}
