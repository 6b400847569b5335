/*
 * Exposes QaListModel.provideQaListPresenter as a Dagger Factory that calls the module method
 * again on every get().
 */
package com.tornevio.ui.find.qa;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QaListModel_ProvideQaListPresenterFactory implements Factory<QaListPresenter> {

    private final QaListModel module;

    public QaListModel_ProvideQaListPresenterFactory(QaListModel module) {
        this.module = module;
    }

    @Override
    public QaListPresenter get() {
        // A null from the module turns into a NullPointerException with this message, rather than
        // being injected.
        return Preconditions.checkNotNull(module.provideQaListPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QaListPresenter> create(QaListModel module) {
        return new QaListModel_ProvideQaListPresenterFactory(module);
    }
}
