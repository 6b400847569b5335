/*
 * Dagger component at PerActivity scope that draws on ApplicationComponent and the
 * CultureListModel module to inject the culture list fragment, NewFindFragment and
 * CultureAccountActivity.
 */
package com.tornevio.ui.culture.cultureList

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity
import com.tornevio.ui.find.follow.NewFindFragment

import dagger.Component

@PerActivity
@Component(dependencies = [(ApplicationComponent::class)], modules = [(CultureListModel::class)])
interface CultureListComponent {
    fun inject(cultureListFragment: CultureListFragment)
    fun inject(newFindFragment: NewFindFragment)
    fun inject(cultureAccountActivity: CultureAccountActivity)
}
