/*
 * Produces a ShowListRepository by calling the module's provideShowListRepository on each get
 * while holding only the module, so any reuse of instances is up to that method. A null return
 * throws NullPointerException instead of being handed on.
 */
package com.tornevio.ui.find.show;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowListModel_ProvideShowListRepositoryFactory
    implements Factory<ShowListRepository> {
  private final ShowListModel module;

  public ShowListModel_ProvideShowListRepositoryFactory(ShowListModel module) {
    this.module = module;
  }

  @Override
  public ShowListRepository get() {
    return Preconditions.checkNotNull(
        module.provideShowListRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShowListRepository> create(ShowListModel module) {
    return new ShowListModel_ProvideShowListRepositoryFactory(module);
  }
}
