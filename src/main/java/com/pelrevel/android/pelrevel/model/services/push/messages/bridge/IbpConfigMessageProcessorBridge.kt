/*
 * Applies a configuration push message to local state. It saves the message timestamp, converts
 * the message's cameras and their motion windows and hands them to the camera repository, then
 * reconciles the stored alerts against the incoming alert list, and finally posts an update event
 * on the bus. The repositories and providers are injected from the application component when the
 * object is built, so process can be called right after construction. Alert reconciliation holds
 * the alert repository's monitor while it reads, adds and removes alerts.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.Context
import android.content.OperationApplicationException
import android.os.RemoteException
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.IBPConfigTimeStampProvider
import com.pelrevel.android.pelrevel.dagger.repositories.AlertDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository
import com.pelrevel.android.pelrevel.dagger.services.CameraManager
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.IbpConfigUpdateEvent
import com.pelrevel.android.pelrevel.model.domain.transport.IbpConfigTransport
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.Window
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.dLogD
import com.pelrevel.android.pelrevel.utils.dLogE
import javax.inject.Inject

class IbpConfigMessageProcessorBridge(context: Context) {

    companion object {
        private const val TAG: String = "push"
        private const val CLASS_NAME = "IbpConfigMessageProcessorBridge"
    }

    @Inject
    lateinit var alertDataRepository: AlertDataRepository
    @Inject
    lateinit var cameraDataRepository: CameraDataRepository
    @Inject
    lateinit var ibpConfigTimeStampProvider: IBPConfigTimeStampProvider
    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider
    @Inject
    lateinit var snapshotService: CameraManager

    init {
        // Injection runs in the initializer, so each lateinit field below is assigned before any
        // method of this object can use it.
        PelreVelApplication.appComponent.inject(this)
    }

    private fun applyBatch(authority: String, cpOperations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        try {
            val contentProviderResult = PelreVelApplication.instance
                    .contentResolver
                    .applyBatch(authority, cpOperations)
            contentProviderResult.forEach {
                dLogE { it.toString() }
            }

            return contentProviderResult
        } catch (e: RemoteException) {
            dLogE { e.toString() }
        } catch (e: OperationApplicationException) {
            dLogE { e.toString() }
        }

        return arrayOf()
    }

    // alerts of these event groups are not stored
    private fun isAlertExcluded(alertTransport: IbpConfigTransport.AlertConfigurationTransport): Boolean {
        val eventGroup = alertTransport.eventGroup
        // Tests membership in four fixed event group values; a matching alert is filtered out
        // before conversion and so never reaches the repository.
        return eventGroup == 704
                || eventGroup == 621
                || eventGroup == 1013
                || eventGroup == 2000
    }

    private fun processAlertConfigurations(alertConfigurationTransports: List<IbpConfigTransport.AlertConfigurationTransport>?) {
        if (alertConfigurationTransports != null) {
            // Excluded alerts are dropped before conversion. An empty incoming list becomes an
            // empty ArrayList that still goes through synchronization rather than being skipped.
            val alertConfigurations = if (alertConfigurationTransports.isNotEmpty()) alertConfigurationTransports.filter { !isAlertExcluded(it) }.map { Alert.fromTransport(it) }.toList()
            else ArrayList()

            // Any exception from synchronization is caught and logged here, so a failed alert sync
            // does not stop process from posting its update event afterwards.
            try {
                synchronizeNewAlertsWithServer(alertConfigurations)
            } catch (exception: Exception) {
                dLogE { "${exception.javaClass} $exception" }
            }
        } else {
            // A null list skips synchronization entirely, so the stored alerts are not touched.
            dLogE {
                "null alert configurations from server."
            }
        }
    }

    private fun processCameraConfigurations(cameraConfigurationTransports: List<IbpConfigTransport.CameraConfigurationTransport>) {
        // Each transport becomes a Camera. Motion windows are attached only when the transport has
        // at least one; otherwise the windows set by Camera.fromTransport are kept.
        val cameraConfigurations = if (cameraConfigurationTransports.isNotEmpty()) cameraConfigurationTransports.map {
            val converted = Camera.fromTransport(it)

            val motionWindowTransports = it.motionWindows
            if (motionWindowTransports.isNotEmpty()) {
                val motionWindows = ArrayList<Window>()
                motionWindowTransports.forEach {
                    // Each window takes the converted camera's modelId, so a window is tied to its
                    // camera by the camera's model id and not by any value from the window
                    // transport.
                    val window = Window(it.id, converted.modelId, it.isEnabled, it.x, it.y, it.width,
                            it.height, it.sensitivity, it.isPeopleDetectionEnabled)

                    motionWindows.add(window)
                }

                converted.windows = motionWindows
            }

            return@map converted
        }.toList()
        else ArrayList()

        // The list is handed to the repository even when it is empty.
        cameraDataRepository.setList(cameraConfigurations)

        if (cameraConfigurations.isNotEmpty()) {
            // Login snapshots are requested only when at least one camera arrived.
            snapshotService.takeLoginSnapshots()
        }

        // The cameras event is posted in every case, including when the camera list is empty.
        BusProvider.instance.post(CamerasUpdatedEvent(CamerasUpdatedEvent.EventType.CONFIG))
    }

    private fun processTimestamp(timestamp: Long?) {
        // A non-null timestamp is saved; a null one is only logged and nothing is saved.
        timestamp?.let {
            ibpConfigTimeStampProvider.save(it)
        }

        if (timestamp == null) {
            dLogE { "Timestamp currently returning null from API but should not be null. API Bug." }
        }
    }

    /**
     * Calculates difference between local Alerts and new incoming Alerts.
     * Removes ones that should be removed, adds ones that should be added.
     *
     * @param newAlerts - list of newly incoming Alerts to add, and compare with local Alert list
     */
    private fun synchronizeNewAlertsWithServer(newAlerts: List<Alert>) {
        // Locks on the repository instance so that the read, compare and write sequence below
        // cannot interleave with another block synchronized on the same object.
        synchronized(alertDataRepository) {
            val localAlerts = alertDataRepository.getAllCopies()
            val alertsToRemove = ArrayList<Alert>()
            val remainingAlertIds = ArrayList<Long>()

            // if a local alert is in the incoming list and only one of the two
            // has event type 39, the local alert is removed
            localAlerts.forEach { localAlert ->
                for (incomingAlert in newAlerts) {
                    // Example: a local alert with modelId 7 and eventType 39 against an incoming
                    // alert with modelId 7 and eventType 12 gives importanceDecreased true, so the
                    // local copy is queued. A pair going 39 to 39 or 12 to 15 is left alone.
                    val isIdentical = incomingAlert.modelId == localAlert.modelId

                    val importanceIncreased = incomingAlert.eventType == 39 &&
                            localAlert.eventType != 39
                    val importanceDecreased = incomingAlert.eventType != 39 &&
                            localAlert.eventType == 39

                    if (isIdentical && (importanceIncreased || importanceDecreased)) {
                        alertsToRemove.add(localAlert)
                        // One match per local alert is enough, and the break keeps the same local
                        // alert from being queued twice.
                        break
                    }
                }
            }

            // adds incoming alerts to local record, and to unique id list
            newAlerts.forEach { incomingAlert ->
                dLogD {
                    incomingAlert.toString()
                }

                // Every incoming alert is put, whether or not it matched a local one, and its id
                // is recorded for the stale-id query that follows.
                alertDataRepository.put(incomingAlert)
                remainingAlertIds.add(incomingAlert.modelId)
            }

            // local alert ids that aren't in new alert id list
            // should be removed
            val alertIdsToRemove = alertDataRepository.getIdsNotIn(remainingAlertIds)
            // Each stale id is looked up again, and an id whose lookup returns null is skipped.
            alertIdsToRemove.forEach { alertId ->
                val alert = alertDataRepository.getById(alertId) as Alert?
                dLogD {
                    alert.toString()
                }

                alert?.let {
                    alertDataRepository.removeModel(it)
                }
            }

            // alerts whose event type changed to or from 39 are removed
            alertsToRemove.forEach { alertToRemove ->
                alertDataRepository.removeModel(alertToRemove)
            }
        }
    }

    /**
     * Runs the timestamp, then the cameras, then the alerts, and posts IbpConfigUpdateEvent only
     * after all three. A null message posts nothing and is only logged.
     */
    fun process(msg: IbpConfigTransport?) {
        msg?.let {
            processTimestamp(it.timestamp)
            processCameraConfigurations(it.cameraConfigurations)
            processAlertConfigurations(it.alertConfigurations)

            BusProvider.instance.post(IbpConfigUpdateEvent())
        }

        if (msg == null) {
            dLogE {
                "null IBP Configuration request from server."
            }
        }
    }
}
