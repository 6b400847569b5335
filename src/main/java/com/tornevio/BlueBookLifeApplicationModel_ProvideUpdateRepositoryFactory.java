/*
 * Dagger factory for UpdateRepository. get forwards to the module, which constructs a new
 * UpdateRepository on each call. If the module ever returns null, checkNotNull throws
 * NullPointerException with the message shown.
 */
package com.tornevio;

import com.tornevio.ui.update.UpdateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideUpdateRepository with no arguments, because this binding needs only the module.
 */
public final class BlueBookLifeApplicationModel_ProvideUpdateRepositoryFactory implements Factory<UpdateRepository> {
	private final BlueBookLifeApplicationModel module;

	public BlueBookLifeApplicationModel_ProvideUpdateRepositoryFactory(BlueBookLifeApplicationModel module) {
		this.module = module;
	}

	@Override
	public UpdateRepository get() {
		return Preconditions.checkNotNull(module.provideUpdateRepository(), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static equivalent of the constructor; the factory keeps only the module reference.
	 */
	public static Factory<UpdateRepository> create(BlueBookLifeApplicationModel module) {
		return new BlueBookLifeApplicationModel_ProvideUpdateRepositoryFactory(module);
	}
}
