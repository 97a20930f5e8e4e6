package com.pelrevel.android.pelrevel.interfaces

/**
 * Notified when a view moves into or out of the visible scroll bounds.
 */
interface ScrollBoundAware {
    /**
     * isViewInBound gives the current state between onViewInBound and onViewOutOfBound calls.
     */
    val isViewInBound: Boolean
    fun onViewInBound()
    fun onViewOutOfBound()
}
