/*
 * Injects a MinePresenter into MineFragment and PersonalMsgActivity. The Builder requires a
 * MineModel and a BaseActivityComponent, and build refuses to proceed unless both are set. The
 * constructor then runs initialize, which wraps the module's presenter factory once and hands that
 * one provider to both injectors. Each inject overload forwards its target to the matching
 * injector.
 */
package com.tornevio.ui.mine;

import com.tornevio.base.BaseActivityComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMineComponent implements MineComponent {
    private MembersInjector<MineFragment> mineFragmentMembersInjector;
    private MembersInjector<PersonalMsgActivity> personalMsgActivityMembersInjector;
    private Provider<MinePresenter> provideMinePresenterProvider;

    private DaggerMineComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        // Because of DoubleCheck, MineModel.provideMinePresenter runs on the first request only.
        // Every fragment and activity injected by this component then shares that one
        // MinePresenter.
        provideMinePresenterProvider = DoubleCheck.provider(MineModel_ProvideMinePresenterFactory.create(builder.mineModel));
        mineFragmentMembersInjector = MineFragment_MembersInjector.create(provideMinePresenterProvider);
        personalMsgActivityMembersInjector = PersonalMsgActivity_MembersInjector.create(provideMinePresenterProvider);
    }

    @Override
    public void inject(MineFragment view) {
        mineFragmentMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(PersonalMsgActivity activity) {
        personalMsgActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private BaseActivityComponent baseActivityComponent;
        private MineModel mineModel;

        private Builder() {}

        public MineComponent build() {
            // mineModel is checked first, so when both values are missing the exception names
            // MineModel.
            if (mineModel == null) {
                throw new IllegalStateException(MineModel.class.getCanonicalName() + " must be set");
            }
            if (baseActivityComponent == null) {
                throw new IllegalStateException(BaseActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMineComponent(this);
        }

        public Builder mineModel(MineModel module) {
            // A null module fails here with NullPointerException, so build never sees a null
            // module that was passed in explicitly.
            mineModel = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder baseActivityComponent(BaseActivityComponent component) {
            baseActivityComponent = Preconditions.checkNotNull(component);
            return this;
        }
    }
}
