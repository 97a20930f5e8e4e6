/*
 * Callback that receives a view's new width and height whenever its size changes.
 */
package com.pelrevel.android.pelrevel.interfaces

interface ViewSizeChangeListener {
    fun onViewSizeChanged(width: Int, height: Int)
}
