/*
 * Supplies an ACache to the dependency graph by asking the module to build one from the
 * application object that contextProvider yields. The component wraps this factory, so caching of
 * the result happens there, not here.
 */
package com.tornevio;

import com.tornevio.http.cache.ACache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BlueBookLifeApplicationModel_ProvideACacheFactory
		implements Factory<ACache> {
	private final BlueBookLifeApplicationModel module;

	private final Provider<BlueBookLifeApplication> contextProvider;

	public BlueBookLifeApplicationModel_ProvideACacheFactory(
			BlueBookLifeApplicationModel module,
			Provider<BlueBookLifeApplication> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public ACache get() {
		// Each get fetches the application and calls provideACache again. A null result throws a
		// NullPointerException with the message below, so callers never receive null.
		return Preconditions.checkNotNull(
				module.provideACache(contextProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ACache> create(BlueBookLifeApplicationModel module,
			Provider<BlueBookLifeApplication> contextProvider) {
		return new BlueBookLifeApplicationModel_ProvideACacheFactory(module,
				contextProvider);
	}
}
