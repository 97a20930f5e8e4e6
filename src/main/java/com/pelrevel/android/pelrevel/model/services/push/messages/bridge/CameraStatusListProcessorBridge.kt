/*
 * Applies camera push messages to the injected CameraDataRepository. process makes the stored
 * cameras match an incoming status list: each incoming camera updates a stored entry or is
 * inserted, stored cameras absent from the list are removed, and then the CameraManager takes
 * login snapshots and a STATUS CamerasUpdatedEvent is posted on the bus. processBatteryLevel
 * copies battery and power fields from a response onto one stored camera and posts a BATTERY
 * event. Both methods depend on the injection done in the constructor.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.Context

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository
import com.pelrevel.android.pelrevel.dagger.services.CameraManager
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.model.domain.transport.GetCameraBatteryLevelResponse
import com.pelrevel.android.pelrevel.model.services.push.messages.CameraStatusListMessage
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

import javax.inject.Inject

class CameraStatusListProcessorBridge(context: Context) {
    @Inject lateinit var cameraDataRepository: CameraDataRepository
    @Inject lateinit var snapshotService: CameraManager

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    fun process(msg: CameraStatusListMessage?) {
        if (msg != null) {
            val cameraStatusList = msg.cameraStatusList
            if (cameraStatusList != null) {
                val incomingCameras = ArrayList<Camera>(cameraStatusList.size)

                for (cameraTransport in cameraStatusList) {
                    val camera = Camera.fromTransport(cameraTransport)

                    Logging.v(TAG, "CameraStatus: $camera")

                    incomingCameras.add(camera)
                }

                val total = incomingCameras.size
                // An empty list skips the whole sync, so stored cameras are not wiped, but the
                // STATUS event below is still posted; only a null list posts nothing.
                if (total > 0) {
                    Logging.v(TAG, "Parsed $total incoming cameras: $incomingCameras")

                    val repository = cameraDataRepository

                    // Local copy of what's stored, to be used to detect removals
                    val storedCameras = repository.getAllCopies()

                    // Update existing and add non-existing cameras
                    for (ent in incomingCameras) {
                        // Don't remove this camera from the list
                        CameraDataRepository.removeCamera(storedCameras, ent)

                        Logging.v(TAG, "Updating camera: $ent")

                        // Matching is by modelId: a stored camera takes the incoming status
                        // through updateStatus and is written back, while an unknown ID stores the
                        // incoming Camera as it is.
                        val camera = repository.getCameraWithWindows(ent.modelId)
                        if (camera != null) {
                            // Update existing
                            camera.updateStatus(ent)
                            repository.put(camera)
                        } else {
                            //Add the non-existing camera to the Database
                            repository.put(ent)
                        }
                    }
                    // All non-duplicate cameras have been put back already, delete the rest
                    for (entity in storedCameras) {
                        // Whatever removeCamera left in storedCameras is deleted here; if it drops
                        // each incoming match, then stored A, B, C with incoming A, D ends with A
                        // updated, D added, and B and C removed.
                        repository.removeModel(entity)
                    }

                    // Update the snapshot cache
                    snapshotService.takeLoginSnapshots()
                }

                Logging.v(TAG, "CameraStatus(es) parsed")
                // Posted after the repository writes, so subscribers that reload cameras see the
                // synced list.
                BusProvider.post(CamerasUpdatedEvent(CamerasUpdatedEvent.EventType.STATUS))
            }
        } else {
            Logging.e(TAG, "Can't parse CameraStatusList: message is null")
        }
    }


    fun processBatteryLevel(response: GetCameraBatteryLevelResponse?) {
        if (response != null) {
            // Looked up by response.cameraId; an unknown camera or a null response is ignored with
            // no log and no event.
            val camera = cameraDataRepository.getCameraWithWindows(response.cameraId)
            if (camera != null) {

                // copy battery info from the response onto the desired camera object
                camera.batteryLevel = response.batteryLevel
                camera.isAcPowerAttached = response.isAcPowerAttached
                camera.isBatteryPackAttached = response.isBatteryPackAttached
                camera.isUsbPowerAttached = response.isUsbPowerAttached

                // Written back before the BATTERY event, so listeners that reload the camera see
                // the new power fields.
                cameraDataRepository.put(camera)
                BusProvider.post(CamerasUpdatedEvent(CamerasUpdatedEvent.EventType.BATTERY))

                Logging.v(TAG, String.format("Updated battery level for camera ID %s: Level %d",
                    response.requestId, response.cameraId))
            }
        }
    }

    companion object {
        /**
         * Log tag
         */
        private const val TAG = "push"
    }
}
