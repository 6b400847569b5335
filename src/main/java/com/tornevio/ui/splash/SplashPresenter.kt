/*
 * Holds the splash view and repository and adds no methods of its own.
 */
package com.tornevio.ui.splash

class SplashPresenter(val iView: SplashContract.IView, val splashRepository: SplashRepository) : SplashContract.Presenter {
}
