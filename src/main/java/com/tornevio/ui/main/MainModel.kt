package com.tornevio.ui.main

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

/*
首页activity的model
 */
@PerActivity
@Module
class MainModel(var view: MainContract.View) {

    @PerActivity
    @Provides
    fun provideBrandPresnet(): MainPresent {
        // This cast throws ClassCastException unless the view given to the module is a
        // MainActivity.
        val activity = view as MainActivity
        val responsity = MainResponsity(activity)
        // Builds its own MainResponsity, separate from the instance provided below.
        val present = MainPresent(view, responsity)
        return present
    }

    @PerActivity
    @Provides
    fun provideBrandResponsity(): MainResponsity {
        val activity = view as MainActivity
        val responsity = MainResponsity(activity)
        return responsity
    }
}
