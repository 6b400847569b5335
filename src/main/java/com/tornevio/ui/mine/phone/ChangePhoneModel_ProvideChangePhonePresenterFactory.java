/*
 * Turns ChangePhoneModel.provideChangePhonePresenter into a Dagger Factory. Each get invokes the
 * module method once more, so caching happens only if a caller wraps this factory, as
 * DaggerChangePhoneComponent does with DoubleCheck. A null result throws NullPointerException.
 */
package com.tornevio.ui.mine.phone;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePhoneModel_ProvideChangePhonePresenterFactory
    implements Factory<ChangePhonePresenter> {
  private final ChangePhoneModel module;

  public ChangePhoneModel_ProvideChangePhonePresenterFactory(ChangePhoneModel module) {
    this.module = module;
  }

  @Override
  public ChangePhonePresenter get() {
    return Preconditions.checkNotNull(module.provideChangePhonePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangePhonePresenter> create(ChangePhoneModel module) {
    return new ChangePhoneModel_ProvideChangePhonePresenterFactory(module);
  }
}
