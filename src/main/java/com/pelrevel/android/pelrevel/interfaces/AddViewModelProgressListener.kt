/*
 * Callbacks for each stage of an add operation; the failure message may be null.
 */
package com.pelrevel.android.pelrevel.interfaces

interface AddViewModelProgressListener {
    fun onAddStarted()
    fun onAddScheduled()
    fun onAddFailed(errorMessage: String?)
    fun onAddCompleted()
}
