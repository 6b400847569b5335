/*
 * Wires a ChangePhoneActivity to its presenter. The Builder requires a ChangePhoneModel and an
 * ApplicationComponent, and build validates both before constructing. initialize caches the
 * module's presenter factory with DoubleCheck and gives that provider to the activity's injector.
 * inject passes each activity to the injector.
 */
package com.tornevio.ui.mine.phone;

import com.tornevio.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChangePhoneComponent implements ChangePhoneComponent {
  private Provider<ChangePhonePresenter> provideChangePhonePresenterProvider;

  private MembersInjector<ChangePhoneActivity> changePhoneActivityMembersInjector;

  private DaggerChangePhoneComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Through DoubleCheck, provideChangePhonePresenter is called only on the first request, so all
    // activities injected by this component instance share that presenter.
    this.provideChangePhonePresenterProvider =
        DoubleCheck.provider(ChangePhoneModel_ProvideChangePhonePresenterFactory.create(builder.changePhoneModel));
    // This relies on the field assigned just above; swapping the two statements would give the
    // injector a null provider.
    this.changePhoneActivityMembersInjector =
        ChangePhoneActivity_MembersInjector.create(provideChangePhonePresenterProvider);
  }

  @Override
  public void inject(ChangePhoneActivity activity) {
    changePhoneActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ChangePhoneModel changePhoneModel;
    private ApplicationComponent applicationComponent;
    private Builder() {
    }

    /**
     * Calling build without either setter throws IllegalStateException naming the missing type,
     * and passing null to a setter fails there through checkNotNull.
     */
    public ChangePhoneComponent build() {
      if (changePhoneModel == null) {
        throw new IllegalStateException(ChangePhoneModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangePhoneComponent(this);
    }
    public Builder changePhoneModel(ChangePhoneModel changePhoneModel) {
      this.changePhoneModel = Preconditions.checkNotNull(changePhoneModel);
      return this;
    }
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
