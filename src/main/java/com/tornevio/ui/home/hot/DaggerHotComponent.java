/*
 * Injects a HotPresenter into HotFragment, HotClassifyFragment and ColumnActivity. The Builder
 * collects a HotModel and an ApplicationComponent, and build checks that both are set. The
 * constructor then runs initialize once, which creates one presenter provider and three injectors
 * that all read from it. Each inject call hands its target to the matching injector, which writes
 * the presenter into a field of the target.
 */
package com.tornevio.ui.home.hot;

import com.tornevio.ApplicationComponent;
import com.tornevio.ui.column.ColumnActivity;
import com.tornevio.ui.column.ColumnActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHotComponent implements HotComponent {
    private MembersInjector<ColumnActivity> columnActivityMembersInjector;
    private MembersInjector<HotClassifyFragment> hotClassifyFragmentMembersInjector;
    private MembersInjector<HotFragment> hotFragmentMembersInjector;
    private Provider<HotPresenter> provideHotPresenterProvider;

    private DaggerHotComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        // DoubleCheck keeps the first result of HotModel.provideHotPresenter. Every target
        // injected through this component therefore gets the same presenter instance, created on
        // the first request.
        provideHotPresenterProvider = DoubleCheck.provider(HotModel_ProvideHotPresenterFactory.create(builder.hotModel));
        // The provider must exist before the injectors are created, because each injector keeps
        // the provider reference it is given here.
        hotFragmentMembersInjector = HotFragment_MembersInjector.create(provideHotPresenterProvider);
        hotClassifyFragmentMembersInjector = HotClassifyFragment_MembersInjector.create(provideHotPresenterProvider);
        columnActivityMembersInjector = ColumnActivity_MembersInjector.create(provideHotPresenterProvider);
    }

    @Override
    public void inject(HotFragment view) {
        hotFragmentMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(HotClassifyFragment view) {
        hotClassifyFragmentMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(ColumnActivity view) {
        columnActivityMembersInjector.injectMembers(view);
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;
        private HotModel hotModel;

        private Builder() {}

        /**
         * Both values must be supplied before build; the first one found missing raises
         * IllegalStateException naming its class.
         */
        public HotComponent build() {
            if (hotModel == null) {
                throw new IllegalStateException(HotModel.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerHotComponent(this);
        }

        public Builder hotModel(HotModel module) {
            // Null is rejected when it is set, so the check in build only fires when this setter
            // was never called.
            hotModel = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent component) {
            applicationComponent = Preconditions.checkNotNull(component);
            return this;
        }
    }
}
