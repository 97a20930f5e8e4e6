/*
 * Wraps the injected CameraManager so push-message code can reset it; injection in the constructor
 * sets the lateinit field before resetLoginSnapshotCameraList runs.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.services.CameraManager

import javax.inject.Inject

class CameraSnapshotServiceBridge {
    @Inject lateinit var cameraManager: CameraManager

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    fun resetLoginSnapshotCameraList() {
        cameraManager.reset()
    }

}
