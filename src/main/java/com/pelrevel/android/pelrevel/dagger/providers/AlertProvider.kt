/*
 * Answers queries over the alerts held in the injected AlertDataRepository: finding the first
 * alert of a given event type that lists a camera id, or collecting every alert of one type, or of
 * none of the handled types. Each query locks the repository object while it searches and copies
 * matches, then wraps each copy in a new Alert outside the lock, so callers receive newly built
 * Alert objects rather than the stored ones. The repository is injected from the app component in
 * init, so it is set before any query runs.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.AlertDataRepository
import com.pelrevel.android.pelrevel.models.Alert
import javax.inject.Inject

class AlertProvider {
    @Inject
    lateinit var alertDataRepository: AlertDataRepository

    init {
        // Field injection happens during construction, so alertDataRepository is assigned before
        // any method can read it; reading the lateinit field earlier would throw.
        PelreVelApplication.getAppComponent().inject(this)
    }

    fun findAlertEvent339ForCamera(cameraId: Long): Alert? {
        // Holding the repository's monitor keeps other code that synchronizes on it from changing
        // the list during the scan; find returns only the first match in repository order, or null
        // when no alert fits.
        val copy = synchronized(alertDataRepository) {
            alertDataRepository.models
                .find { alert ->
                    alert.eventType == Alert.MOTION_ALERT_TYPE &&
                            alert.alertCameraList.contains(cameraId)
                }?.copy<Alert>()
        }
        return copy?.let { Alert(it) }
    }

    fun findAlertEvent672ForCamera(cameraId: Long): Alert? {
        val copy = synchronized(alertDataRepository) {
            alertDataRepository.models
                .find { alert ->
                    alert.eventType == Alert.RING_ALERT_TYPE &&
                            alert.alertCameraList.contains(cameraId)
                }?.copy<Alert>()
        }
        return copy?.let { Alert(it) }
    }

    fun findAlertEvent1017ForCamera(cameraId: Long): Alert? {
        val copy = synchronized(alertDataRepository) {
            alertDataRepository.models
                .find { alert ->
                    alert.eventType == Alert.UNFAMILIAR_FACE_ALERT_TYPE &&
                            alert.alertCameraList.contains(cameraId)
                }?.copy<Alert>()
        }
        return copy?.let { Alert(it) }
    }

    fun findAlertEvent1016ForCamera(cameraId: Long): Alert? {
        val copy = synchronized(alertDataRepository) {
            alertDataRepository.models
                .find { alert ->
                    alert.eventType == Alert.FAMILIAR_FACE_ALERT_TYPE &&
                            alert.alertCameraList.contains(cameraId)
                }?.copy<Alert>()
        }
        return copy?.let { Alert(it) }
    }

    fun getEventType39Alerts(): ArrayList<Alert> {
        val copies = synchronized(alertDataRepository) {
            alertDataRepository.models
                .filter { alert -> alert.eventType == Alert.CAMERA_ALERT_TYPE }
                .map { it.copy<Alert>() }
        }
        return ArrayList(copies.map { Alert(it) })
    }

    fun getOtherAlerts(): ArrayList<Alert> {
        val copies = synchronized(alertDataRepository) {
            // Keeps alerts whose event type is none of the five types queried by the other
            // methods; an empty repository, or one holding only those types, gives an empty list.
            alertDataRepository.models
                .filter { alert -> !arrayOf(Alert.CAMERA_ALERT_TYPE, Alert.MOTION_ALERT_TYPE, Alert.RING_ALERT_TYPE, Alert.FAMILIAR_FACE_ALERT_TYPE, Alert.UNFAMILIAR_FACE_ALERT_TYPE).contains(alert.eventType) }
                .map { it.copy<Alert>() }
        }
        return ArrayList(copies.map { Alert(it) })
    }
}
