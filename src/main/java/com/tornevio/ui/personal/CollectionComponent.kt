/*
 * Dagger component that injects CollectionFragment using ApplicationComponent's bindings and
 * CollectionModel, scoped with PerActivity.
 */
package com.tornevio.ui.personal

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity

import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(ApplicationComponent::class), modules = arrayOf(CollectionModel::class))
interface CollectionComponent {
    fun inject(collectionFragment: CollectionFragment)
}
