package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.AlertDataRepository
import com.pelrevel.android.pelrevel.models.Alert
import javax.inject.Inject

/**
 * Every query filters and copies under the repository's monitor, then wraps the copies in new
 * Alert objects after releasing it. Callers never receive the repository's own models.
 */
class AlertProvider {
    @Inject
    lateinit var alertDataRepository: AlertDataRepository

    /**
     * Field injection runs at construction, so alertDataRepository is ready before any query.
     */
    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    /**
     * Returns the first match in getModels() order, or null when no alert of this type lists the
     * camera.
     */
    fun findAlertEvent339ForCamera(cameraId: Long): Alert? {
        val copy = synchronized(alertDataRepository) {
            alertDataRepository.models
                .find { alert ->
                    alert.eventType == 339 &&
                            alert.alertCameraList.contains(cameraId)
                }?.copy<Alert>()
        }
        return copy?.let { Alert(it) }
    }

    fun findAlertEvent672ForCamera(cameraId: Long): Alert? {
        val copy = synchronized(alertDataRepository) {
            alertDataRepository.models
                .find { alert ->
                    alert.eventType == 672 &&
                            alert.alertCameraList.contains(cameraId)
                }?.copy<Alert>()
        }
        return copy?.let { Alert(it) }
    }

    fun findAlertEvent1017ForCamera(cameraId: Long): Alert? {
        val copy = synchronized(alertDataRepository) {
            alertDataRepository.models
                .find { alert ->
                    alert.eventType == 1017 &&
                            alert.alertCameraList.contains(cameraId)
                }?.copy<Alert>()
        }
        return copy?.let { Alert(it) }
    }

    fun findAlertEvent1016ForCamera(cameraId: Long): Alert? {
        val copy = synchronized(alertDataRepository) {
            alertDataRepository.models
                .find { alert ->
                    alert.eventType == 1016 &&
                            alert.alertCameraList.contains(cameraId)
                }?.copy<Alert>()
        }
        return copy?.let { Alert(it) }
    }

    fun getEventType39Alerts(): ArrayList<Alert> {
        val copies = synchronized(alertDataRepository) {
            alertDataRepository.models
                .filter { alert -> alert.eventType == 39 }
                .map { it.copy<Alert>() }
        }
        return ArrayList(copies.map { Alert(it) })
    }

    fun getOtherAlerts(): ArrayList<Alert> {
        val copies = synchronized(alertDataRepository) {
            // This is the complement of the other queries. Types 39, 339, 672, 1016 and 1017 are
            // excluded, so no alert appears both here and in those results.
            alertDataRepository.models
                .filter { alert -> !arrayOf(39, 339, 672, 1016, 1017).contains(alert.eventType) }
                .map { it.copy<Alert>() }
        }
        return ArrayList(copies.map { Alert(it) })
    }
}
