/*
 * Dagger factory for Gson. Each get on it calls provideGson again, which builds a new Gson, and
 * checkNotNull turns a null result into a NullPointerException.
 */
package com.tornevio;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideGson with no arguments, because this binding needs only the module.
 */
public final class BlueBookLifeApplicationModel_ProvideGsonFactory
		implements Factory<Gson> {
	private final BlueBookLifeApplicationModel module;

	public BlueBookLifeApplicationModel_ProvideGsonFactory(
			BlueBookLifeApplicationModel module) {
		this.module = module;
	}

	@Override
	public Gson get() {
		return Preconditions.checkNotNull(module.provideGson(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static equivalent of the constructor; the factory itself keeps no Gson.
	 */
	public static Factory<Gson> create(BlueBookLifeApplicationModel module) {
		return new BlueBookLifeApplicationModel_ProvideGsonFactory(module);
	}
}
