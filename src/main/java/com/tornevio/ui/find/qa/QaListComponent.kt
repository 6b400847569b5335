/*
 * Dagger component for one activity scope; it depends on BaseActivityComponent, uses QaListModel
 * as its module, and injects both the list and detail activities.
 */
package com.tornevio.ui.find.qa

import com.tornevio.anotations.PerActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.ui.find.qa.detail.QaDetailsActivity
import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(BaseActivityComponent::class),
        modules = arrayOf(QaListModel::class))
interface QaListComponent {
    fun inject(qaListActivity: QaListActivity)
    fun inject(qaDetailsActivity: QaDetailsActivity)
}
