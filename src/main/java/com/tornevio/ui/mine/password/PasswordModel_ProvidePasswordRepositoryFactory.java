/*
 * Wraps PasswordModel.providePasswordRepository as a Dagger Factory. Each get delegates straight
 * to the module and returns its result, while a null return is turned into a NullPointerException
 * by checkNotNull.
 */
package com.tornevio.ui.mine.password;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordModel_ProvidePasswordRepositoryFactory implements Factory<PasswordRepository> {
  private final PasswordModel module;

  public PasswordModel_ProvidePasswordRepositoryFactory(PasswordModel module) {
    this.module = module;
  }

  @Override
  public PasswordRepository get() {
    return Preconditions.checkNotNull(
        module.providePasswordRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PasswordRepository> create(PasswordModel module) {
    return new PasswordModel_ProvidePasswordRepositoryFactory(module);
  }
}
