/*
 * Connects a FindFragment to a FindPresenter through Dagger. The Builder must receive both a
 * FindModel and an ApplicationComponent before build() will create the component. initialize()
 * turns the module's presenter factory into a caching provider and builds a fragment injector
 * around it. inject() then uses that injector to set the fragment's presenter field.
 */
package com.tornevio.ui.find.follow;

import com.tornevio.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFindComponent implements FindComponent {

    private Provider<FindPresenter> provideFindPresenterProvider;

    private MembersInjector<FindFragment> findFragmentMembersInjector;

    private DaggerFindComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck runs provideFindPresenter at most once, so every fragment injected by this
        // component shares that presenter.
        this.provideFindPresenterProvider =
                DoubleCheck.provider(FindModel_ProvideFindPresenterFactory.create(builder.findModel));

        // Created after the provider field is set, because the injector keeps the provider
        // reference it receives at this point.
        this.findFragmentMembersInjector =
                FindFragment_MembersInjector.create(provideFindPresenterProvider);
    }

    @Override
    public void inject(FindFragment findFragment) {
        findFragmentMembersInjector.injectMembers(findFragment);
    }

    public static final class Builder {
        private FindModel findModel;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException for the first unset dependency, checking findModel before
         * applicationComponent.
         */
        public FindComponent build() {
            if (findModel == null) {
                throw new IllegalStateException(FindModel.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFindComponent(this);
        }

        public Builder findModel(FindModel findModel) {
            // A null argument is rejected at once with a NullPointerException, so build() only
            // ever sees a missing module, never a null one set on purpose.
            this.findModel = Preconditions.checkNotNull(findModel);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
