/*
 * Creates the component for SplashActivity, which needs only an ApplicationComponent to build.
 * Injection itself fills nothing.
 */
package com.tornevio.ui.splash;

import com.tornevio.ApplicationComponent;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerSplashComponent implements SplashComponent {
  private DaggerSplashComponent(Builder builder) {}

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SplashActivity activity) {
    // The no-op injector leaves the activity unchanged; the override exists so SplashComponent's
    // inject contract is met.
    MembersInjectors.<SplashActivity>noOp().injectMembers(activity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Only applicationComponent is required. Omitting it throws IllegalStateException naming
     * ApplicationComponent.
     */
    public SplashComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder splashModel(SplashModel splashModel) {
      // The argument is null-checked and then dropped. Passing null still throws, but a valid
      // model changes nothing in the built component.
      Preconditions.checkNotNull(splashModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
