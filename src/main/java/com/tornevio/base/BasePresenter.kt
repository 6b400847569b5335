/*
 * Minimal presenter contract; implementations release their work in destroy.
 */
package com.tornevio.base

/**
 * Describe:BasePresenter
 */

interface BasePresenter {
    fun destroy()
}
