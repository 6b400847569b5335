/*
 * Dagger module that builds the repository and a presenter tied to the view passed to its
 * constructor, so the presenter's results reach that view.
 */
package com.tornevio.ui.find.follow

import com.tornevio.anotations.PerActivity
import dagger.Provides
import org.jetbrains.annotations.NotNull

/**
 * 发现页面的model
 */
@PerActivity
@dagger.Module
class FindModel(private val iView : FindContract.IView){

    @PerActivity
    @Provides
    @NotNull
    fun provideFindRepository():FindRepository{
        return FindRepository()
    }

    @PerActivity
    @Provides
    @NotNull
    fun provideFindPresenter():FindPresenter{
        return FindPresenter(iView, FindRepository())
    }
}
