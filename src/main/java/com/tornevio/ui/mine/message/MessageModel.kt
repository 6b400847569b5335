/*
 * Dagger module that builds the message screen's presenter from the view given at construction and
 * a MessageRepository.
 */
package com.tornevio.ui.mine.message

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class MessageModel(private val iView: MessageContract.IView) {

    @PerActivity
    @Provides
    fun provideMessagePresenter(): MessagePresenter = MessagePresenter(iView, provideMessageRepository())

    @PerActivity
    @Provides
    fun provideMessageRepository(): MessageRepository = MessageRepository()
}
