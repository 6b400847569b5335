/*
 * Assembles the injection graph for ArticleListFragment. The Builder gathers an ArticleListModel
 * and an ApplicationComponent, and build() checks that both are present. The constructor then
 * links one memoized presenter provider to the fragment's member injector. Every fragment passed
 * to inject through the same component instance therefore receives the same ArticleListPresenter.
 */
package com.tornevio.ui.culture.cultureAccount.articlelist;

import com.tornevio.ApplicationComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerArticleListComponent implements ArticleListComponent {
  private MembersInjector<ArticleListFragment> articleListFragmentMembersInjector;

  private Provider<ArticleListPresenter> provideArticleListPresenterProvider;

  private DaggerArticleListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck makes provideArticleListPresenter run once, on the first request, and returns
    // that result on every later call.
    this.provideArticleListPresenterProvider =
        DoubleCheck.provider(
            ArticleListModel_ProvideArticleListPresenterFactory.create(builder.articleListModel));

    // Depends on the provider above already being assigned, since create stores the value it is
    // given at this moment.
    this.articleListFragmentMembersInjector =
        ArticleListFragment_MembersInjector.create(provideArticleListPresenterProvider);
  }

  @Override
  public void inject(ArticleListFragment articleListFragment) {
    articleListFragmentMembersInjector.injectMembers(articleListFragment);
  }

  public static final class Builder {
    private ArticleListModel articleListModel;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both setters are required. The model is checked first, and each missing value raises
     * IllegalStateException naming its class.
     */
    public ArticleListComponent build() {
      if (articleListModel == null) {
        throw new IllegalStateException(
            ArticleListModel.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerArticleListComponent(this);
    }

    public Builder articleListModel(ArticleListModel articleListModel) {
      // A null argument fails immediately with a NullPointerException rather than being stored.
      this.articleListModel = Preconditions.checkNotNull(articleListModel);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
