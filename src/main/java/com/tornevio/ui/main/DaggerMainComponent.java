/*
 * Builds a MainComponent whose inject leaves MainActivity unchanged. The injector it uses is
 * Dagger's no-op one, so no field of the activity is written. The Builder needs only a
 * BaseActivityComponent, which is checked for null when it is set and checked for presence in
 * build.
 */
package com.tornevio.ui.main;

import com.tornevio.base.BaseActivityComponent;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerMainComponent implements MainComponent {
    private DaggerMainComponent(Builder builder) {}

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(MainActivity view) {
        MembersInjectors.noOp().injectMembers(view);
    }

    public static final class Builder {
        private BaseActivityComponent baseActivityComponent;

        private Builder() {}

        public MainComponent build() {
            // The setter already refuses null, so this only catches a builder whose
            // baseActivityComponent setter was never called.
            if (baseActivityComponent == null) {
                throw new IllegalStateException(BaseActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainComponent(this);
        }

        @Deprecated
        public Builder mainModel(MainModel module) {
            Preconditions.checkNotNull(module);
            return this;
        }

        public Builder baseActivityComponent(BaseActivityComponent component) {
            baseActivityComponent = Preconditions.checkNotNull(component);
            return this;
        }
    }
}
