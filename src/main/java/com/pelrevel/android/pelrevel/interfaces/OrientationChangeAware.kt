/*
 * Callback that receives the new screen orientation as an int whenever it changes.
 */
package com.pelrevel.android.pelrevel.interfaces

interface OrientationChangeAware {
    fun onOrientationChanged(screenOrientation: Int)
}
