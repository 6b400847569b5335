/*
 * Bridges PasswordModel.providePasswordPresenter to Dagger's Factory. Nothing is cached at this
 * level: each get calls the module again, and a null return is rejected with NullPointerException
 * and the message shown.
 */
package com.tornevio.ui.mine.password;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordModel_ProvidePasswordPresenterFactory implements Factory<PasswordPresenter> {
  private final PasswordModel module;

  public PasswordModel_ProvidePasswordPresenterFactory(PasswordModel module) {
    this.module = module;
  }

  @Override
  public PasswordPresenter get() {
    return Preconditions.checkNotNull(
        module.providePasswordPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PasswordPresenter> create(PasswordModel module) {
    return new PasswordModel_ProvidePasswordPresenterFactory(module);
  }
}
