/*
 * Applies the device status carried by an ha_dev_status push message to the stored device records.
 * process() keeps the message for later replay and writes the controller status as ContentValues
 * through the system status provider. It then handles each device category in turn: it looks up
 * each device by id, copies the status fields, follows its endpoint statuses to endpoint records
 * keyed by the parent's modelId and endpoint number, and saves each record. Any device or endpoint
 * with no stored record sets isPendingHaStatus, and reprocess() replays the last message after
 * clearing that flag. One ModelUpdateEvent is posted at the end of each non-null message.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.ContentValues
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.dagger.providers.UnknownProvider
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.model.services.push.messages.HaStatusMessage
import com.pelrevel.android.pelrevel.models.ha.Barrier
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.models.ha.Thermostat
import com.pelrevel.android.pelrevel.models.ha.ThermostatSetPoint
import com.pelrevel.android.pelrevel.models.ha.Unknown
import com.pelrevel.android.pelrevel.utils.BusProvider
import javax.inject.Inject

/**
 * 将ha_dev_status推送消息数据更新到数据库。
 */
class HaDeviceStatusMessageProcessor() {
    /**
     * The lateinit providers are filled by the init block when the object is constructed, so every
     * method can use them afterwards.
     */
    @Inject
    lateinit var haToggleDeviceProvider: HAToggleDeviceProvider
    @Inject
    lateinit var thermostatProvider: ThermostatProvider
    @Inject
    lateinit var unknownProvider: UnknownProvider
    @Inject
    lateinit var barrierProvider: BarrierProvider
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    /**
     * Becomes true when any device or endpoint named in a message has no stored record. process()
     * only ever sets it and never clears it, so it stays true across later messages until
     * reprocess() runs.
     */
    var isPendingHaStatus = false
        private set
    /**
     * Holds only non-null messages, because process() ignores null input without replacing this
     * value.
     */
    private var lastSeenHaStatusMessage: HaStatusMessage? = null
    /**
     * Updates lights and appliances through the toggle-device provider. If a parent id is not
     * found, that entry is skipped along with all its endpoints, and the pending flag is set.
     */
    private fun processLightsAppliances(haDeviceStatus: HaStatusMessage) {
        for (haLightsAppliance in haDeviceStatus.lightsAppliances) {
            val applianceDevice = haToggleDeviceProvider.findById(haLightsAppliance.deviceId) as HADevice?
            if (applianceDevice != null) {
                applianceDevice.basicStatus = haLightsAppliance.basicStatus
                applianceDevice.isLost = haLightsAppliance.isLost
                applianceDevice.batteryLevel = haLightsAppliance.batteryLevel
                applianceDevice.meter = haLightsAppliance.meter

                // Each endpoint record takes isLost and batteryLevel from the parent status but
                // takes basicStatus and meter from its own endpoint status.
                for (endpointStatus in haLightsAppliance.endpointStatuses) {
                    // The endpoint id comes from the stored parent's modelId plus the endpoint
                    // number, so this lookup depends on the parent having been found first.
                    val haEndpointDevice =
                        haToggleDeviceProvider.findById(BaseHADevice.getEndpointDeviceId(
                            applianceDevice.modelId,
                            endpointStatus.endpoint)) as HADevice?
                    if (haEndpointDevice != null) {
                        haEndpointDevice.isLost = haLightsAppliance.isLost
                        haEndpointDevice.batteryLevel = haLightsAppliance.batteryLevel
                        haEndpointDevice.basicStatus = endpointStatus.basicStatus
                        haEndpointDevice.meter = endpointStatus.meter
                        haToggleDeviceProvider.save(haEndpointDevice)
                    } else
                        isPendingHaStatus = true
                }
                // The parent is saved even when some endpoints were missing. For example, with two
                // endpoint statuses where only one has a record, one endpoint is saved, the flag
                // is set, and the parent is still saved here.
                haToggleDeviceProvider.save(applianceDevice)
            } else
                isPendingHaStatus = true

        }
    }

