/*
 * Declares the callbacks a listener receives as selections are made for three groups, events,
 * preconditions and actions, and each method's name says which group it belongs to. Every callback
 * takes an Int index first and returns nothing. Many action choices come in pairs, where the Delay
 * variant repeats the same values and adds a trailing delay Int.
 */
package com.pelrevel.android.pelrevel.interfaces

import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import java.util.ArrayList

interface AddRulesConfigurationListener {

    /**
     * Event callbacks run from here through onEventTypeSelected, and each carries the index plus
     * the selected value or values.
     */
    fun onEventSecurityStateSelected(index: Int, option: String)

    /**
     * deviceType is nullable while deviceId is a non-null Long, so implementations must handle a
     * missing type.
     */
    fun onEventDeviceStateSelected(index: Int, deviceType: String?, deviceId: Long, option: String)

    fun onEventDeviceSelected(index: Int, deviceType: String?, deviceId: Long, deviceClass: Int)

    fun onEventTimeOfDaySelected(index: Int, hour: Int, minute: Int)

    fun onEventSunriseSelected(index: Int, offset: Int)

    fun onEventSunsetSelected(index: Int, offset: Int)

    fun onEventTemperatureSelected(index: Int, value: Int)

    fun onEventTypeSelected(index: Int, type: String?)

    /**
     * Passes one Boolean per weekday, Sunday first, while days of the month arrive as a nullable
     * IntArray.
     */
    fun onPreconditionDaysOfWeekSelected(
        index: Int,
        sunday: Boolean,
        monday: Boolean,
        tuesday: Boolean,
        wednesday: Boolean,
        thursday: Boolean,
        friday: Boolean,
        saturday: Boolean
    )

    fun onPreconditionDaysOfMonthSelected(index: Int, days: IntArray?)

    /**
     * Start and end are passed as separate hour and minute Ints, not as one time value.
     */
    fun onPreconditionTimeRangeSelected(
        index: Int,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int
    )

    fun onPreconditionDateTimeSelected(index: Int, type: String?)

    fun onPreconditionDeviceSelected(index: Int, deviceType: String?, deviceId: Long, deviceClass: Int)

    fun onPreconditionDeviceOptionSelected(index: Int, deviceType: String?, deviceId: Long, deviceClass: Int, option: String?)

    fun onPreconditionTemperatureSelected(index: Int, value: Int)

    fun onPreconditionSecurityOptionSelected(index: Int, option: String?)

    fun onPreconditionTypeSelected(index: Int, type: String?)

    /**
     * Action callbacks start here, and the device or camera object itself may be passed as null.
     */
    fun onActionHaDeviceSelected(index: Int, baseHADevice: BaseHADevice?)

    fun onActionDimmerLevelSelected(index: Int, basicStatus: Int)

    fun onActionDimmerLevelDelaySelected(index: Int, basicStatus: Int, delay: Int)

    fun onActionHaDeviceOptionSelected(index: Int, option: String?)

    fun onActionHaDeviceDelaySelected(index: Int, option: String?, delay: Int)

    /**
     * Takes the same parameters as onActionThermostatSetPointSelected plus a trailing delay,
     * following the pairing used by the other Delay callbacks.
     */
    fun onActionThermostatSetPointDelaySelected(
        index: Int,
        opMode: Int,
        minor: Int,
        major: Int,
        scale: Int,
        option: String?,
        delay: Int
    )

    fun onActionThermostatFanModeSelected(index: Int, fanMode: Int)

    fun onActionThermostatFanModeDelaySelected(index: Int, fanMode: Int, delay: Int)

    fun onActionThermostatModeSelected(index: Int, opMode: Int)

    fun onActionThermostatModeDelaySelected(index: Int, opMode: Int, delay: Int)

    fun onActionThermostatSetPointSelected(
        index: Int,
        opMode: Int,
        minor: Int,
        major: Int,
        scale: Int,
        option: String?
    )

    fun onActionCameraSelected(index: Int, camera: Camera?)

    fun onActionCameraActionDelaySelected(index: Int, action: String?, delay: Int)

    fun onActionCameraActionSelected(index: Int, action: String?)

    /**
     * Unlike onActionCameraActionDelaySelected, this also carries a non-null list of users.
     */
    fun onActionCameraActionNotificationsSelected(
        index: Int,
        action: String?,
        delay: Int,
        users: ArrayList<User>
    )

    fun onActionCameraPrivacyDelaySelected(index: Int, privacyOn: Boolean, delay: Int)

    fun onActionCameraPrivacySelected(index: Int, privacyOn: Boolean)

    fun onActionNotificationMessageSelected(
        index: Int,
        users: ArrayList<User>,
        message: String?
    )

    /**
     * The users list is nullable here but non-null in onActionNotificationMessageSelected.
     */
    fun onActionNotificationDelaySelected(
        index: Int,
        users: ArrayList<User>?,
        message: String?,
        delay: Int
    )

    fun onActionSecurityStateDelaySelected(index: Int, state: String?, delay: Int)

    fun onActionSecurityStateSelected(index: Int, state: String?)

    /**
     * The users list is nullable, so an implementation must accept null.
     */
    fun onActionUsersSelected(index: Int, users: ArrayList<User>?)

    fun onActionTypeSelected(index: Int, type: String?)
}
