/*
 * Wires one ShowListPresenter into four screens. The builder collects a ShowListModel and an
 * ApplicationComponent, build checks both and constructs the component, and initialize creates a
 * caching presenter provider from the model plus one members injector per screen type, all around
 * that same provider. Each inject method hands its target to the matching injector, which assigns
 * the presenter field. Because the provider caches per component, a ShowListActivity,
 * CreatorWorldFragment, ShowDetailsActivity and EditShowActivity injected by one component all
 * receive the same presenter instance.
 */
package com.tornevio.ui.find.show;

import com.tornevio.ApplicationComponent;
import com.tornevio.ui.creator.CreatorWorldFragment;
import com.tornevio.ui.creator.CreatorWorldFragment_MembersInjector;
import com.tornevio.ui.creator.EditShowActivity;
import com.tornevio.ui.creator.EditShowActivity_MembersInjector;
import com.tornevio.ui.find.show.detail.ShowDetailsActivity;
import com.tornevio.ui.find.show.detail.ShowDetailsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShowListComponent implements ShowListComponent {
  private Provider<ShowListPresenter> provideShowListPresenterProvider;

  private MembersInjector<ShowListActivity> showListActivityMembersInjector;

  private MembersInjector<CreatorWorldFragment> creatorWorldFragmentMembersInjector;

  private MembersInjector<ShowDetailsActivity> showDetailsActivityMembersInjector;

  private MembersInjector<EditShowActivity> editShowActivityMembersInjector;

  private DaggerShowListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck runs provideShowListPresenter on the first get only and returns that result
    // afterwards. Without it each injection would call the model again, and the screens would hold
    // separate presenters.
    this.provideShowListPresenterProvider =
        DoubleCheck.provider(
            ShowListModel_ProvideShowListPresenterFactory.create(builder.showListModel));

    // All four injectors below take this same provider, and a new component instance gives a new
    // presenter.
    this.showListActivityMembersInjector =
        ShowListActivity_MembersInjector.create(provideShowListPresenterProvider);

    this.creatorWorldFragmentMembersInjector =
        CreatorWorldFragment_MembersInjector.create(provideShowListPresenterProvider);

    this.showDetailsActivityMembersInjector =
        ShowDetailsActivity_MembersInjector.create(provideShowListPresenterProvider);

    this.editShowActivityMembersInjector =
        EditShowActivity_MembersInjector.create(provideShowListPresenterProvider);
  }

  @Override
  public void inject(ShowListActivity activity) {
    showListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CreatorWorldFragment fragment) {
    creatorWorldFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ShowDetailsActivity activity) {
    showDetailsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(EditShowActivity activity) {
    editShowActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShowListModel showListModel;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both setters must be called first. A missing one throws IllegalStateException naming the
     * absent type, so initialize receives a non-null model.
     */
    public ShowListComponent build() {
      if (showListModel == null) {
        throw new IllegalStateException(ShowListModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShowListComponent(this);
    }

    public Builder showListModel(ShowListModel showListModel) {
      this.showListModel = Preconditions.checkNotNull(showListModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
