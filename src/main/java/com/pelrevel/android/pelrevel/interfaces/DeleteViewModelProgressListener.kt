/*
 * Callbacks for each stage of a delete operation; the failure message may be null.
 */
package com.pelrevel.android.pelrevel.interfaces

interface DeleteViewModelProgressListener {
    fun onDeleteStarted()
    fun onDeleteFailed(errorMessage: String?)
    fun onDeleteCompleted()
}
