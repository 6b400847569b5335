package com.tornevio.ui.mine.authenticate;

import com.tornevio.base.BaseActivityComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAuthenticateComponent implements AuthenticateComponent {
  private Provider<AuthenticatePresenter> provideAuthenticatePresenterProvider;

  private MembersInjector<AuthenticateActivity> authenticateActivityMembersInjector;

  private DaggerAuthenticateComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck memoizes the result, so provideAuthenticatePresenter runs only on the first get,
    // and every activity injected through this component instance shares that one presenter.
    this.provideAuthenticatePresenterProvider = DoubleCheck.provider(AuthenticateModel_ProvideAuthenticatePresenterFactory.create(builder.authenticateModel));
    // This line must follow the one above, because the injector keeps the provider reference it is
    // given and would otherwise hold null.
    this.authenticateActivityMembersInjector = AuthenticateActivity_MembersInjector.create(provideAuthenticatePresenterProvider);
  }

  @Override
  public void inject(AuthenticateActivity activity) {
    authenticateActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AuthenticateModel authenticateModel;
    private BaseActivityComponent baseActivityComponent;
    private Builder() {
    }

    /**
     * A missing module or parent component raises IllegalStateException naming its class; a null
     * argument has already failed in the setter.
     */
    public AuthenticateComponent build() {
      if (authenticateModel == null) {
        throw new IllegalStateException(AuthenticateModel.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthenticateComponent(this);
    }
    public Builder authenticateModel(AuthenticateModel authenticateModel) {
      this.authenticateModel = Preconditions.checkNotNull(authenticateModel);
      return this;
    }
    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }
}
