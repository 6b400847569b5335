/*
 * Sets a QaListActivity's presenter field from the provider handed to create(), so sharing or not
 * is decided by that provider.
 */
package com.tornevio.ui.find.qa;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QaListActivity_MembersInjector implements MembersInjector<QaListActivity> {

    private final Provider<QaListPresenter> presenterProvider;

    public QaListActivity_MembersInjector(Provider<QaListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<QaListActivity> create(Provider<QaListPresenter> presenterProvider) {
        return new QaListActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(QaListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() once per injection; a second injection of the same activity replaces the
        // field with the provider's current result.
        instance.presenter = presenterProvider.get();
    }
}
