/*
 * Wraps the module's provideActivityContainer method as a Factory so the component can obtain an
 * ActivityContainer when it is needed.
 */
package com.tornevio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideActivityContainer with no arguments, because this binding needs only the module.
 */
public final class BlueBookLifeApplicationModel_ProvideActivityContainerFactory
		implements Factory<ActivityContainer> {
	private final BlueBookLifeApplicationModel module;

	public BlueBookLifeApplicationModel_ProvideActivityContainerFactory(
			BlueBookLifeApplicationModel module) {
		this.module = module;
	}

	@Override
	public ActivityContainer get() {
		// Nothing is cached here, so each get calls the module again. A null return fails with a
		// NullPointerException instead of reaching the caller.
		return Preconditions.checkNotNull(module.provideActivityContainer(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ActivityContainer> create(
			BlueBookLifeApplicationModel module) {
		return new BlueBookLifeApplicationModel_ProvideActivityContainerFactory(
				module);
	}
}
