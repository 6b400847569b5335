/*
 * Dagger component that injects MessageActivity, with MessageModel providing its objects and
 * ApplicationComponent supplying shared application-level dependencies.
 */
package com.tornevio.ui.search

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import com.tornevio.ui.mine.message.MessageActivity
import com.tornevio.ui.mine.message.MessageModel
import dagger.Component

@PerActivity
@Component(modules = arrayOf(MessageModel::class), dependencies = arrayOf(ApplicationComponent::class))
interface MessageComponent {
    fun inject(messageActivity: MessageActivity)
}
