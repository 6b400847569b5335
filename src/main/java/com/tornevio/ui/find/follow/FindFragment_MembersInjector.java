/*
 * Assigns a FindFragment's findPresenter field from a provider of FindPresenter, so the provider
 * decides whether fragments share one presenter or each get their own.
 */
package com.tornevio.ui.find.follow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindFragment_MembersInjector implements MembersInjector<FindFragment> {

    private final Provider<FindPresenter> findPresenterProvider;

    public FindFragment_MembersInjector(Provider<FindPresenter> findPresenterProvider) {
        this.findPresenterProvider = findPresenterProvider;
    }

    public static MembersInjector<FindFragment> create(Provider<FindPresenter> findPresenterProvider) {
        return new FindFragment_MembersInjector(findPresenterProvider);
    }

    @Override
    public void injectMembers(FindFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A new get() per call; with the DoubleCheck provider from DaggerFindComponent, repeated
        // injections yield the same presenter.
        instance.findPresenter = findPresenterProvider.get();
    }
}
