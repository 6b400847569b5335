/*
 * Dagger module that binds the search view to a presenter and supplies a SearchRepository. The
 * presenter receives its own new SearchRepository, not the instance from provideSearchRepository.
 */
package com.tornevio.ui.search

import com.tornevio.anotations.PerActivity
import dagger.Module
import dagger.Provides

@PerActivity
@Module
class SearchModel(private val iView: SearchContract.IView) {
    @PerActivity
    @Provides
    fun provideSearchPresenter(): SearchPresenter {
        return SearchPresenter(iView, SearchRepository())
    }

    @PerActivity
    @Provides
    fun provideSearchRepository(): SearchRepository {
        return SearchRepository()
    }
}
