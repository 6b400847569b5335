/*
 * Injects one shared presenter into seven screens: three activities and four list fragments spread
 * across five packages. The Builder takes a MyModel and an ApplicationComponent, build refuses to
 * proceed unless both were supplied, and initialize creates one caching provider from the model
 * and hands that same provider to every members injector. Each inject overload simply forwards to
 * its matching injector, so within one component instance all seven targets end up holding the
 * identical MyPresenter object.
 */
package com.tornevio.ui.personal.mArticle;

import com.tornevio.ApplicationComponent;
import com.tornevio.ui.personal.mFans.MyFansActivity;
import com.tornevio.ui.personal.mFans.MyFansActivity_MembersInjector;
import com.tornevio.ui.personal.mFollow.MyFollowActivity;
import com.tornevio.ui.personal.mFollow.MyFollowActivity_MembersInjector;
import com.tornevio.ui.personal.mQa.AnswerListFragment;
import com.tornevio.ui.personal.mQa.AnswerListFragment_MembersInjector;
import com.tornevio.ui.personal.mQa.QuestionListFragment;
import com.tornevio.ui.personal.mQa.QuestionListFragment_MembersInjector;
import com.tornevio.ui.personal.mShow.PostingListFragment;
import com.tornevio.ui.personal.mShow.PostingListFragment_MembersInjector;
import com.tornevio.ui.personal.mShow.RepliesListFragment;
import com.tornevio.ui.personal.mShow.RepliesListFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyComponent implements MyComponent {
  /**
   * Wrapped in DoubleCheck, so provideMyPresenter on the module is called once, on first use, and
   * later gets return the cached result; that sharing is what links the seven screens.
   */
  private Provider<MyPresenter> provideMyPresenterProvider;

  private MembersInjector<MyArticleActivity> myArticleActivityMembersInjector;

  private MembersInjector<MyFansActivity> myFansActivityMembersInjector;

  private MembersInjector<MyFollowActivity> myFollowActivityMembersInjector;

  private MembersInjector<AnswerListFragment> answerListFragmentMembersInjector;

  private MembersInjector<QuestionListFragment> questionListFragmentMembersInjector;

  private MembersInjector<PostingListFragment> postingListFragmentMembersInjector;

  private MembersInjector<RepliesListFragment> repliesListFragmentMembersInjector;

  private DaggerMyComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the provider is assigned first because each injector captures the provider
   * reference when it is created; reversing the steps would leave the injectors holding null.
   */
  private void initialize(final Builder builder) {

    this.provideMyPresenterProvider =
        DoubleCheck.provider(MyModel_ProvideMyPresenterFactory.create(builder.myModel));

    // Every injector below receives this same provider object, not a fresh factory, so the shared
    // instance depends on reusing this one field.
    this.myArticleActivityMembersInjector =
        MyArticleActivity_MembersInjector.create(provideMyPresenterProvider);

    this.myFansActivityMembersInjector =
        MyFansActivity_MembersInjector.create(provideMyPresenterProvider);

    this.myFollowActivityMembersInjector =
        MyFollowActivity_MembersInjector.create(provideMyPresenterProvider);

    this.answerListFragmentMembersInjector =
        AnswerListFragment_MembersInjector.create(provideMyPresenterProvider);

    this.questionListFragmentMembersInjector =
        QuestionListFragment_MembersInjector.create(provideMyPresenterProvider);

    this.postingListFragmentMembersInjector =
        PostingListFragment_MembersInjector.create(provideMyPresenterProvider);

    this.repliesListFragmentMembersInjector =
        RepliesListFragment_MembersInjector.create(provideMyPresenterProvider);
  }

  /**
   * A null activity is passed on to MyArticleActivity_MembersInjector, which throws
   * NullPointerException.
   */
  @Override
  public void inject(MyArticleActivity activity) {
    myArticleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyFansActivity activity) {
    myFansActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyFollowActivity activity) {
    myFollowActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AnswerListFragment fragment) {
    answerListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(QuestionListFragment fragment) {
    questionListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PostingListFragment fragment) {
    postingListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RepliesListFragment fragment) {
    repliesListFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MyModel myModel;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both dependencies are mandatory; build throws IllegalStateException naming the missing
     * class, and the model is checked first, so when both are absent the message names MyModel.
     */
    public MyComponent build() {
      if (myModel == null) {
        throw new IllegalStateException(MyModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyComponent(this);
    }

    /**
     * Null is rejected here with NullPointerException rather than later in build, and calling the
     * setter again replaces the earlier model.
     */
    public Builder myModel(MyModel myModel) {
      this.myModel = Preconditions.checkNotNull(myModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
