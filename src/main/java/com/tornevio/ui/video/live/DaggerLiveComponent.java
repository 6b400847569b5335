/*
 * Wires a LiveModel into LiveFragment and VideoListClassifyFragment through a builder that needs
 * both a LiveModel and an ApplicationComponent before build succeeds. Construction makes one
 * memoizing presenter provider, and both members injectors share it. So every fragment injected
 * through the same component receives the same LivePresenter instance.
 */
package com.tornevio.ui.video.live;

import com.tornevio.ApplicationComponent;
import com.tornevio.ui.video.VideoListClassifyFragment;
import com.tornevio.ui.video.VideoListClassifyFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLiveComponent implements LiveComponent {
  /**
   * Wrapped in DoubleCheck, so LiveModel.provideLivePresenter runs at most once per component, and
   * later get calls return that cached presenter.
   */
  private Provider<LivePresenter> provideLivePresenterProvider;

  private MembersInjector<LiveFragment> liveFragmentMembersInjector;

  private MembersInjector<VideoListClassifyFragment> videoListClassifyFragmentMembersInjector;

  private DaggerLiveComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must be assigned before the injectors are created, because both take this provider as their
    // only source of presenters.
    this.provideLivePresenterProvider =
        DoubleCheck.provider(LiveModel_ProvideLivePresenterFactory.create(builder.liveModel));

    this.liveFragmentMembersInjector = LiveFragment_MembersInjector.create(provideLivePresenterProvider);

    this.videoListClassifyFragmentMembersInjector = VideoListClassifyFragment_MembersInjector.create(provideLivePresenterProvider);
  }

  @Override
  public void inject(LiveFragment fragment) {
    liveFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VideoListClassifyFragment fragment) {
    videoListClassifyFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private LiveModel liveModel;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public LiveComponent build() {
      // A missing value fails here with an IllegalStateException naming the absent class, rather
      // than later during injection.
      if (liveModel == null) {
        throw new IllegalStateException(LiveModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLiveComponent(this);
    }

    public Builder liveModel(LiveModel liveModel) {
      this.liveModel = Preconditions.checkNotNull(liveModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
