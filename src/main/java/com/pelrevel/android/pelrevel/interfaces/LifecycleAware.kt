/*
 * Lifecycle callbacks for a component, plus a query for whether it is currently in the foreground.
 */
package com.pelrevel.android.pelrevel.interfaces

interface LifecycleAware {
    fun onStart()
    fun onStop()
    fun onPause()
    fun onResume()
    fun onDestroy()
    fun isForegrounded(): Boolean
}
