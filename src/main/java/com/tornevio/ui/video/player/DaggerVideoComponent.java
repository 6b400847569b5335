/*
 * Supplies VideoPlayerActivity with its presenter. The builder requires a VideoModel and a
 * BaseActivityComponent, and construction turns the module's presenter method into a DoubleCheck
 * provider that feeds the activity's members injector. Because that provider memoizes, each
 * activity injected through one component receives the same VideoPresenter.
 */
package com.tornevio.ui.video.player;

import com.tornevio.base.BaseActivityComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoComponent implements VideoComponent {
  private Provider<VideoPresenter> provideVideoPresenterProvider;

  private MembersInjector<VideoPlayerActivity> videoPlayerActivityMembersInjector;

  private DaggerVideoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the first presenter, so VideoModel.provideVideoPresenter runs at most
    // once per component.
    this.provideVideoPresenterProvider =
        DoubleCheck.provider(
            VideoModel_ProvideVideoPresenterFactory.create(builder.videoModel));
    this.videoPlayerActivityMembersInjector =
        VideoPlayerActivity_MembersInjector.create(provideVideoPresenterProvider);
  }

  @Override
  public void inject(VideoPlayerActivity videoPlayerActivity) {
    videoPlayerActivityMembersInjector.injectMembers(videoPlayerActivity);
  }

  public static final class Builder {
    private VideoModel videoModel;

    private BaseActivityComponent baseActivityComponent;

    private Builder() {}

    public VideoComponent build() {
      // Both checks run before construction, so an incomplete builder throws an
      // IllegalStateException naming the missing class. The setters already refuse null arguments.
      if (videoModel == null) {
        throw new IllegalStateException(VideoModel.class.getCanonicalName() + " must be set");
      }
      if (baseActivityComponent == null) {
        throw new IllegalStateException(
            BaseActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoComponent(this);
    }

    public Builder videoModel(VideoModel videoModel) {
      this.videoModel = Preconditions.checkNotNull(videoModel);
      return this;
    }

    public Builder baseActivityComponent(BaseActivityComponent baseActivityComponent) {
      this.baseActivityComponent = Preconditions.checkNotNull(baseActivityComponent);
      return this;
    }
  }
}
