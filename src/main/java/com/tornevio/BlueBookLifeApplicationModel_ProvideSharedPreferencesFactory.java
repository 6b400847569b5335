/*
 * Dagger factory that chains two bindings: the application taken from ctxProvider is passed to
 * provideSharedPreferences, which returns SPUtils.getSharedPreferences for it. If the module
 * returns null, checkNotNull throws NullPointerException carrying the message shown.
 */
package com.tornevio;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the SharedPreferences through the module, asking ctxProvider for the application on each
 * get(). The factory itself keeps no instance.
 */
public final class BlueBookLifeApplicationModel_ProvideSharedPreferencesFactory
		implements Factory<SharedPreferences> {
	private final BlueBookLifeApplicationModel module;

	/**
	 * Supplies the application argument of provideSharedPreferences.
	 */
	private final Provider<BlueBookLifeApplication> ctxProvider;

	public BlueBookLifeApplicationModel_ProvideSharedPreferencesFactory(
			BlueBookLifeApplicationModel module,
			Provider<BlueBookLifeApplication> ctxProvider) {
		this.module = module;
		this.ctxProvider = ctxProvider;
	}

	@Override
	public SharedPreferences get() {
		return Preconditions.checkNotNull(
				module.provideSharedPreferences(ctxProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static equivalent of the constructor; both arguments are stored as given.
	 */
	public static Factory<SharedPreferences> create(
			BlueBookLifeApplicationModel module,
			Provider<BlueBookLifeApplication> ctxProvider) {
		return new BlueBookLifeApplicationModel_ProvideSharedPreferencesFactory(
				module, ctxProvider);
	}
}
