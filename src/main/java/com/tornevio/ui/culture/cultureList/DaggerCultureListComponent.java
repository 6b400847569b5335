package com.tornevio.ui.culture.cultureList;

import com.tornevio.ApplicationComponent;
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity;
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity_MembersInjector;
import com.tornevio.ui.find.follow.NewFindFragment;
import com.tornevio.ui.find.follow.NewFindFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Assembles one injection graph that serves CultureListFragment, CultureAccountActivity and
 * NewFindFragment. The Builder gathers a CultureListModel and an ApplicationComponent, and build()
 * insists on both. The constructor creates a single memoized CultureListPresenter provider and
 * hands it to the three member injectors. Each inject overload routes its target to the matching
 * injector, so all three screens injected through one component instance share one presenter.
 */
public final class DaggerCultureListComponent implements CultureListComponent {
  private MembersInjector<CultureListFragment> cultureListFragmentMembersInjector;

  private MembersInjector<CultureAccountActivity> cultureAccountActivityMembersInjector;

  private MembersInjector<NewFindFragment> newFindFragmentMembersInjector;

  /**
   * Shared by all three member injectors, which makes it the single source of the presenter within
   * this component.
   */
  private Provider<CultureListPresenter> provideCultureListPresenterProvider;

  private DaggerCultureListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck calls provideCultureListPresenter once, on the first request from any of the
    // three injectors, and then keeps returning that instance.
    this.provideCultureListPresenterProvider =
        DoubleCheck.provider(
            CultureListModel_ProvideCultureListPresenterFactory.create(builder.cultureListModel));

    // These three injectors must be created after the provider assignment above, because each
    // captures the provider value current at creation. Moving them earlier would give them null.
    this.cultureListFragmentMembersInjector =
        CultureListFragment_MembersInjector.create(provideCultureListPresenterProvider);

    this.cultureAccountActivityMembersInjector =
        CultureAccountActivity_MembersInjector.create(provideCultureListPresenterProvider);

    // NewFindFragment sits in another package, yet it is injected with the same
    // CultureListPresenter provider as the culture screens.
    this.newFindFragmentMembersInjector =
        NewFindFragment_MembersInjector.create(provideCultureListPresenterProvider);
  }

  /**
   * Java picks the overload by the argument's static type, so each screen reaches its own
   * injector.
   */
  @Override
  public void inject(CultureListFragment cultureListFragment) {
    cultureListFragmentMembersInjector.injectMembers(cultureListFragment);
  }

  @Override
  public void inject(CultureAccountActivity cultureAccountActivity) {
    cultureAccountActivityMembersInjector.injectMembers(cultureAccountActivity);
  }

  @Override
  public void inject(NewFindFragment newFindFragment) {
    newFindFragmentMembersInjector.injectMembers(newFindFragment);
  }

  public static final class Builder {
    private CultureListModel cultureListModel;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both setters must run before build(). The model is checked first, so with neither set the
     * exception names CultureListModel.
     */
    public CultureListComponent build() {
      if (cultureListModel == null) {
        throw new IllegalStateException(
            CultureListModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCultureListComponent(this);
    }

    public Builder cultureListModel(CultureListModel cultureListModel) {
      // A null model throws here at once, so build() only ever sees values that were set or
      // nothing at all.
      this.cultureListModel = Preconditions.checkNotNull(cultureListModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
