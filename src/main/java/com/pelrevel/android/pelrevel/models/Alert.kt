/*
 * Alert holds one alert rule for a home: its event type and group, a time window, per-weekday
 * flags, state flags, an arm state and lists of aux, camera and user IDs. An instance is built
 * from a configuration transport through fromTransport, or cloned through the copy constructor,
 * which copy() wraps for callers that work with DataModel. The alertId is also handed to DataModel
 * as the base identifier.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.model.domain.transport.IbpConfigTransport

data class Alert(
    @JvmField var alertId: Long,
    @JvmField var homeId: Long,
    @JvmField var name: String?,
    @JvmField var eventType: Int,
    @JvmField var eventGroup: Int,
    @JvmField var isAnyTime: Boolean,
    @JvmField var startTime: Int,
    @JvmField var endTime: Int,
    @JvmField var isMonday: Boolean,
    @JvmField var isTuesday: Boolean,
    @JvmField var isWednesday: Boolean,
    @JvmField var isThursday: Boolean,
    @JvmField var isFriday: Boolean,
    @JvmField var isSaturday: Boolean,
    @JvmField var isSunday: Boolean,
    @JvmField var isDoesOccur: Boolean,
    @JvmField var isEnabled: Boolean,
    @JvmField var isSystemGenerated: Boolean,
    @JvmField var isAlwaysRecordMedia: Boolean,
    @JvmField var armState: Int,
    @JvmField var auxData: List<Long>,
    @JvmField var alertCameraList: List<Long>,
    @JvmField var alertUserList: List<Long>
) : DataModel(alertId) {

    companion object {
        /**
         * Fields are mapped one to one in constructor order. The id is widened to Long and a null
         * auxData becomes an empty list. The camera and user lists are passed through as they are.
         */
        fun fromTransport(transport: IbpConfigTransport.AlertConfigurationTransport): Alert {
            return Alert(
                transport.id.toLong(),
                transport.homeId,
                transport.name,
                transport.eventType,
                transport.eventGroup,
                transport.isAnyTime,
                transport.startTime,
                transport.endTime,
                transport.isMonday,
                transport.isTuesday,
                transport.isWednesday,
                transport.isThursday,
                transport.isFriday,
                transport.isSaturday,
                transport.isSunday,
                transport.isDoesOccur,
                transport.isEnabled,
                transport.isSystemGenerated,
                transport.isAlwaysRecordMedia,
                transport.armState,
                transport.auxData ?: listOf(),
                transport.alertCameraList,
                transport.alertUserList
            )
        }

        const val TRIGGER_ARM_STATE_ALWAYS = 11

        const val CAMERA_ALERT_TYPE = 39
        const val MOTION_ALERT_TYPE = 339

        const val FAMILIAR_FACE_ALERT_TYPE = 1016
        const val UNFAMILIAR_FACE_ALERT_TYPE = 1017
        const val RING_ALERT_TYPE = 672
    }

    /**
     * The cast is unchecked, so T must be Alert or a supertype of it, or the caller fails with a
     * ClassCastException when the result is used.
     */
    override fun <T : DataModel> copy(): T = Alert(this) as T
    /**
     * Each list is copied into a new list, so the clone shares no list instance with the source.
     * eventGroup is read through getEventGroup, so a source group of 0 arrives as -1 in the copy.
     */
    constructor(alert: Alert) : this(
        alert.alertId,
        alert.homeId,
        alert.name,
        alert.eventType,
        alert.getEventGroup(),
        alert.isAnyTime,
        alert.startTime,
        alert.endTime,
        alert.isMonday,
        alert.isTuesday,
        alert.isWednesday,
        alert.isThursday,
        alert.isFriday,
        alert.isSaturday,
        alert.isSunday,
        alert.isDoesOccur,
        alert.isEnabled,
        alert.isSystemGenerated,
        alert.isAlwaysRecordMedia,
        alert.armState,
        alert.auxData.toMutableList(),
        alert.alertCameraList.toMutableList(),
        alert.alertUserList.toMutableList()
    )

    // An unset group (0) is reported as -1
    fun getEventGroup(): Int {
        val eventGroup = this.eventGroup
        // Any other value, negatives included, is returned unchanged, and the stored field keeps
        // its 0.
        return if (eventGroup == 0) -1 else eventGroup
    }

    /**
     * The value is stored as given, so setting 0 still reads back as -1 through getEventGroup.
     */
    fun setEventGroup(group: Int) {
        eventGroup = group
    }

    /**
     * Returns true only when isAnyTime and all seven weekday flags are set. startTime and endTime
     * are not checked, so isAnyTime with isSunday false returns false.
     */
    fun isAlways(): Boolean
    {
        return isAnyTime
                && isMonday
                && isTuesday
                && isWednesday
                && isThursday
                && isFriday
                && isSaturday
                && isSunday
    }

    /**
     * This prints the raw eventGroup field, so an unset group shows as 0 here but as -1 through
     * getEventGroup.
     */
    override fun toString(): String {
        return "Alert(alertId=$alertId, " +
                "homeId=$homeId, " +
                "name=$name, " +
                "eventType=$eventType, " +
                "eventGroup=$eventGroup, " +
                "isAnyTime=$isAnyTime, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "isMonday=$isMonday, " +
                "isTuesday=$isTuesday, " +
                "isWednesday=$isWednesday, " +
                "isThursday=$isThursday, " +
                "isFriday=$isFriday, " +
                "isSaturday=$isSaturday, " +
                "isSunday=$isSunday, " +
                "isDoesOccur=$isDoesOccur, " +
                "isEnabled=$isEnabled, " +
                "isSystemGenerated=$isSystemGenerated, " +
                "isAlwaysRecordMedia=$isAlwaysRecordMedia, " +
                "armState=$armState, " +
                "auxData=$auxData, " +
                "alertCameraList=$alertCameraList, " +
                "alertUserList=$alertUserList)"
    }
}
