/*
 * Exposes FeedbackModel.provideFeedbackPresenter as a Dagger Factory, calling the module method
 * again on every get().
 */
package com.tornevio.ui.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackModel_ProvideFeedbackPresenterFactory implements Factory<FeedbackPresenter> {

    private final FeedbackModel module;

    public FeedbackModel_ProvideFeedbackPresenterFactory(FeedbackModel module) {
        this.module = module;
    }

    @Override
    public FeedbackPresenter get() {
        // A null from the module fails here with a NullPointerException carrying this message
        // instead of being injected.
        return Preconditions.checkNotNull(module.provideFeedbackPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FeedbackPresenter> create(FeedbackModel module) {
        return new FeedbackModel_ProvideFeedbackPresenterFactory(module);
    }
}
