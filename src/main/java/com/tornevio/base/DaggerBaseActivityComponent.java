/*
 * Dependency-injection component for activities, wiring ApplicationComponent's shared objects and
 * the Activity from BaseActivityModel into a BaseActivityComponent. A component comes only from
 * Builder, which refuses to build until both the module and the application component are set. The
 * constructor then runs initialize once to create one provider per dependency, and each accessor
 * just calls its provider's get. The application-wide providers forward every call to
 * ApplicationComponent, while the Activity provider keeps its first value for the life of this
 * component.
 */
package com.tornevio.base;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tornevio.ActivityContainer;
import com.tornevio.ApplicationComponent;
import com.tornevio.BlueBookLifeApplication;
import com.tornevio.http.cache.ACache;
import com.tornevio.model.db.DaoSession;
import com.tornevio.ui.update.UpdateRepository;
import com.tornevio.util.BitmapHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBaseActivityComponent implements BaseActivityComponent {
  /**
   * Wrapped in DoubleCheck by initialize, so every getActivity call on one component returns the
   * same Activity.
   */
  private Provider<Activity> provideActivityProvider;

  private Provider<BlueBookLifeApplication> appCxtProvider;

  private Provider<ACache> aCacheProvider;

  private Provider<SharedPreferences> spProvider;

  private Provider<Gson> gsonProvider;

  private Provider<DaoSession> daoSessionProvider;

  private Provider<UpdateRepository> updateRepositoryProvider;

  private Provider<BitmapHelper> bitmapHelperProvider;

  private Provider<ActivityContainer> activitycontainerProvider;

  /**
   * Private so instances come only from Builder.build, after both required inputs are checked.
   */
  private DaggerBaseActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once from the constructor and creates every provider up front. The application-wide ones
   * hold only the component reference, so their values are fetched later, on each accessor call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.appCxtProvider =
        new AppCxtProvider(builder.applicationComponent);
    this.aCacheProvider =
        new ACacheProvider(builder.applicationComponent);
    this.spProvider =
        new SpProvider(builder.applicationComponent);
    this.gsonProvider =
        new GsonProvider(builder.applicationComponent);
    this.daoSessionProvider =
        new DaoSessionProvider(builder.applicationComponent);
    this.updateRepositoryProvider =
        new UpdateRepositoryProvider(builder.applicationComponent);
    this.bitmapHelperProvider =
        new BitmapHelperProvider(builder.applicationComponent);
    this.activitycontainerProvider =
        new ActivityContainerProvider(builder.applicationComponent);
    // DoubleCheck runs the factory on the first get only and returns that result afterwards, using
    // thread-safe locking.
    this.provideActivityProvider =
        DoubleCheck.provider(
            BaseActivityModel_ProvideActivityFactory.create(builder.baseActivityModel));
  }

  @Override
  public void inject(BlueBookLifeApplication blueBookLifeApplication) {
    // Members injection for the application is a no-op, so no fields of the passed object are set.
    MembersInjectors.<BlueBookLifeApplication>noOp().injectMembers(blueBookLifeApplication);
  }

  @Override
  public BlueBookLifeApplication appCxt() {
    // No caching here: each call asks ApplicationComponent again, and whether the same object
    // comes back depends on that component's own scoping.
    return appCxtProvider.get();
  }

  @Override
  public ACache aCache() {
    return aCacheProvider.get();
  }

  @Override
  public SharedPreferences sp() {
    // Like every accessor here, this returns the application component's object and fails on null.
    return spProvider.get();
  }

  @Override
  public Gson gson() {
    return gsonProvider.get();
  }

  @Override
  public DaoSession daoSession() {
    return daoSessionProvider.get();
  }

  @Override
  public UpdateRepository updateRepository() {
    return updateRepositoryProvider.get();
  }

  @Override
  public BitmapHelper bitmapHelper() {
    return bitmapHelperProvider.get();
  }

  @Override
  public ActivityContainer activitycontainer() {
    return activitycontainerProvider.get();
  }

  /**
   * Goes through the DoubleCheck provider, so the first call fixes the Activity that all later
   * calls return.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Collects the two required inputs, and either setter may be called again to replace its value
   * before build.
   */
  public static final class Builder {
    private BaseActivityModel baseActivityModel;
    private ApplicationComponent applicationComponent;
    private Builder() {
    }
    /**
     * Checking both inputs here makes a forgotten setter fail at build with an
     * IllegalStateException naming the missing type, not later on first use.
     */
    public BaseActivityComponent build() {
      if (baseActivityModel == null) {
        throw new IllegalStateException(BaseActivityModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseActivityComponent(this);
    }

    public Builder baseActivityModel(BaseActivityModel baseActivityModel) {
      // A null argument is rejected at once with a NullPointerException, so a stored field is null
      // only when its setter was never called.
      this.baseActivityModel = Preconditions.<BaseActivityModel>checkNotNull(baseActivityModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.<ApplicationComponent>checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each provider class below follows one pattern: it keeps the ApplicationComponent and, on get,
   * calls the matching accessor without caching.
   */
  private static class AppCxtProvider implements Provider<BlueBookLifeApplication> {
    private final ApplicationComponent applicationComponent;

    AppCxtProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BlueBookLifeApplication get() {
      // A null from ApplicationComponent raises a NullPointerException with this message instead
      // of reaching the caller.
      return Preconditions.checkNotNull(
          applicationComponent.appCxt(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ACacheProvider implements Provider<ACache> {
    private final ApplicationComponent applicationComponent;

    ACacheProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ACache get() {
      return Preconditions.checkNotNull(
          applicationComponent.aCache(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SpProvider implements Provider<SharedPreferences> {
    private final ApplicationComponent applicationComponent;

    SpProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SharedPreferences get() {
      return Preconditions.checkNotNull(
          applicationComponent.sp(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final ApplicationComponent applicationComponent;

    GsonProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DaoSessionProvider implements Provider<DaoSession> {
    private final ApplicationComponent applicationComponent;

    DaoSessionProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DaoSession get() {
      return Preconditions.checkNotNull(
          applicationComponent.daoSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UpdateRepositoryProvider implements Provider<UpdateRepository> {
    private final ApplicationComponent applicationComponent;

    UpdateRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UpdateRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.updateRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BitmapHelperProvider implements Provider<BitmapHelper> {
    private final ApplicationComponent applicationComponent;

    BitmapHelperProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BitmapHelper get() {
      return Preconditions.checkNotNull(
          applicationComponent.bitmapHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ActivityContainerProvider implements Provider<ActivityContainer> {
    private final ApplicationComponent applicationComponent;

    ActivityContainerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityContainer get() {
      // Same null rule as above: a null activitycontainer from the application component throws
      // here.
      return Preconditions.checkNotNull(
          applicationComponent.activitycontainer(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
