/*
 * Full-screen variant of the camera controls. Its final bind sets control visibility from camera
 * state and playback, then defers to the base bind, so subclasses only supply the views.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.Manifest
import android.view.View
import android.widget.TextView
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.android.pelrevel.views.LifeVideoView
import com.pelrevel.video.lifeplayer.LifeAudioRecorder

abstract class FullScreenControlView(view: CameraCardItemView) : CameraControlView(view) {
    final override fun bind(
        lifeVideoView: LifeVideoView,
        lifeAudioRecorder: LifeAudioRecorder?,
        statusTextView: TextView,
        camera: Camera,
        isImageActivated: Boolean
    ) {
        val show =
            !(camera.stateEnum == CameraState.PRIVACY || camera.stateEnum == CameraState.DISCONNECTED || camera.stateEnum == CameraState.AUTHENTICATING ||
                    camera.stateEnum == CameraState.SHIPPING || camera.stateEnum == CameraState.UPGRADING_FIRMWARE || camera.stateEnum == CameraState.UNKNOWN)
        // While the camera is showable and playing, mic-capable cameras get
        // setControlsVisible(true) and other cameras show only the archive and snapshot buttons.
        // Otherwise all controls are hidden and statusText, if the subclass provides one, is shown
        // instead.
        if (show && lifeVideoView.isPlaybackStarted) {
            if (camera.isMicSupported()) {
                setControlsVisible(true)
            } else {
                archiveButton?.visibility = View.VISIBLE
                snapshotButton?.visibility = View.VISIBLE
            }
            statusText?.visibility = View.GONE
        } else {
            setControlsVisible(false)
            statusText?.visibility = View.VISIBLE
        }
        SystemUtils.hasPermission(Manifest.permission.RECORD_AUDIO)
        super.bind(lifeVideoView, lifeAudioRecorder, statusTextView, camera, isImageActivated)
    }

}
