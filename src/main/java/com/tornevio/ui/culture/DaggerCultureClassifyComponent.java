/*
 * Assembles the injection graph for CultureClassifyActivity. The Builder collects a
 * CultureClassifyModel and a BaseActivityComponent, and build() refuses to proceed unless both are
 * set. The constructor then wires one memoized presenter provider into the activity's member
 * injector. inject passes each activity to that injector, so all activities injected through one
 * component instance receive the same presenter.
 */
package com.tornevio.ui.culture;

import com.tornevio.base.BaseActivityComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCultureClassifyComponent implements CultureClassifyComponent {
  private MembersInjector<CultureClassifyActivity> cultureClassifyActivityMembersInjector;

  private Provider<CultureClassifyPresenter> provideCultureClassifyPresenterProvider;

  private DaggerCultureClassifyComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck makes the module's provide method run only on the first get(). Every later call,
    // from any thread, returns that same presenter.
    this.provideCultureClassifyPresenterProvider =
        DoubleCheck.provider(
            CultureClassifyModel_ProvideCultureClassifyPresenterFactory.create(builder.cultureClassifyModel));

    // Must come after the provider assignment, because create captures the field's current value.
    // Reversing the two steps would hand the injector null.
    this.cultureClassifyActivityMembersInjector =
        CultureClassifyActivity_MembersInjector.create(provideCultureClassifyPresenterProvider);
  }

  @Override
  public void inject(CultureClassifyActivity cultureClassifyActivity) {
    cultureClassifyActivityMembersInjector.injectMembers(cultureClassifyActivity);
  }

  public static final class Builder {
    private CultureClassifyModel cultureClassifyModel;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    /**
     * Each setter must have been called first. The model is checked first, so if both are missing
     * the exception names CultureClassifyModel.
     */
    public CultureClassifyComponent build() {
      if (cultureClassifyModel == null) {
        throw new IllegalStateException(
            CultureClassifyModel.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCultureClassifyComponent(this);
    }

    public Builder cultureClassifyModel(CultureClassifyModel cultureClassifyModel) {
      // A null argument throws here at once, instead of surfacing later as the "must be set" error
      // in build().
      this.cultureClassifyModel = Preconditions.checkNotNull(cultureClassifyModel);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }
}
