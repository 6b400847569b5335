/*
 * Writes the minePresenter field of a MineFragment using the provider passed to create or the
 * constructor. Each injectMembers call fetches from the provider again, so whether fragments share
 * one instance depends on the provider. A null fragment is rejected before the provider is called.
 */
package com.tornevio.ui.mine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
    private final Provider<MinePresenter> minePresenterProvider;

    public MineFragment_MembersInjector(
                                        Provider<MinePresenter> minePresenterProvider) {
        this.minePresenterProvider = minePresenterProvider;
    }

    public static MembersInjector<MineFragment> create(
            Provider<MinePresenter> minePresenterProvider) {
        return new MineFragment_MembersInjector(minePresenterProvider);
    }

    @Override
    public void injectMembers(MineFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.minePresenter = minePresenterProvider.get();
    }
}
