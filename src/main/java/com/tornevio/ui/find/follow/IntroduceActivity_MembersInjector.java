/*
 * Injects an ArticlePresenter into IntroduceActivity's articlePresenter field, taking the value
 * from whatever provider is passed to create() or to the constructor.
 */
package com.tornevio.ui.find.follow;

import com.tornevio.ui.article.ArticlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroduceActivity_MembersInjector implements MembersInjector<IntroduceActivity> {

    private final Provider<ArticlePresenter> articlePresenterProvider;

    public IntroduceActivity_MembersInjector(Provider<ArticlePresenter> articlePresenterProvider) {
        this.articlePresenterProvider = articlePresenterProvider;
    }

    public static MembersInjector<IntroduceActivity> create(Provider<ArticlePresenter> articlePresenterProvider) {
        return new IntroduceActivity_MembersInjector(articlePresenterProvider);
    }

    @Override
    public void injectMembers(IntroduceActivity instance) {
        // Rejects a null target before touching the provider, so get() never runs for a null
        // activity.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Takes a value from the provider on each call, so whether two activities share a
        // presenter depends on that provider, not on this class.
        instance.articlePresenter = articlePresenterProvider.get();
    }
}
