/*
 * Supplies the database DaoSession by passing the application from contextProvider to the module's
 * provideDaoSession. The component wraps it so the session is shared.
 */
package com.tornevio;

import com.tornevio.model.db.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BlueBookLifeApplicationModel_ProvideDaoSessionFactory
	implements Factory<DaoSession> {
  private final BlueBookLifeApplicationModel module;

  private final Provider<BlueBookLifeApplication> contextProvider;

  public BlueBookLifeApplicationModel_ProvideDaoSessionFactory(
    BlueBookLifeApplicationModel module,
    Provider<BlueBookLifeApplication> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DaoSession get() {
    // The context is resolved first and then passed to the module. If the module returns null, a
    // NullPointerException is thrown instead of handing a missing session to callers.
    return Preconditions.checkNotNull(
    		module.provideDaoSession(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoSession> create(
    BlueBookLifeApplicationModel module,
    Provider<BlueBookLifeApplication> contextProvider) {
    return new BlueBookLifeApplicationModel_ProvideDaoSessionFactory(module, contextProvider);
  }
}