    /**
     * Barriers follow the same pattern as appliances and also copy barrierSignals to the parent
     * and to every endpoint. Here the parent is saved before its endpoints are looked up.
     */
    private fun processBarriers(haDeviceStatus: HaStatusMessage) {
        for (haBarrierStatus in haDeviceStatus.barriers) {
            val barrier = barrierProvider.findById(haBarrierStatus.deviceId) as Barrier?
            if (barrier != null) {
                barrier.basicStatus = (haBarrierStatus.basicStatus)
                barrier.isLost = haBarrierStatus.isLost
                barrier.batteryLevel = haBarrierStatus.batteryLevel
                barrier.barrierSignals = haBarrierStatus.barrierSignals
                barrier.meter = haBarrierStatus.meter
                barrierProvider.save(barrier)

                for (endpintStatus in haBarrierStatus.endpointStatuses) {
                    val endpointBarrier = barrierProvider.findById(
                        BaseHADevice.getEndpointDeviceId(barrier.modelId, endpintStatus.endpoint)) as Barrier?
                    if (endpointBarrier != null) {
                        endpointBarrier.isLost = haBarrierStatus.isLost
                        endpointBarrier.batteryLevel = haBarrierStatus.batteryLevel
                        endpointBarrier.barrierSignals = haBarrierStatus.barrierSignals
                        endpointBarrier.basicStatus = endpintStatus.basicStatus
                        endpointBarrier.meter = endpintStatus.meter
                        barrierProvider.save(endpointBarrier)
                    } else {
                        isPendingHaStatus = true
                    }
                }
            } else
                isPendingHaStatus = true
        }
    }

    /**
     * Locks are stored through the toggle-device provider, not a lock-specific one, and follow the
     * appliance pattern.
     */
    private fun processLocks(haDeviceStatus: HaStatusMessage) {
        for (haLockStatus in haDeviceStatus.locks) {
            val lock = haToggleDeviceProvider.findById(haLockStatus.deviceId) as HADevice?
            if (lock != null) {
                lock.basicStatus = haLockStatus.basicStatus
                lock.batteryLevel = haLockStatus.batteryLevel
                lock.isLost = haLockStatus.isLost
                lock.meter = haLockStatus.meter

                for (endpointStatus in haLockStatus.endpointStatuses) {
                    val endpointLock =
                        haToggleDeviceProvider.findById(BaseHADevice.getEndpointDeviceId(lock.modelId,
                            endpointStatus.endpoint)) as HADevice?
                    if (endpointLock != null) {
                        endpointLock.batteryLevel = haLockStatus.batteryLevel
                        endpointLock.isLost = haLockStatus.isLost
                        endpointLock.basicStatus = endpointStatus.basicStatus
                        endpointLock.meter = endpointStatus.meter
                        haToggleDeviceProvider.save(endpointLock)
                    } else
                        isPendingHaStatus = true
                }
                haToggleDeviceProvider.save(lock)
            } else
                isPendingHaStatus = true
        }
    }

    /**
     * Sensors use the same toggle-device provider and field rules as locks.
     */
    private fun processSensors(haDeviceStatus: HaStatusMessage) {
        for (haSensorStatus in haDeviceStatus.sensors) {
            val sensor = haToggleDeviceProvider.findById(haSensorStatus.deviceId) as HADevice?
            if (sensor != null) {
                sensor.basicStatus = haSensorStatus.basicStatus
                sensor.isLost = haSensorStatus.isLost
                sensor.batteryLevel = haSensorStatus.batteryLevel
                sensor.meter = haSensorStatus.meter

                for (endpointStatus in haSensorStatus.endpointStatuses) {
                    val endpointLock =
                        haToggleDeviceProvider.findById(BaseHADevice.getEndpointDeviceId(sensor.modelId,
                            endpointStatus.endpoint)) as HADevice?
                    if (endpointLock != null) {
                        endpointLock.isLost = haSensorStatus.isLost
                        endpointLock.batteryLevel = haSensorStatus.batteryLevel
                        endpointLock.basicStatus = endpointStatus.basicStatus
                        endpointLock.meter = endpointStatus.meter
                        haToggleDeviceProvider.save(endpointLock)
                    } else
                        isPendingHaStatus = true
                }

                haToggleDeviceProvider.save(sensor)
            } else
                isPendingHaStatus = true

        }
    }

    /**
     * For unknown devices, humidity and temperature are copied from the parent status to both the
     * parent and every endpoint. They are never taken per endpoint.
     */
    private fun processUnknowns(haDeviceStatus: HaStatusMessage) {
        for (status in haDeviceStatus.unknowns) {
            val device = unknownProvider.findById(status.deviceId) as Unknown?
            if (device != null) {
                device.basicStatus = status.basicStatus
                device.isLost = status.isLost
                device.batteryLevel = status.batteryLevel
                device.meter = status.meter
                device.humidity = status.humidity
                device.temperature = status.temperature

                for (endpointStatus in status.endpointStatuses) {
                    val endpointDevice =
                        unknownProvider.findById(BaseHADevice.getEndpointDeviceId(device.modelId,
                            endpointStatus.endpoint)) as Unknown?
                    if (endpointDevice != null) {
                        endpointDevice.isLost = status.isLost
                        endpointDevice.batteryLevel = status.batteryLevel
                        endpointDevice.basicStatus = endpointStatus.basicStatus
                        endpointDevice.humidity = status.humidity
                        endpointDevice.temperature = status.temperature
                        endpointDevice.meter = endpointStatus.meter

                        unknownProvider.save(endpointDevice)
                    } else
                        isPendingHaStatus = true

                }

                unknownProvider.save(device)
            } else
                isPendingHaStatus = true
        }
    }

