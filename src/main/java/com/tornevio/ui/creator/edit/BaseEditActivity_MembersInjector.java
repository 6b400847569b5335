/*
 * Sets the presenter field of a BaseEditActivity to a ReleasePresenter. DaggerReleaseComponent
 * builds this injector and calls it from inject(BaseEditActivity).
 */
package com.tornevio.ui.creator.edit;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseEditActivity_MembersInjector implements MembersInjector<BaseEditActivity> {
  private final Provider<ReleasePresenter> presenterProvider;

  public BaseEditActivity_MembersInjector(Provider<ReleasePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseEditActivity> create(
      Provider<ReleasePresenter> presenterProvider) {
    return new BaseEditActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseEditActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DaggerReleaseComponent passes in a DoubleCheck provider, so repeated injections through one
    // component receive the same ReleasePresenter.
    instance.presenter = presenterProvider.get();
  }
}
