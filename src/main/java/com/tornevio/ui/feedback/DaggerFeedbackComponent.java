/*
 * Connects a FeedbackActivity to its presenter through Dagger. The Builder collects a
 * FeedbackModel and an ApplicationComponent, and build() checks that both are set before
 * constructing the component. initialize() wraps the module's presenter factory in a caching
 * provider and gives that provider to a members injector. Each inject call passes the activity to
 * that injector, which fills in its presenter.
 */
package com.tornevio.ui.feedback;

import com.tornevio.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFeedbackComponent implements FeedbackComponent {

    /**
     * Wrapped in DoubleCheck, so FeedbackModel.provideFeedbackPresenter runs at most once per
     * component instance and every activity injected by it gets the same presenter.
     */
    private Provider<FeedbackPresenter> provideFeedbackPresenterProvider;

    private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

    private DaggerFeedbackComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        this.provideFeedbackPresenterProvider =
                DoubleCheck.provider(FeedbackModel_ProvideFeedbackPresenterFactory.create(builder.feedbackModel));

        // Must run after the provider is assigned, because the injector keeps the provider it is
        // given; swapping the two statements would hand it null.
        this.feedbackActivityMembersInjector =
                FeedbackActivity_MembersInjector.create(provideFeedbackPresenterProvider);
    }

    @Override
    public void inject(FeedbackActivity activity) {
        feedbackActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private FeedbackModel feedbackModel;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Checks the model first, then the application component, and throws IllegalStateException
         * naming the first one left unset.
         */
        public FeedbackComponent build() {
            if (feedbackModel == null) {
                throw new IllegalStateException(FeedbackModel.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFeedbackComponent(this);
        }

        public Builder feedbackModel(FeedbackModel feedbackModel) {
            this.feedbackModel = Preconditions.checkNotNull(feedbackModel);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
