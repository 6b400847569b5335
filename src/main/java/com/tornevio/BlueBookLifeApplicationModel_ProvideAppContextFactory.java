/*
 * Dagger factory that returns the application instance held by the module on every get. If
 * provideAppContext returns null, checkNotNull throws NullPointerException with the message shown,
 * so the null never reaches the caller.
 */
package com.tornevio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideAppContext with no arguments, because this binding needs only the module.
 */
public final class BlueBookLifeApplicationModel_ProvideAppContextFactory
		implements Factory<BlueBookLifeApplication> {
	private final BlueBookLifeApplicationModel module;

	public BlueBookLifeApplicationModel_ProvideAppContextFactory(
			BlueBookLifeApplicationModel module) {
		this.module = module;
	}

	@Override
	public BlueBookLifeApplication get() {
		return Preconditions.checkNotNull(module.provideAppContext(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static equivalent of the constructor.
	 */
	public static Factory<BlueBookLifeApplication> create(
			BlueBookLifeApplicationModel module) {
		return new BlueBookLifeApplicationModel_ProvideAppContextFactory(
				module);
	}
}
