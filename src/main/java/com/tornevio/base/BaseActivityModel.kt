/*
 * Dagger module that supplies the owning BaseActivity as the Activity binding under the activity
 * scope annotation.
 */
package com.tornevio.base

import android.app.Activity
import com.tornevio.anotations.BaseActivityAnnotation
import dagger.Module
import dagger.Provides

@BaseActivityAnnotation
@Module
class BaseActivityModel(val activity: BaseActivity) {

    @BaseActivityAnnotation
    @Provides
    fun provideActivity(): Activity {
        return activity
    }

}
