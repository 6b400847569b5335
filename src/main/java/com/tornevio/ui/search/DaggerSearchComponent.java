/*
 * Builds the dependency graph that fills a SearchActivity. Builder takes a SearchModel and an
 * ApplicationComponent, and build requires both. initialize wraps the module's presenter factory
 * in a caching provider and hands it to the activity's members injector.
 */
package com.tornevio.ui.search;

import com.tornevio.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchComponent implements SearchComponent {
    private Provider<SearchPresenter> provideSearchPresenterProvider;

    private MembersInjector<SearchActivity> searchActivityMembersInjector;

    private DaggerSearchComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck memoizes the factory. All SearchActivity instances injected by one component
        // share a single SearchPresenter, built on first use.
        this.provideSearchPresenterProvider = DoubleCheck.provider(SearchModel_ProvideSearchPresenterFactory.create(builder.searchModel));

        // Must follow the assignment above, since the injector keeps the provider reference it is
        // given at this point.
        this.searchActivityMembersInjector = SearchActivity_MembersInjector.create(provideSearchPresenterProvider);
    }

    @Override
    public void inject(SearchActivity searchActivity) {
        searchActivityMembersInjector.injectMembers(searchActivity);
    }

    public static final class Builder {
        private SearchModel searchModel;

        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException with the missing type's name if searchModel or
         * applicationComponent was never set.
         */
        public SearchComponent build() {
            if (searchModel == null) {
                throw new IllegalStateException(SearchModel.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSearchComponent(this);
        }

        public Builder searchModel(SearchModel searchModel) {
            // A null module is refused here by checkNotNull, so build never sees a null field that
            // was set explicitly.
            this.searchModel = Preconditions.checkNotNull(searchModel);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
