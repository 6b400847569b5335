/*
 * Builds the history screen's injection graph. The builder collects a HistoryModel and an
 * ApplicationComponent, build checks both, and initialize wraps the model's presenter factory in a
 * cache and hands it to a HistoryActivity injector. Each inject call then sets historyPresenter on
 * the given activity from that cached provider.
 */
package com.tornevio.ui.history;

import com.tornevio.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHistoryComponent implements HistoryComponent {
  private Provider<HistoryPresenter> provideHistoryPresenterProvider;

  private MembersInjector<HistoryActivity> historyActivityMembersInjector;

  private DaggerHistoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck makes provideHistoryPresenter run once per component; every HistoryActivity
    // injected through it shares one presenter.
    this.provideHistoryPresenterProvider =
        DoubleCheck.provider(
            HistoryModel_ProvideHistoryPresenterFactory.create(builder.historyModel));

    // The injector must be built after the provider it captures, because reordering would pass it
    // a null provider.
    this.historyActivityMembersInjector =
        HistoryActivity_MembersInjector.create(provideHistoryPresenterProvider);
  }

  @Override
  public void inject(HistoryActivity activity) {
    historyActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private HistoryModel historyModel;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the first missing type, checking the model before
     * the application component, so initialize receives a non-null model.
     */
    public HistoryComponent build() {
      if (historyModel == null) {
        throw new IllegalStateException(HistoryModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHistoryComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects null here, so build's checks only catch setters that were
     * never called.
     */
    public Builder historyModel(HistoryModel historyModel) {
      this.historyModel = Preconditions.checkNotNull(historyModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
