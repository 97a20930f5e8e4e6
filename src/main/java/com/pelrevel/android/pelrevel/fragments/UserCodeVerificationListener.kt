/*
 * Runs ThumbnailsFragment.deleteSelectedMedia once verification completes; cancellation and
 * verification exceptions do nothing.
 */
package com.pelrevel.android.pelrevel.fragments

internal class UserCodeVerificationListener(private val parent: ThumbnailsFragment) : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
    override fun onDetachVerification() {
        parent.deleteSelectedMedia()
    }

    override fun onDetachCancel() {
        // do nothing
    }

    override fun onVerificationException(ex: Exception) {
        // do nothing
    }
}
