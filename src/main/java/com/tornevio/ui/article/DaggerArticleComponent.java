/*
 * Wires the article screens. The Builder collects an ArticleModel and an ApplicationComponent, and
 * build() refuses to continue unless both are set. The constructor then makes one cached
 * ArticlePresenter provider and three injectors that share it. As a result, ArticleActivity,
 * CommentActivity and IntroduceActivity instances injected through the same component get the same
 * presenter, while separately built components each have their own.
 */
package com.tornevio.ui.article;

import com.tornevio.ApplicationComponent;
import com.tornevio.ui.comment.CommentActivity;
import com.tornevio.ui.comment.CommentActivity_MembersInjector;
import com.tornevio.ui.find.follow.IntroduceActivity;
import com.tornevio.ui.find.follow.IntroduceActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerArticleComponent implements ArticleComponent {
  private MembersInjector<ArticleActivity> articleActivityMembersInjector;

  private MembersInjector<CommentActivity> commentActivityMembersInjector;

  private Provider<ArticlePresenter> provideArticlePresenterProvider;

  private MembersInjector<IntroduceActivity> introduceActivityMembersInjector;

  /**
   * Only reachable through Builder.build(), so initialize always sees a builder whose articleModel
   * is non-null.
   */
  private DaggerArticleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first presenter the factory returns, so provideArticlePresenter runs
    // at most once per component. This provider must exist before the three injectors, because
    // each one captures this reference when it is created.
    this.provideArticlePresenterProvider =
        DoubleCheck.provider(ArticleModel_ProvideArticlePresenterFactory.create(builder.articleModel));
    this.articleActivityMembersInjector = ArticleActivity_MembersInjector.create(provideArticlePresenterProvider);
    this.commentActivityMembersInjector = CommentActivity_MembersInjector.create(provideArticlePresenterProvider);
    this.introduceActivityMembersInjector = IntroduceActivity_MembersInjector.create(provideArticlePresenterProvider);
  }

  @Override
  public void inject(ArticleActivity activity) {
    articleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CommentActivity activity) {
    commentActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(IntroduceActivity activity) {
    introduceActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ArticleModel articleModel;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Both setters must have been called. For example, calling only articleModel(...) and then
     * build() throws IllegalStateException naming ApplicationComponent.
     */
    public ArticleComponent build() {
      if (articleModel == null) {
        throw new IllegalStateException(ArticleModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerArticleComponent(this);
    }

    public Builder articleModel(ArticleModel articleModel) {
      // A null argument fails here with NullPointerException, so the checks in build() only catch
      // a setter that was never called.
      this.articleModel = Preconditions.checkNotNull(articleModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
