/*
 * Supplies FindRepository to the dependency graph from FindModel's provide method, and throws
 * NullPointerException rather than return a null repository.
 */
package com.tornevio.ui.find.follow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModel_ProvideFindRepositoryFactory implements Factory<FindRepository> {

    private final FindModel module;

    public FindModel_ProvideFindRepositoryFactory(FindModel module) {
        this.module = module;
    }

    @Override
    public FindRepository get() {
        // Each call reaches the module afresh; this factory stores only the module, never a
        // result.
        return Preconditions.checkNotNull(module.provideFindRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FindRepository> create(FindModel module) {
        return new FindModel_ProvideFindRepositoryFactory(module);
    }
}
