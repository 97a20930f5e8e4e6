/*
 * Routes a tap on a camera card control to the matching CameraCardItemView action, chosen by the
 * integer action id fixed at construction. Each button gets its own listener instance. The
 * full-screen control views reuse this class with their own raw ids, so several numbers can lead
 * to the same card method.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.view.View
import android.widget.Toast
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.rest.camera.CameraUpdateRequest
import com.pelrevel.phone.R

class CameraCardClickListener(
    private val cardView: CameraCardItemView,
    private val actionId: Int,
) :
    View.OnClickListener {
    /**
     * Named ids run from 0 to 11. The full-screen controls pass unnamed numbers from 12 up.
     */
    companion object {
        const val ON_DISMISS_PRIVACY_MODE = 0
        const val ON_PRIVACY_MODE_CLICKED = 1
        const val ON_SETTINGS_CLICKED = 2
        const val ON_PLAY_STOP_SUBSCRIPTION_CLICKED = 3
        const val ON_RECORD_SUBSCRIPTION_CLICKED = 4
        const val ON_DISABLE_PRIVACY_MODE = 5
        const val ON_PLAY_STOP_CLICKED = 6
        const val ON_SNAPSHOT_CLICKED = 7
        const val ON_RECORD_CLICKED = 8
        const val ON_ARCHIVE_CLICKED = 9
        const val ON_AUDIO_CLICKED = 10
        const val ON_FULL_SCREEN_CLICKED = 11
    }

    override fun onClick(view: View) {
        // 12-17 come from the full-screen mic controls, 18 and up from the regular full-screen controls
        when (actionId) {
            ON_PLAY_STOP_CLICKED, 12, 18 -> cardView.onPlayStopClicked()
            ON_SNAPSHOT_CLICKED, 13, 19 -> cardView.onSnapshotClicked()
            ON_RECORD_CLICKED, 14, 20 -> cardView.onRecordClicked()
            // Both the archive image and its container open the archive: 15 and 16 come from the
            // mic layout, and 21 and 22 from the regular one.
            ON_ARCHIVE_CLICKED, 15, 16, 21, 22 -> cardView.onArchiveClicked()
            // 17 is the mic layout's mute button. Any id without a case falls to the final else
            // branch, which makes this same call.
            ON_AUDIO_CLICKED, 17 -> cardView.onAudioClicked()
            ON_FULL_SCREEN_CLICKED -> cardView.onFullscreenClicked()
            ON_DISMISS_PRIVACY_MODE -> cardView.onDismissPrivacy()
            ON_PRIVACY_MODE_CLICKED -> cardView.onDismissPrivacy()
            ON_SETTINGS_CLICKED -> cardView.onDismissPrivacy()
            // An active stream is stopped before the overlay closes. When nothing is streaming,
            // only the overlay closes.
            ON_PLAY_STOP_SUBSCRIPTION_CLICKED -> {
                if (cardView.isStreaming()) cardView.stopStreaming()
                cardView.closeOverlay()
            }

            ON_RECORD_SUBSCRIPTION_CLICKED -> {
                if (cardView.isStreaming()) cardView.stopStreaming()
                cardView.closeOverlay()
            }

            ON_DISABLE_PRIVACY_MODE -> {
                cardView.closeOverlay()
                // The camera update request is sent only when the network and login checks both
                // pass. Otherwise a short toast reports the failure.
                if (NetworkConnectionManager.getInstance().isConnected() && ApplicationStateManager.getInstance().isLoggedIn()) {
                    cardView.camera?.setEnabled(true)
                    // The button stays disabled after the request starts.
                    // CameraCardTimeoutListener with a nonzero id is what enables it again.
                    cardView.disablePrivacyButton.setEnabled(false)
                    CameraUpdateRequest(cardView.camera).execute(
                        DisablePrivacyRequestResult(cardView)
                    )
                } else Toast.makeText(
                    PelreVelApplication.context,
                    R.string.fail_disable_privacy_mode, Toast.LENGTH_SHORT
                ).show()
            }

            else -> cardView.onAudioClicked()
        }
    }
}
