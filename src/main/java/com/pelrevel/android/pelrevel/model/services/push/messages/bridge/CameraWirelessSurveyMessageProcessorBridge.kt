/*
 * Hands camera wireless survey push messages to the injected
 * CameraWirelessSurveyNotificationService on the main thread, through a Handler bound to the main
 * Looper. A null message is only logged.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.os.Handler
import android.os.Looper

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.services.CameraWirelessSurveyNotificationService
import com.pelrevel.android.pelrevel.rest.camera.CameraWirelessSurveyMessage
import com.pelrevel.android.pelrevel.rest.camera.CameraWirelessSurveyResult
import com.pelrevel.android.pelrevel.utils.Logging

import javax.inject.Inject

class CameraWirelessSurveyMessageProcessorBridge {
    @Inject lateinit var notificationService: CameraWirelessSurveyNotificationService

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    fun process(msg: CameraWirelessSurveyMessage?) {

        if (msg != null) {
            // Make a copy
            val result = CameraWirelessSurveyResult(msg.requestId,
                ArrayList(msg.resultList))

            // Let the notification service know we received a push notification
            mainHandler.post { notificationService.notifySurveyDelivered(result) }
        } else {
            Logging.e(TAG, "Can't process incoming message: message is null")
        }
    }

    companion object {
        private val TAG = "push"
    }
}
