/*
 * Activity-scoped Dagger component built on ApplicationComponent and MicroClassifyModel, declaring
 * no injection targets.
 */
package com.tornevio.ui.find.micro

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity

import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(ApplicationComponent::class), modules = arrayOf(MicroClassifyModel::class))
interface CultureClassifyComponent {
}