    /**
     * For thermostats, fan and operating mode and state come from the parent status for the parent
     * and every endpoint. Only basicStatus and meter vary per endpoint.
     */
    private fun processThermostats(haDeviceStatus: HaStatusMessage) {
        for (status in haDeviceStatus.thermostats) {
            val device = thermostatProvider.findById(status.deviceId) as Thermostat?
            if (device != null) {
                device.basicStatus = status.basicStatus
                device.batteryLevel = status.batteryLevel
                device.fanMode = status.fanMode
                device.fanState = status.fanState
                device.opMode = status.opMode
                device.opState = status.opState
                device.isLost = status.isLost
                device.meter = status.meter

                // The setpoint list is rebuilt from the message each time, so stored setpoints
                // absent from the message are dropped when the device is saved. With zero incoming
                // setpoints, the device is saved with an empty list.
                val setPoints = ArrayList<ThermostatSetPoint>(status.setpoints.size)
                for (haSetPoint in status.setpoints) {
                    val item = ThermostatSetPoint()
                    // Each setpoint is tagged with the parent's modelId.
                    item.deviceId = device.modelId
                    item.major = haSetPoint.major
                    item.minor = haSetPoint.minor
                    item.precision = haSetPoint.precision
                    item.scale = haSetPoint.scale
                    item.type = haSetPoint.type
                    setPoints.add(item)
                }

                device.setPoints = setPoints
                thermostatProvider.save(device)

                for (endSt in status.endpointStatuses) {
                    val endpointDevice =
                        thermostatProvider.findById(BaseHADevice.getEndpointDeviceId(device.modelId,
                            endSt.endpoint)) as Thermostat?
                    if (endpointDevice != null) {
                        endpointDevice.batteryLevel = status.batteryLevel
                        endpointDevice.fanMode = status.fanMode
                        endpointDevice.fanState = status.fanState
                        endpointDevice.opMode = status.opMode
                        endpointDevice.opState = status.opState
                        endpointDevice.isLost = status.isLost
                        endpointDevice.basicStatus = endSt.basicStatus
                        // Endpoints receive the same list instance as the parent, so their
                        // setpoints also carry the parent's modelId.
                        endpointDevice.setPoints = setPoints
                        endpointDevice.meter = endSt.meter
                        thermostatProvider.save(endpointDevice)
                    } else
                        isPendingHaStatus = true
                }
            } else
                isPendingHaStatus = true
        }
    }

    /**
     * Does nothing when the message has no controller status; otherwise all three values go
     * through a single save call.
     */
    private fun processControllerStatus(haDeviceStatus: HaStatusMessage) {
        val controllerStatus = haDeviceStatus.controllerStatus
        if (controllerStatus != null) {
            val cv = ContentValues()
            // The key written is sysNodeId, but the value is read from the message's sisNodeId
            // field.
            cv.put("sysNodeId", controllerStatus.sisNodeId)
            cv.put("hppZwaveNodeId",
                controllerStatus.hppZwaveNodeId)
            cv.put("isLearnModeAllowed",
                controllerStatus.isLearnModeAllowed)
            systemStatusProvider.save(cv)
        }
    }

    /**
     * The handlers run in a fixed order, controller status first and thermostats last. A null
     * message returns early: no handler runs, no event is posted, and the stored last message is
     * kept.
     */
    fun process(haDeviceStatus: HaStatusMessage?) {
        if (haDeviceStatus != null) {
            lastSeenHaStatusMessage = haDeviceStatus
            processControllerStatus(haDeviceStatus)
            processLightsAppliances(haDeviceStatus)
            processLocks(haDeviceStatus)
            processUnknowns(haDeviceStatus)
            processSensors(haDeviceStatus)
            processBarriers(haDeviceStatus)
            processThermostats(haDeviceStatus)
            // Posted once per message, even when some devices were missing and the pending flag
            // was set.
            BusProvider.post(ModelUpdateEvent<HADevice>())
        }
    }

    /**
     * The flag is cleared before the replay, so afterwards it reflects only the replayed message.
     * If no message has been seen yet, process(null) does nothing and the flag stays false.
     */
    fun reprocess() {
        isPendingHaStatus = false
        process(lastSeenHaStatusMessage)
    }

    companion object {
        private const val TAG = "push"
    }

    /**
     * Injects the providers through the application component. The class cannot work until this
     * has run, because all the lateinit fields are read inside the handlers.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
    }
}
