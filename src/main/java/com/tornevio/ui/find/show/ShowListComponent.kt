/*
 * Per-activity Dagger component. It takes application-wide bindings from ApplicationComponent and
 * the presenter and repository from ShowListModel. It injects them into the show list, the show
 * editor, the show detail screen and the creator-world fragment.
 */
package com.tornevio.ui.find.show

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import com.tornevio.ui.creator.CreatorWorldFragment
import com.tornevio.ui.creator.EditShowActivity
import com.tornevio.ui.find.show.detail.ShowDetailsActivity

import dagger.Component

@PerActivity
@Component(dependencies = [ApplicationComponent::class], modules = [ShowListModel::class])
interface ShowListComponent {
    fun inject(showListActivity: ShowListActivity)
    fun inject(creatorWorldFragment: CreatorWorldFragment)
    fun inject(editShowActivity: EditShowActivity)
    fun inject(showDetailsActivity: ShowDetailsActivity)
}
