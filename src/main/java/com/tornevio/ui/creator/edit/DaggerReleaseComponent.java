/*
 * Wires the release editing screen. The Builder takes a ReleaseModel and a BaseActivityComponent,
 * and build() requires both. The constructor then creates one cached ReleasePresenter provider and
 * a BaseEditActivity injector around it. Calling inject fills the activity's presenter field from
 * that shared provider.
 */
package com.tornevio.ui.creator.edit;

import com.tornevio.base.BaseActivityComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerReleaseComponent implements ReleaseComponent {
  private Provider<ReleasePresenter> provideReleasePresenterProvider;

  private MembersInjector<BaseEditActivity> baseEditActivityMembersInjector;

  private DaggerReleaseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck caches the first presenter, so provideReleasePresenter runs at most once per
    // component. The injector below captures this provider, so it has to be assigned first.
    this.provideReleasePresenterProvider =
        DoubleCheck.provider(ReleaseModel_ProvideReleasePresenterFactory.create(builder.releaseModel));
    this.baseEditActivityMembersInjector =
        BaseEditActivity_MembersInjector.create(provideReleasePresenterProvider);
  }

  @Override
  public void inject(BaseEditActivity activity) {
    baseEditActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ReleaseModel releaseModel;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {
    }

    /**
     * For example, setting only releaseModel and calling build() throws IllegalStateException
     * naming BaseActivityComponent.
     */
    public ReleaseComponent build() {
      if (releaseModel == null) {
        throw new IllegalStateException(ReleaseModel.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReleaseComponent(this);
    }

    public Builder releaseModel(ReleaseModel releaseModel) {
      // A null argument fails immediately with NullPointerException, so build() only detects
      // setters that were never called.
      this.releaseModel = Preconditions.checkNotNull(releaseModel);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }
}
