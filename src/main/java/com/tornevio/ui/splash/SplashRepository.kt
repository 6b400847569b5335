/*
 * Implements the splash repository contract with no members of its own.
 */
package com.tornevio.ui.splash

class SplashRepository : SplashContract.Repository {
}
