package com.tornevio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls providerActivityContainer with no arguments, because this binding needs only the module.
 */
public final class BlueBookLifeApplicationModel_ProviderActivityContainerFactory
		implements Factory<ActivityContainer> {
	private final BlueBookLifeApplicationModel module;

	public BlueBookLifeApplicationModel_ProviderActivityContainerFactory(
			BlueBookLifeApplicationModel module) {
		this.module = module;
	}

	@Override
	public ActivityContainer get() {
		// A null ActivityContainer fails here with a NullPointerException.
		return Preconditions.checkNotNull(module.providerActivityContainer(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ActivityContainer> create(
			BlueBookLifeApplicationModel module) {
		return new BlueBookLifeApplicationModel_ProviderActivityContainerFactory(
				module);
	}
}
