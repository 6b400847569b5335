/*
 * Dagger module that holds the view given by the activity. It provides a repository and a
 * presenter bound to that view, each scoped per activity.
 */
package com.tornevio.ui.mine.phone

import com.tornevio.anotations.PerActivity
import dagger.Module
import dagger.Provides

@PerActivity
@Module
class ChangePhoneModel(private val iView: ChangePhoneContract.IView) {
    @PerActivity
    @Provides
    fun provideChangePhoneRepository(): ChangePhoneRepository {
        return ChangePhoneRepository()
    }

    @PerActivity
    @Provides
    fun provideChangePhonePresenter(): ChangePhonePresenter {
        return ChangePhonePresenter(iView, ChangePhoneRepository())
    }
}
