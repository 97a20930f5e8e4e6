/*
 * Routes media page buttons by mode: 0 finishes the activity, 1 saves the current media and 2
 * deletes it. Other modes start stored video playback: they show the loading view, set
 * awaitingMediaUrl, and play with cached S3 credentials or fetch those credentials first.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.rest.login.S30CredentialsRequest
import com.pelrevel.phone.R

class MediaPageClickListener(private val fragment: MediaPageFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.activity?.finish()
            }

            1 -> {
                fragment.saveMediaToGallery(fragment.currentMedia)
            }

            2 -> {
                fragment.deleteMedia(fragment.currentMedia)
            }

            else -> {
                val media = fragment.currentMedia
                // awaitingMediaUrl ignores repeat taps while a URL is pending; this listener sets
                // the flag but never clears it.
                if (media != null && !fragment.awaitingMediaUrl) {
                    fragment.binding.loadingView.visibility = View.VISIBLE
                    media.toLogString()
                    fragment.awaitingMediaUrl = true
                    with(CredentialManager.instance) {
                        // Cached S3 credentials are used directly, otherwise a credentials request
                        // is sent with PlayStoredVideoResultListener.
                        if (hasValidS3Credentials())
                            fragment.playVideo(media, s3Credentials)
                        else
                            S30CredentialsRequest().execute(PlayStoredVideoResultListener(fragment, media))
                    }
                    // The stop icon is set at once, before playback or the credentials reply has
                    // finished.
                    fragment.binding.playButton.setImageResource(R.drawable.ic_stop)
                }
            }
        }
    }
}
