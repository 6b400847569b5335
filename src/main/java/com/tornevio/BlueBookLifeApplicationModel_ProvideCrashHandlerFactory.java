/*
 * Supplies a CrashHandler by handing the application object from ctxProvider to the module's
 * provideCrashHandler each time get is called.
 */
package com.tornevio;

import com.tornevio.util.handler.CrashHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BlueBookLifeApplicationModel_ProvideCrashHandlerFactory
		implements Factory<CrashHandler> {
	private final BlueBookLifeApplicationModel module;

	private final Provider<BlueBookLifeApplication> ctxProvider;

	public BlueBookLifeApplicationModel_ProvideCrashHandlerFactory(
			BlueBookLifeApplicationModel module,
			Provider<BlueBookLifeApplication> ctxProvider) {
		this.module = module;
		this.ctxProvider = ctxProvider;
	}

	@Override
	public CrashHandler get() {
		// Keeps no instance of its own, so every get builds through the module. A null handler
		// throws a NullPointerException with the text below.
		return Preconditions.checkNotNull(
				module.provideCrashHandler(ctxProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Only pairs the module with the provider, and calls neither of them yet.
	 */
	public static Factory<CrashHandler> create(
			BlueBookLifeApplicationModel module,
			Provider<BlueBookLifeApplication> ctxProvider) {
		return new BlueBookLifeApplicationModel_ProvideCrashHandlerFactory(
				module, ctxProvider);
	}
}
