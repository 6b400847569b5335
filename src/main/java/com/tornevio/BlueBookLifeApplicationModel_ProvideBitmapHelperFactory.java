/*
 * Supplies a BitmapHelper by passing the application object from ctxProvider to the module's
 * provideBitmapHelper. The static create method is the entry point the component uses.
 */
package com.tornevio;

import com.tornevio.util.BitmapHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BlueBookLifeApplicationModel_ProvideBitmapHelperFactory
		implements Factory<BitmapHelper> {
	private final BlueBookLifeApplicationModel module;

	private final Provider<BlueBookLifeApplication> ctxProvider;

	public BlueBookLifeApplicationModel_ProvideBitmapHelperFactory(
			BlueBookLifeApplicationModel module,
			Provider<BlueBookLifeApplication> ctxProvider) {
		this.module = module;
		this.ctxProvider = ctxProvider;
	}

	@Override
	public BitmapHelper get() {
		// The application is fetched on each get, before the module method runs. A null helper is
		// turned into a NullPointerException carrying this message.
		return Preconditions.checkNotNull(
				module.provideBitmapHelper(ctxProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<BitmapHelper> create(
			BlueBookLifeApplicationModel module,
			Provider<BlueBookLifeApplication> ctxProvider) {
		return new BlueBookLifeApplicationModel_ProvideBitmapHelperFactory(
				module, ctxProvider);
	}
}
