/*
 * Injects one QaListPresenter into both QaListActivity and QaDetailsActivity through Dagger. The
 * Builder needs a QaListModel and a BaseActivityComponent before build() succeeds. initialize()
 * wraps the module's presenter factory in a single caching provider and hands that same provider
 * to both activity injectors. Each inject overload passes its activity to the matching injector.
 */
package com.tornevio.ui.find.qa;

import com.tornevio.base.BaseActivityComponent;
import com.tornevio.ui.find.qa.detail.QaDetailsActivity;
import com.tornevio.ui.find.qa.detail.QaDetailsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerQaListComponent implements QaListComponent {

    /**
     * Wrapped in DoubleCheck, so provideQaListPresenter runs at most once per component, and a
     * list activity and a details activity injected by the same component both end up holding that
     * one presenter instance.
     */
    private Provider<QaListPresenter> provideQaListPresenterProvider;

    private MembersInjector<QaListActivity> qaListActivityMembersInjector;

    private MembersInjector<QaDetailsActivity> qaDetailsActivityMembersInjector;

    private DaggerQaListComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        this.provideQaListPresenterProvider =
                DoubleCheck.provider(QaListModel_ProvideQaListPresenterFactory.create(builder.qaListModel));

        // Both injectors are created after the provider field is set and receive the same provider
        // object, which is what makes the presenter shared between the two screens.
        this.qaListActivityMembersInjector =
                QaListActivity_MembersInjector.create(provideQaListPresenterProvider);

        this.qaDetailsActivityMembersInjector =
                QaDetailsActivity_MembersInjector.create(provideQaListPresenterProvider);
    }

    @Override
    public void inject(QaListActivity qaListActivity) {
        qaListActivityMembersInjector.injectMembers(qaListActivity);
    }

    /**
     * Overload picked by the argument's static type, so a QaDetailsActivity goes to its own
     * injector even though it gets the same presenter.
     */
    @Override
    public void inject(QaDetailsActivity qaDetailsActivity) {
        qaDetailsActivityMembersInjector.injectMembers(qaDetailsActivity);
    }

    public static final class Builder {
        private QaListModel qaListModel;
        private BaseActivityComponent baseActivityComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException for the first missing dependency, checking qaListModel
         * before baseActivityComponent.
         */
        public QaListComponent build() {
            if (qaListModel == null) {
                throw new IllegalStateException(QaListModel.class.getCanonicalName() + " must be set");
            }
            if (baseActivityComponent == null) {
                throw new IllegalStateException(BaseActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerQaListComponent(this);
        }

        public Builder qaListModel(QaListModel qaListModel) {
            // A null module throws NullPointerException here, at the setter, rather than later in
            // build().
            this.qaListModel = Preconditions.checkNotNull(qaListModel);
            return this;
        }

        public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
            this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
            return this;
        }
    }
}
