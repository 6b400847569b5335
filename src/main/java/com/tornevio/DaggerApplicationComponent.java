/*
 * Builds the application-wide object graph. The Builder takes a BlueBookLifeApplicationModel,
 * build creates the component, and initialize wires one provider per binding. Each accessor
 * returns its provider's value. Because every provider is wrapped in DoubleCheck, the first call
 * creates the object and later calls on this component return that same instance.
 */
package com.tornevio;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tornevio.http.cache.ACache;
import com.tornevio.model.db.DaoSession;
import com.tornevio.ui.update.UpdateRepository;
import com.tornevio.util.BitmapHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<BlueBookLifeApplication> provideAppContextProvider;

  private Provider<ACache> provideACacheProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<DaoSession> provideDaoSessionProvider;

  private Provider<UpdateRepository> provideUpdateRepositoryProvider;

  private Provider<BitmapHelper> provideBitmapHelperProvider;

  private Provider<ActivityContainer> provideActivityContainerProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This provider is created first because the cache, preferences, database session and bitmap
    // helper providers below are built from it. Moving it later would pass them a null provider.
    this.provideAppContextProvider =
        DoubleCheck.provider(
            BlueBookLifeApplicationModel_ProvideAppContextFactory.create(builder.blueBookLifeApplicationModel));

    // DoubleCheck makes the provider lazy and memoizing: the factory runs only on the first get,
    // and every later consumer shares that one ACache.
    this.provideACacheProvider =
        DoubleCheck.provider(
            BlueBookLifeApplicationModel_ProvideACacheFactory.create(
                builder.blueBookLifeApplicationModel, provideAppContextProvider));

    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            BlueBookLifeApplicationModel_ProvideSharedPreferencesFactory.create(
                builder.blueBookLifeApplicationModel, provideAppContextProvider));

    // The Gson, update repository and activity container factories take only the module, so they
    // do not depend on the application provider.
    this.provideGsonProvider =
        DoubleCheck.provider(
            BlueBookLifeApplicationModel_ProvideGsonFactory.create(
                builder.blueBookLifeApplicationModel));

    this.provideDaoSessionProvider =
        DoubleCheck.provider(
            BlueBookLifeApplicationModel_ProvideDaoSessionFactory.create(
                builder.blueBookLifeApplicationModel, provideAppContextProvider));

    this.provideUpdateRepositoryProvider =
        DoubleCheck.provider(
            BlueBookLifeApplicationModel_ProvideUpdateRepositoryFactory.create(
                builder.blueBookLifeApplicationModel));

    this.provideBitmapHelperProvider =
        DoubleCheck.provider(
            BlueBookLifeApplicationModel_ProvideBitmapHelperFactory.create(
                builder.blueBookLifeApplicationModel, provideAppContextProvider));

    this.provideActivityContainerProvider =
        DoubleCheck.provider(
            BlueBookLifeApplicationModel_ProvideActivityContainerFactory.create(
                builder.blueBookLifeApplicationModel));
  }

  @Override
  public void inject(BlueBookLifeApplication blueBookLifeApplication) {
    // The no-op injector does nothing with the instance, so inject leaves the application's fields
    // untouched.
    MembersInjectors.<BlueBookLifeApplication>noOp().injectMembers(blueBookLifeApplication);
  }

  @Override
  public BlueBookLifeApplication appCxt() {
    // Returns the same application object on every call, since its provider is wrapped in
    // DoubleCheck.
    return provideAppContextProvider.get();
  }

  @Override
  public ACache aCache() {
    return provideACacheProvider.get();
  }

  @Override
  public SharedPreferences sp() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public DaoSession daoSession() {
    return provideDaoSessionProvider.get();
  }

  @Override
  public UpdateRepository updateRepository() {
    return provideUpdateRepositoryProvider.get();
  }

  @Override
  public BitmapHelper bitmapHelper() {
    return provideBitmapHelperProvider.get();
  }

  @Override
  public ActivityContainer activitycontainer() {
    return provideActivityContainerProvider.get();
  }

  /**
   * Collects the one required module before the component exists. It can only be obtained through
   * builder().
   */
  public static final class Builder {
    private BlueBookLifeApplicationModel blueBookLifeApplicationModel;

    private Builder() {}

    public ApplicationComponent build() {
      // A missing module is reported here, at build time, rather than later inside some factory's
      // get.
      if (blueBookLifeApplicationModel == null) {
        throw new IllegalStateException(
            BlueBookLifeApplicationModel.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder blueBookLifeApplicationModel(BlueBookLifeApplicationModel blueBookLifeApplicationModel) {
      // Rejects a null module at once. build's check covers only the case where this setter was
      // never called.
      this.blueBookLifeApplicationModel = Preconditions.checkNotNull(blueBookLifeApplicationModel);
      return this;
    }
  }
}
