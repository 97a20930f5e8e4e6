/*
 * Converts a CMS camera signal-strength push message into a CameraSignalStrength and passes it to
 * the injected CameraPalpitationTracker on the main thread, through a Handler bound to the main
 * Looper. Radio and delivery fields are always copied. Identity fields are copied only when the
 * message carries a camera identification. A null message is logged and dropped.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.os.Handler
import android.os.Looper

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker
import com.pelrevel.android.pelrevel.model.services.push.messages.CmsCameraSignalStrengthMessage
import com.pelrevel.android.pelrevel.models.CameraSignalStrength
import com.pelrevel.android.pelrevel.utils.Logging

import javax.inject.Inject

class CmsCameraSignalStrengthProcessorBridge {
    @Inject lateinit var cameraPalpitationTracker: CameraPalpitationTracker

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    fun process(msg: CmsCameraSignalStrengthMessage?) {
        if (msg != null) {
            // The model is fully built on the calling thread before it is posted, so the
            // main-thread callback gets a finished object.
            val strength = CameraSignalStrength()
            strength.cmsId = msg.cmsId
            strength.currentRSSI = msg.currentRSSI
            strength.signalStrength = msg.signalStrength
            strength.ssid = msg.ssid
            strength.messageType = msg.cameraMessageType
            strength.priority = msg.priority
            strength.timeToLive = msg.timeToLive
            strength.deliveryMode = msg.deliveryMode

            val identification = msg.cameraIdentification
            // Without an identification, cameraId, idString and the other identity fields keep
            // whatever values CameraSignalStrength's constructor gives them.
            if (identification != null) {
                strength.ingridAccountNumber = identification.ingridAccountNumber
                strength.streamMediaId = identification.streamMediaId
                strength.cameraNumber = identification.cameraNumber
                strength.isBogus = identification.isBogus
                strength.cameraId = identification.cameraId
                strength.idString = identification.idString
            }

            // Let the palpitation tracker know we received a push notification
            mainHandler.post {
                // The tracker field is read when the posted block runs on the main thread, not
                // when process is called.
                val homie: CameraPalpitationTracker = cameraPalpitationTracker
                homie.signalStrengthUpdated(strength)
            }

        } else {
            Logging.e(TAG, "Can't parse CMS Camera Signal Strength: message is null")
        }
    }

    companion object {
        private val TAG = "push"
    }

}
