package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.models.MediaDataHolder

/**
 * Only a verified user code deletes the media; cancel and errors leave it untouched.
 */
class DeleteMediaCompleteListener(
    private val activity: VideoStateActivity,
    private val holder: MediaDataHolder
) : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
    override fun onDetachVerification() {
        activity.requestDeleteMedia(holder)
    }

    override fun onDetachCancel() {
        // do nothing
    }

    override fun onVerificationException(exception: Exception) {
        // do nothing
    }
}
