/*
 * LoginComponent implementation. Its Builder collects a LoginModel and the application graph, and
 * build checks that both were set. The constructor then wires a cached LoginPresenter provider
 * into the members injector for BaseLoginActivity, and inject sets that activity's injected
 * presenter from the shared provider.
 */
package com.tornevio.ui.login;

import com.tornevio.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginPresenter> provideLoginPresenterProvider;

  private MembersInjector<BaseLoginActivity> baseLoginActivityMembersInjector;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck makes the module's provide method run at most once per component, so the
    // activity gets one presenter.
    this.provideLoginPresenterProvider = DoubleCheck.provider(LoginModel_ProvideLoginPresenterFactory.create(builder.loginModel));
    this.baseLoginActivityMembersInjector = BaseLoginActivity_MembersInjector.create(provideLoginPresenterProvider);
  }

  @Override
  public void inject(BaseLoginActivity baseLoginActivity) {
    // Every activity injected through this component instance receives the same LoginPresenter.
    baseLoginActivityMembersInjector.injectMembers(baseLoginActivity);
  }

  public static final class Builder {
    private LoginModel loginModel;
    private ApplicationComponent applicationComponent;
    private Builder() {
    }

    public LoginComponent build() {
      // Both setters must be called before build, or it throws IllegalStateException naming the
      // missing class; loginModel is checked first.
      if (loginModel == null) {
        throw new IllegalStateException(LoginModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }
    public Builder loginModel(LoginModel loginModel) {
      // checkNotNull rejects null at once with NullPointerException, so the null checks in build
      // only catch a setter that was never called.
      this.loginModel = Preconditions.checkNotNull(loginModel);
      return this;
    }
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
