/*
 * Exposes MessageModel.provideMessageRepository as a Dagger Factory. Every get delegates to the
 * module again, so any reuse of one repository is left to the module or to a wrapping provider,
 * and a null return throws NullPointerException.
 */
package com.tornevio.ui.mine.message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageModel_ProvideMessageRepositoryFactory implements Factory<MessageRepository> {
  private final MessageModel module;

  public MessageModel_ProvideMessageRepositoryFactory(MessageModel module) {
    this.module = module;
  }

  @Override
  public MessageRepository get() {
    return Preconditions.checkNotNull(
        module.provideMessageRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageRepository> create(MessageModel module) {
    return new MessageModel_ProvideMessageRepositoryFactory(module);
  }
}
