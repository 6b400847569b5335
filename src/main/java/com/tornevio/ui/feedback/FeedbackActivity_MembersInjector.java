/*
 * Sets a FeedbackActivity's presenter field from the provider passed in at creation, so that
 * provider decides whether each injection gets a new or a shared presenter.
 */
package com.tornevio.ui.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {

    private final Provider<FeedbackPresenter> presenterProvider;

    public FeedbackActivity_MembersInjector(Provider<FeedbackPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FeedbackActivity> create(Provider<FeedbackPresenter> presenterProvider) {
        return new FeedbackActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FeedbackActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() on every injection; injecting the same activity again overwrites the field
        // with whatever the provider returns then.
        instance.presenter = presenterProvider.get();
    }
}
