/*
 * Builds the object graph for injecting CollectionFragment: the Builder collects a CollectionModel
 * and an ApplicationComponent, build checks both are present, and initialize wires a caching
 * presenter provider into the fragment's members injector. inject only delegates to that injector,
 * so every fragment injected through one component instance receives the same presenter.
 */
package com.tornevio.ui.personal;

import com.tornevio.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCollectionComponent implements CollectionComponent {
  /**
   * DoubleCheck-wrapped, so provideCollectionPresenter runs at most once per component instance.
   */
  private Provider<CollectionPresenter> provideCollectionPresenterProvider;

  private MembersInjector<CollectionFragment> collectionFragmentMembersInjector;

  private DaggerCollectionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideCollectionPresenterProvider =
        DoubleCheck.provider(CollectionModel_ProvideCollectionPresenterFactory.create(builder.collectionModel));

    // Must come after the provider is assigned; created earlier, the injector would capture a null
    // provider and injection would throw NullPointerException.
    this.collectionFragmentMembersInjector =
        CollectionFragment_MembersInjector.create(provideCollectionPresenterProvider);
  }

  @Override
  public void inject(CollectionFragment fragment) {
    collectionFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private CollectionModel collectionModel;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The setters already reject null, so these checks only catch a setter that was never called.
     */
    public CollectionComponent build() {
      if (collectionModel == null) {
        throw new IllegalStateException(CollectionModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCollectionComponent(this);
    }

    public Builder collectionModel(CollectionModel collectionModel) {
      this.collectionModel = Preconditions.checkNotNull(collectionModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
