/*
 * Builds the dependency graph that fills a MessageActivity. Builder collects a MessageModel and an
 * ApplicationComponent, and build refuses to proceed unless both are set. initialize then wires a
 * cached presenter provider into the activity's members injector. inject passes each activity to
 * that injector.
 */
package com.tornevio.ui.search;

import com.tornevio.ApplicationComponent;
import com.tornevio.ui.mine.message.MessageActivity;
import com.tornevio.ui.mine.message.MessageActivity_MembersInjector;
import com.tornevio.ui.mine.message.MessageModel;
import com.tornevio.ui.mine.message.MessageModel_ProvideMessagePresenterFactory;
import com.tornevio.ui.mine.message.MessagePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMessageComponent implements MessageComponent {
  private Provider<MessagePresenter> provideMessagePresenterProvider;

  private MembersInjector<MessageActivity> messageActivityMembersInjector;

  /**
   * Builder is only reachable through builder(), so the checks in build always run before
   * initialize.
   */
  private DaggerMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck.provider keeps the first MessagePresenter it gets. Every activity injected
    // through this component instance therefore shares one presenter, created lazily on the first
    // inject.
    this.provideMessagePresenterProvider =
        DoubleCheck.provider(
            MessageModel_ProvideMessagePresenterFactory.create(builder.messageModel));

    // This must run after the provider field is assigned, because create captures its current
    // value; swapping the two statements would hand the injector null.
    this.messageActivityMembersInjector =
        MessageActivity_MembersInjector.create(provideMessagePresenterProvider);
  }

  @Override
  public void inject(MessageActivity activity) {
    messageActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MessageModel messageModel;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both setters must be called first. Otherwise build throws IllegalStateException naming the
     * type that is missing.
     */
    public MessageComponent build() {
      if (messageModel == null) {
        throw new IllegalStateException(MessageModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageComponent(this);
    }

    public Builder messageModel(MessageModel messageModel) {
      // checkNotNull rejects a null argument here, so the error shows at the setter rather than
      // later in build.
      this.messageModel = Preconditions.checkNotNull(messageModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
