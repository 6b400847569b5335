/*
 * Builds the dependency graph that fills a VideoListFragment. Builder takes a VideoListModel and
 * an ApplicationComponent, and build requires both. initialize wraps the module's presenter
 * factory in a caching provider. It passes that provider to the fragment's members injector, which
 * inject then uses for each fragment.
 */
package com.tornevio.ui.video;

import com.tornevio.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoListComponent implements VideoListComponent {
    private Provider<VideoListPresenter> provideVideoListPresenterProvider;

    private MembersInjector<VideoListFragment> videoListFragmentMembersInjector;

    private DaggerVideoListComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck memoizes the factory. Every VideoListFragment injected by one component
        // instance receives the same VideoListPresenter, created on the first inject.
        this.provideVideoListPresenterProvider = DoubleCheck.provider(VideoListModel_ProvideVideoListPresenterFactory.create(builder.videoListModel));

        // Order matters: the injector stores whatever provider reference exists now, so this must
        // follow the assignment above.
        this.videoListFragmentMembersInjector = VideoListFragment_MembersInjector.create(provideVideoListPresenterProvider);
    }

    @Override
    public void inject(VideoListFragment videoListFragment) {
        videoListFragmentMembersInjector.injectMembers(videoListFragment);
    }

    public static final class Builder {
        private VideoListModel videoListModel;

        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the missing type if either setter was skipped, and
         * checks videoListModel first.
         */
        public VideoListComponent build() {
            if (videoListModel == null) {
                throw new IllegalStateException(VideoListModel.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerVideoListComponent(this);
        }

        public Builder videoListModel(VideoListModel videoListModel) {
            // checkNotNull rejects null here, so a bad argument surfaces at the call site.
            this.videoListModel = Preconditions.checkNotNull(videoListModel);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
