/*
 * Dagger module scoped per activity that supplies the collection presenter and repository; the
 * presenter gets the wrapped view and a CollectionRepository it builds itself.
 */
package com.tornevio.ui.personal

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class CollectionModel(private val iView: CollectionContract.IView) {

    @PerActivity
    @Provides
    fun provideCollectionPresenter(): CollectionPresenter {
        return CollectionPresenter(iView, CollectionRepository())
    }

    @PerActivity
    @Provides
    fun provideCollectionRepository(): CollectionRepository {
        return CollectionRepository()
    }

}
