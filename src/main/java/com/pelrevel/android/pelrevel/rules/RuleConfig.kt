/*
 * Holds the in-progress state of a rule being assembled: the selected camera or HA device, the
 * selected event, action and precondition objects, and the growing lists of events, actions and
 * preconditions. Construction injects the device and rule providers through the application
 * component. After that, getDeviceName and getDeviceClass can resolve a device from a type string
 * and an id. The is...Added checks scan those lists so callers can tell whether a kind of event or
 * precondition is already present.
 */
package com.pelrevel.android.pelrevel.rules

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.Quarizo
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.models.Repeater
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.actionable.CameraCaptureAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.CameraPrivacyAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.NotificationAction
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DayTimePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DaysOfMonthPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DaysOfWeekPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceLevelThresholdPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.NightTimePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.Preconditionable
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.TimeRangePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceThresholdEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SunriseEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SunsetEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.TimeOfDayEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.Triggerable

import javax.inject.Inject

import kotlin.jvm.JvmField

class RuleConfig {

    // Devices
    var selectedCamera: Camera? = null
    var selectedHADevice: BaseHADevice? = null

    // Events
    var selectedDeviceStateEvent: DeviceStateEvent? = null
    var selectedDeviceThresholdEvent: DeviceThresholdEvent? = null

    /**
     * Events chosen for the rule so far; the time-of-day, sunset and sunrise checks below scan
     * this list.
     */
    var eventList = ArrayList<Triggerable>()

    // Actions
    var selectedCameraCaptureAction: CameraCaptureAction? = null
    var selectedCameraPrivacyAction: CameraPrivacyAction? = null
    var selectedNotificationAction: NotificationAction? = null

    var actionList: MutableList<Actionable> = ArrayList()

    // Preconditions
    var preconditionList: MutableList<Preconditionable> = ArrayList()
    @JvmField
    var selectedDeviceStatePrecondition: DeviceStatePrecondition? = null
    @JvmField
    var selectedDeviceLevelThresholdPrecondition: DeviceLevelThresholdPrecondition? = null

    @Inject
    lateinit var baseProvider: BaseProvider

    @Inject
    lateinit var repeaterProvider: RepeaterProvider

    @Inject
    lateinit var keypadProvider: KeypadProvider

    @Inject
    lateinit var quarizoProvider: QuarizoProvider

    @Inject
    lateinit var sensorProvider: SensorProvider

    @Inject
    lateinit var haDeviceProvider: HADeviceProvider

    @Inject
    lateinit var ruleProvider: RuleProvider

    init {
        // Fills every @Inject lateinit provider before any method can run; reading one of them
        // before injection would throw UninitializedPropertyAccessException.
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * Returns a sensor's type or an HA device's deviceClass; only the "sensor" and "ha" type
     * strings are looked up, and any other or null type, or an id with no matching device, falls
     * through to -1.
     */
    fun getDeviceClass(deviceType: String?, deviceId: Long): Int {
        when (deviceType) {
            "sensor" -> {
                val sensor = sensorProvider.getSensorById(deviceId)
                if(sensor != null) {
                    return sensor.type
                }
            }
            "ha" -> {
                val haDevice = haDeviceProvider.findDeviceById(deviceId)
                if(haDevice != null) {
                    return haDevice.deviceClass
                }
            }
        }
        return -1
    }

    /**
     * Dispatches on the type string to the matching provider; the result starts as an empty string
     * and is overwritten only when a device is found, so an unknown or null type or a missing id
     * returns an empty string.
     */
    fun getDeviceName(deviceType: String?, deviceId: Long): String {
        var deviceName = ""
        when (deviceType) {
            "base" -> {
                baseProvider.findById(deviceId)?.let {
                    deviceName = it.name
                }
            }
            "repeater" -> {
                (repeaterProvider.findById(deviceId) as Repeater?)?.let {
                    deviceName = it.name
                }
            }
            "keypad" -> {
                (keypadProvider.findById(deviceId) as Keypad?)?.let {
                    deviceName = it.name
                }
            }
            "quarizo" -> {
                (quarizoProvider.findById(deviceId) as Quarizo?)?.let {
                    deviceName = it.name
                }
            }
            "sensor" -> {
                val sensor = sensorProvider.getSensorById(deviceId)
                if(sensor != null) {
                    deviceName = sensor.name
                }
            }
            "ha" -> {
                val haDevice = haDeviceProvider.findDeviceById(deviceId)
                if(haDevice != null) {
                    // An HA device's name may be null, so it is mapped to an empty string to keep
                    // the return type non-null.
                    var name = haDevice.name
                    if(name == null) {
                        name = ""
                    }
                    deviceName = name
                }
            }
        }
        return deviceName
    }

    /**
     * Matches by type only and stops at the first DayTimePrecondition found; the days-of-month,
     * days-of-week and night-time checks follow the same pattern, and an empty list gives false.
     */
    fun isDayTimePreconditionAdded(): Boolean {
        for(precondition in preconditionList) {
            if(precondition is DayTimePrecondition) {
                return true
            }
        }
        return false
    }

    fun isDaysOfMonthPreconditionAdded(): Boolean {
        for(precondition in preconditionList) {
            if(precondition is DaysOfMonthPrecondition) {
                return true
            }
        }
        return false
    }

    fun isDaysOfWeekPreconditionAdded(): Boolean {
        for(precondition in preconditionList) {
            if(precondition is DaysOfWeekPrecondition) {
                return true
            }
        }
        return false
    }

    fun isNightTimePreconditionAdded(): Boolean {
        for(precondition in preconditionList) {
            if(precondition is NightTimePrecondition) {
                return true
            }
        }
        return false
    }

    /**
     * Scans eventList rather than preconditionList, returning true at the first TimeOfDayEvent.
     */
    fun isTimeOfDayEventAdded(): Boolean {
        for(event in eventList) {
            if(event is TimeOfDayEvent) {
                return true
            }
        }
        return false
    }

    /**
     * Unlike the type-only checks, this one needs an element that is == to the given instance,
     * which calls equals, so two time ranges count as the same only when equals says they are.
     */
    fun isTimeRangePreconditionAdded(timeRangePrecondition: TimeRangePrecondition): Boolean {
        for(precondition in preconditionList) {
            if(precondition is TimeRangePrecondition && precondition == timeRangePrecondition) {
                return true
            }
        }
        return false
    }

    /**
     * Type-only scan of eventList that returns true at the first SunsetEvent.
     */
    fun isSunsetEventAdded(): Boolean {
        for(event in eventList) {
            if(event is SunsetEvent) {
                return true
            }
        }
        return false
    }

    fun isSunriseEventAdded(): Boolean {
        for(event in eventList) {
            if(event is SunriseEvent) {
                return true
            }
        }
        return false
    }
}
