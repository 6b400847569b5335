/*
 * Wires a PasswordActivity to its presenter. The Builder takes a PasswordModel and an
 * ApplicationComponent, and build refuses to proceed unless both are present. initialize then
 * caches the module's presenter factory behind DoubleCheck and builds the activity injector from
 * it. inject forwards each activity to that injector.
 */
package com.tornevio.ui.mine.password;

import com.tornevio.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPasswordComponent implements PasswordComponent {
  private Provider<PasswordPresenter> providePasswordPresenterProvider;

  private MembersInjector<PasswordActivity> passwordActivityMembersInjector;

  private DaggerPasswordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Wrapping the factory in DoubleCheck means providePasswordPresenter runs once per component,
    // and later activities injected here receive the same presenter.
    this.providePasswordPresenterProvider = DoubleCheck.provider(PasswordModel_ProvidePasswordPresenterFactory.create(builder.passwordModel));
    // Ordering matters here, because the injector captures the cached provider assigned on the
    // previous line.
    this.passwordActivityMembersInjector = PasswordActivity_MembersInjector.create(providePasswordPresenterProvider);
  }

  @Override
  public void inject(PasswordActivity activity) {
    passwordActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PasswordModel passwordModel;
    private ApplicationComponent applicationComponent;
    private Builder() {
    }

    /**
     * Each missing dependency produces an IllegalStateException with its canonical class name; the
     * setters already reject null with checkNotNull.
     */
    public PasswordComponent build() {
      if (passwordModel == null) {
        throw new IllegalStateException(PasswordModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPasswordComponent(this);
    }
    public Builder passwordModel(PasswordModel passwordModel) {
      this.passwordModel = Preconditions.checkNotNull(passwordModel);
      return this;
    }
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
