/*
 * Exposes QaListModel.provideQaListRepository as a Dagger Factory, calling the module method again
 * on each get() without caching.
 */
package com.tornevio.ui.find.qa;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QaListModel_ProvideQaListRepositoryFactory implements Factory<QaListRepository> {

    private final QaListModel module;

    public QaListModel_ProvideQaListRepositoryFactory(QaListModel module) {
        this.module = module;
    }

    @Override
    public QaListRepository get() {
        // If the module returns null, get() throws NullPointerException with this message, so no
        // caller receives a null repository.
        return Preconditions.checkNotNull(module.provideQaListRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QaListRepository> create(QaListModel module) {
        return new QaListModel_ProvideQaListRepositoryFactory(module);
    }
}
