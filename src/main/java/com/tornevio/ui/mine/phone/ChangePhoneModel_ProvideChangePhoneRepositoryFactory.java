/*
 * Turns ChangePhoneModel.provideChangePhoneRepository into a Dagger Factory. get delegates to the
 * module on every call without caching, and checkNotNull converts a null repository into a
 * NullPointerException with the message shown.
 */
package com.tornevio.ui.mine.phone;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePhoneModel_ProvideChangePhoneRepositoryFactory
    implements Factory<ChangePhoneRepository> {
  private final ChangePhoneModel module;

  public ChangePhoneModel_ProvideChangePhoneRepositoryFactory(ChangePhoneModel module) {
    this.module = module;
  }

  @Override
  public ChangePhoneRepository get() {
    return Preconditions.checkNotNull(module.provideChangePhoneRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangePhoneRepository> create(ChangePhoneModel module) {
    return new ChangePhoneModel_ProvideChangePhoneRepositoryFactory(module);
  }
}
