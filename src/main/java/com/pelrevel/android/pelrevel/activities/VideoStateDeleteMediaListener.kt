/*
 * Sends the delete request through the activity once user-code verification detaches successfully;
 * cancelling or a verification exception leaves the media untouched.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.models.MediaDataHolder

internal class VideoStateDeleteMediaListener(
    private val activity: VideoStateActivity,
    private val holder: MediaDataHolder?
) : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
    override fun onDetachVerification() {
        activity.requestDeleteMedia(holder)
    }

    override fun onDetachCancel() {
    }

    override fun onVerificationException(ex: Exception) {
    }

}
