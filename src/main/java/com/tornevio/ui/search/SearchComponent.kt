/*
 * Dagger component that injects SearchActivity, using SearchModel and ApplicationComponent
 * dependencies.
 */
package com.tornevio.ui.search

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import dagger.Component

@PerActivity
@Component(modules = arrayOf(SearchModel::class), dependencies = arrayOf(ApplicationComponent::class))
interface SearchComponent {
    fun inject(searchActivity: SearchActivity)
}
