/*
 * Builds the follow screen's injection graph. The builder takes a FollowModel and an
 * ApplicationComponent, build verifies both, and initialize creates a cached presenter provider
 * plus a FollowFragment injector around it. Each inject call sets followPresenter on the fragment
 * from that provider, so one component yields one presenter however many fragments it injects.
 */
package com.tornevio.ui.home.follow;

import com.tornevio.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFollowComponent implements FollowComponent {
  private Provider<FollowPresenter> provideFollowPresenterProvider;

  private MembersInjector<FollowFragment> followFragmentMembersInjector;

  private DaggerFollowComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck caches the first FollowPresenter, so provideFollowPresenter runs once per component
    // and every injected FollowFragment shares it.
    this.provideFollowPresenterProvider =
        DoubleCheck.provider(FollowModel_ProvideFollowPresenterFactory.create(builder.followModel));

    // Created after the provider, because create captures the field's current value.
    this.followFragmentMembersInjector =
        FollowFragment_MembersInjector.create(provideFollowPresenterProvider);
  }

  @Override
  public void inject(FollowFragment fragment) {
    followFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private FollowModel followModel;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type, checking the model first. A Builder
     * comes only from builder(), since its constructor is private.
     */
    public FollowComponent build() {
      if (followModel == null) {
        throw new IllegalStateException(FollowModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFollowComponent(this);
    }

    /**
     * Null is rejected immediately by checkNotNull with NullPointerException.
     */
    public Builder followModel(FollowModel followModel) {
      this.followModel = Preconditions.checkNotNull(followModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
