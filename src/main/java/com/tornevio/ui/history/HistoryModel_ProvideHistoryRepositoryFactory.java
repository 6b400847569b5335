/*
 * Produces a HistoryRepository by calling the module's provideHistoryRepository on each get while
 * keeping only the module reference, so instance reuse depends on that method. A null return
 * throws NullPointerException instead of being passed on.
 */
package com.tornevio.ui.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryModel_ProvideHistoryRepositoryFactory
    implements Factory<HistoryRepository> {
  private final HistoryModel module;

  public HistoryModel_ProvideHistoryRepositoryFactory(HistoryModel module) {
    this.module = module;
  }

  @Override
  public HistoryRepository get() {
    return Preconditions.checkNotNull(
        module.provideHistoryRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryRepository> create(HistoryModel module) {
    return new HistoryModel_ProvideHistoryRepositoryFactory(module);
  }
}
