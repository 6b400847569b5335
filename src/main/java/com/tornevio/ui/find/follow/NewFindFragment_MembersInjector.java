/*
 * Fills in the presenter field of NewFindFragment with a CultureListPresenter obtained from the
 * provider supplied when the injector is created.
 */
package com.tornevio.ui.find.follow;

import com.tornevio.ui.culture.cultureList.CultureListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewFindFragment_MembersInjector implements MembersInjector<NewFindFragment> {

    private final Provider<CultureListPresenter> presenterProvider;

    public NewFindFragment_MembersInjector(Provider<CultureListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<NewFindFragment> create(Provider<CultureListPresenter> presenterProvider) {
        return new NewFindFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(NewFindFragment instance) {
        // A null fragment fails here with a NullPointerException, before any presenter is
        // requested.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // One get() per injection; a caching provider makes repeated injections reuse one
        // presenter, while an uncaching one builds a new presenter each time.
        instance.presenter = presenterProvider.get();
    }
}
