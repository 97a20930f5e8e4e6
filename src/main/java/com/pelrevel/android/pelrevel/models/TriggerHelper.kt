package com.pelrevel.android.pelrevel.models

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.models.AlertTrigger.TriggerCategory
import com.pelrevel.android.pelrevel.models.AlertTrigger.TriggerGroup
import com.pelrevel.android.pelrevel.utils.TriggerType
import java.io.IOException

/**
 *
 * Helper for quick lookups in the trigger configurations.
 * This class contains logic to quickly find a trigger matching a combination of
 * eventType, eventGroupType and arm state.
 *
 */
class TriggerHelper @JvmOverloads constructor(assetFileName: String = ALERT_CONFIG_TRIGGER_CATEGORIES_FILE) {
    private var sensorTriggers: List<AlertTrigger> = emptyList()
    var alarmTriggers: List<AlertTrigger> = emptyList()
    var armDisarmTriggers: List<AlertTrigger> = emptyList()
    private var troubledEventCategories: List<AlertTrigger> = emptyList()
    var allAlertTriggers: MutableList<AlertTrigger> = mutableListOf()
    val motionAlertTrigger: AlertTrigger
    val fireSirenDetectorAlertTrigger: AlertTrigger
    val glassBreakAlertTrigger: AlertTrigger
    val smokeDetectorAlertTrigger: AlertTrigger

    /**
     * get the alert trigger for all alerts that are associated with a particular sensorType
     */
    private fun getSensorAlertTriggersWithPlacement(sensorType: Int, sensorPlacement: PelreVelApi.SensorPlacement): List<AlertTrigger> {
        val alertTriggers = getSensorAlertTriggers(sensorType)
        val alertTriggersWithPlacement: MutableList<AlertTrigger> = mutableListOf()
        for (alertTrigger in alertTriggers) {
            // Placement -1 on a trigger means it applies to every placement.
            if ((alertTrigger.placement == -1 || alertTrigger.placement == sensorPlacement.placement)) {
                alertTriggersWithPlacement.add(alertTrigger)
            }
        }
        return alertTriggersWithPlacement
    }

    /**
     * get the [AlertTrigger] for an entity that belongs to a particular event type and eventGroupType
     */
    fun getAlertTrigger(eventType: Int, eventGroupType: Int): AlertTrigger? {
        for (alertTrigger in allAlertTriggers) {
            if (alertTrigger.eventType == eventType &&
                    alertTrigger.eventGroupType == eventGroupType) {
                return alertTrigger
            }
        }
        return null
    }

    /**
     * get the alert trigger for a group member that belongs to a particular event type,
     * eventGroupType, AND belongs to a particular placement in the home
     */
    private fun getAlertTrigger(eventType: Int, eventGroupType: Int, sensorPlacement: Int): AlertTrigger? {
        for (alertTrigger in allAlertTriggers) {
            if (alertTrigger.eventType == eventType &&
                    alertTrigger.eventGroupType == eventGroupType) {
                // Placement -1 matches any placement. The first entry in list order wins, so a
                // wildcard entry listed before a placement-specific one shadows it.
                if (alertTrigger.placement == -1) {
                    return alertTrigger
                }
                if (sensorPlacement == alertTrigger.placement) {
                    return alertTrigger
                }
            }
        }
        return null
    }

    /**
     * get the sensor trigger used for sensors that belong to a particular placement in the home
     */
    fun getSensorAlertTriggersWithPlacement(selectedSensors: List<Sensor>, sensorPlacement: PelreVelApi.SensorPlacement): List<AlertTrigger> {
        val alertTriggers: MutableList<AlertTrigger> = mutableListOf()

        //The trigger will be the same for a group alert for a singular sensor, or multiple sensors of the same type
        if (selectedSensors.size == 1 || containsSameSensorType(selectedSensors)) {
            val sensorType = selectedSensors[0].type
            alertTriggers.addAll(getSensorAlertTriggersWithPlacement(sensorType, sensorPlacement))
        } else {
            alertTriggers.addAll(genericSensorTriggers)
        }

        return alertTriggers
    }

    fun getAlertTrigger(
        eventType: Int,
        eventGroupType: Int,
        sensorPlacement: PelreVelApi.SensorPlacement,
        sensors: List<Sensor>
    ): AlertTrigger? {
        //Single sensor, or all of the same type
        return if (sensors.size == 1 || containsSameSensorType(sensors)) {
            // Sensor types are not used here; only event, group and placement are matched.
            getAlertTrigger(eventType, eventGroupType, sensorPlacement.placement)
        } else {
            //Mixed sensors fall back to the generic open/close triggers
            for (alertTrigger in allAlertTriggers) {
                // With mixed sensors the requested eventType is ignored. Whichever open or close
                // trigger in the group comes first is returned.
                if ((alertTrigger.eventType == MULTISENSOR_ALERT_GENERIC_TRIGGER_EVENT_TYPE_OPEN || alertTrigger.eventType == MULTISENSOR_ALERT_GENERIC_TRIGGER_EVENT_TYPE_CLOSE) &&
                        alertTrigger.eventGroupType == eventGroupType) {
                    return alertTrigger
                }
            }
            return null
        }
    }

    /**
     * Checks to see if a given [AlertTrigger] matches the given values
     */
    private fun findTrigger(alertTriggers: List<AlertTrigger>?, eventGroup: Int, eventType: Int, armState: Int): Boolean {
        // A null list matches nothing.
        alertTriggers ?: return false

        for (trigger in alertTriggers) {
            if ((trigger.eventGroupType == eventGroup) && (trigger.eventType == eventType) && (trigger.armStateType == armState)) {
                return true
            }
        }
        return false
    }

    /**
     * The generic sensor triggers should only be used when an alert fires for a group of sensors that are not the same type,
     * OR when there is no trigger specific to the sensor type.
     */
    private val genericSensorTriggers: List<AlertTrigger>
        get() {
            // A new list is built on every access, so callers may modify the result freely.
            val alertTriggers: MutableList<AlertTrigger> = ArrayList()
            for (trigger in sensorTriggers) {
                if (trigger.eventType == MULTISENSOR_ALERT_GENERIC_TRIGGER_EVENT_TYPE_OPEN || trigger.eventType == MULTISENSOR_ALERT_GENERIC_TRIGGER_EVENT_TYPE_CLOSE) {
                    alertTriggers.add(trigger)
                }
            }
            return alertTriggers
        }

    /**
     * get the alert triggers that are associated with a particular sensorType
     */
    private fun getSensorAlertTriggers(sensorType: Int): List<AlertTrigger> {
        val alertTriggers: MutableList<AlertTrigger> = ArrayList()
        //for each sensor trigger
        for (trigger in sensorTriggers) {
            // A trigger is added once per matching entry in its sensorTypes, so a type listed
            // twice yields a duplicate. Triggers with null sensorTypes never match a specific
            // type.
            trigger.sensorTypes?.apply {
                for (type in this) {
                    //if any sensortype from the alertTrigger matches the sensorType from our request
                    if (type.toInt() == sensorType) {
                        alertTriggers.add(trigger)
                    }
                }
            }
        }

        //There was not a matching trigger specifically for this sensor type, so add the generic triggers
        if (alertTriggers.isEmpty()) {
            alertTriggers.addAll(genericSensorTriggers)
        }
        return alertTriggers
    }

    private fun getTriggerCategory(
            triggerGroup: TriggerGroup,
            categoryName: String
    ): TriggerCategory? {
        // A group without categories yields null, the same as a name that is not found.
        triggerGroup.triggerCategories?.let {
            for (category in it) {
                if (category.triggerName == categoryName) {
                    return category
                }
            }
        }
        return null
    }

    private fun renderTriggerGroup(groupNode: JsonNode): TriggerGroup {
        val mapper = ObjectMapper()
        // Unknown fields in the asset are ignored instead of failing the mapping.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        return mapper.treeToValue(groupNode, TriggerGroup::class.java)
    }

    /**
     * Jackson parse errors are IOExceptions too, so a missing or malformed asset both fail
     * construction with an IllegalStateException that carries the read error.
     */
    private fun renderTriggerTreeNode(assetFileName: String): JsonNode? {
        return try {
            val mapper = ObjectMapper()
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            val node = mapper.readValue(PelreVelApplication.instance
                    .applicationContext.assets.open(assetFileName), JsonNode::class.java)
            node
        } catch (e: IOException) {
            throw IllegalStateException("Unable to read trigger asset $assetFileName", e)
        }
    }

    /**
     * The list must be non-empty. Sensors count as the same only when both type and placement are
     * equal, so two sensors of one type in different placements are treated as mixed.
     */
    fun containsSameSensorType(sensors: List<Sensor>): Boolean {
        val sensorType = sensors[0].type
        val placement = sensors[0].placement
        for (sensor in sensors) {
            if (sensorType != sensor.type || placement != sensor.placement) {
                return false
            }
        }
        return true
    }

    fun getAllAlarmAlertTrigger(): AlertTrigger? {
        // The same value is used as both event type and group type, as in the trouble lookups
        // below.
        return getAlertTrigger(1000, 1000)
    }

    fun getBroadbandTroubleAlertTrigger(): AlertTrigger? {
        // Trouble triggers are keyed with the group type equal to the event type.
        return getAlertTrigger(BROADBAND_TROUBLE_EVENT_TYPE, BROADBAND_TROUBLE_EVENT_TYPE)
    }

    fun getCameraAlertTrigger(eventGroup: Int, eventType: Int, armStateType: Int): AlertTrigger? {
        for (trigger in allAlertTriggers) {
            if ((trigger.eventGroupType == eventGroup) && (trigger.eventType == eventType) && (trigger.armStateType == armStateType)) {
                return trigger
            }
        }
        return null
    }

    /**
     * get the trigger type of a given eventGroup, eventType and armState
     */
    fun getCameraTriggerType(eventGroup: Int, eventType: Int, armState: Int): TriggerType? {
        return when {
            // The branch order gives sensor triggers precedence over alarm, and alarm over
            // arm/disarm, when a combination appears in more than one table.
            findTrigger(sensorTriggers, eventGroup, eventType, armState) -> return TriggerType.SENSOR
            findTrigger(alarmTriggers, eventGroup, eventType, armState) -> TriggerType.ALARM
            findTrigger(armDisarmTriggers, eventGroup, eventType, armState) -> TriggerType.USER
            else -> null
        }
    }

    fun getCellularTroubleAlertTrigger(): AlertTrigger? {
        return getAlertTrigger(CELLULAR_TROUBLE_EVENT_TYPE, CELLULAR_TROUBLE_EVENT_TYPE)
    }

    fun getDeviceTroubleAlertTrigger(): AlertTrigger? {
        return getAlertTrigger(DEVICE_TROUBLE_EVENT_TYPE, DEVICE_TROUBLE_EVENT_TYPE)
    }

    fun getPhoneLineTroubleAlertTrigger(): AlertTrigger? {
        return getAlertTrigger(PHONELINE_TROUBLE_EVENT_TYPE, PHONELINE_TROUBLE_EVENT_TYPE)
    }

    fun getSensorAlertTrigger(sensorType: Int, sensorPlacement: PelreVelApi.SensorPlacement,
                              eventGroup: Int, eventType: Int, armStateType: Int): AlertTrigger? {
        for (trigger in getSensorAlertTriggersWithPlacement(sensorType, sensorPlacement)) {
            if ((trigger.eventGroupType == eventGroup) && (trigger.eventType == eventType)
                    && (trigger.armStateType == armStateType)) {
                return trigger
            }
        }
        return null
    }

    fun getSensorTroubleAlertTrigger(): AlertTrigger? {
        return getAlertTrigger(SENSOR_TROUBLE_EVENT_TYPE, SENSOR_TROUBLE_EVENT_TYPE)
    }

    fun getTriggerGroup(rootTreeNode: JsonNode, groupName: String): TriggerGroup? {
        val rootElements = rootTreeNode.elements()
        while (rootElements.hasNext()) {
            // Each root element is converted until the name matches. treeToValue sits outside any
            // try, so a group that cannot be mapped throws out of init.
            val rootChild = renderTriggerGroup(rootElements.next())
            if (rootChild.triggerCategoryGroup == groupName) {
                return rootChild
            }
        }
        return null
    }

    /**
     * get the trigger type that is associated with a particular eventType and eventGroupType
     *
     * @return the trigger type or null
     */
    fun getTriggerType(eventType: Int, eventGroupType: Int): TriggerType? {
        // Trouble group types are answered from the group alone, so eventType is ignored and the
        // trigger tables are never consulted for them.
        when (eventGroupType) {
            DEVICE_TROUBLE_EVENT_TYPE -> return TriggerType.DEVICE_TROUBLE
            SENSOR_TROUBLE_EVENT_TYPE -> return TriggerType.SENSOR_TROUBLE
            PHONELINE_TROUBLE_EVENT_TYPE -> return TriggerType.PHONELINE_TROUBLE
            BROADBAND_TROUBLE_EVENT_TYPE -> return TriggerType.BROADBAND_TROUBLE
            CELLULAR_TROUBLE_EVENT_TYPE -> return TriggerType.CELLULAR_TROUBLE
        }
        for (trigger in sensorTriggers) {
            if (trigger.eventType == eventType && trigger.eventGroupType == eventGroupType) {
                return TriggerType.SENSOR
            }
        }
        for (trigger in alarmTriggers) {
            if (trigger.eventType == eventType && trigger.eventGroupType == eventGroupType) {
                return TriggerType.ALARM
            }
        }
        for (trigger in armDisarmTriggers) {
            if (trigger.eventType == eventType && trigger.eventGroupType == eventGroupType) {
                return TriggerType.USER
            }
        }
        return null
    }

    companion object {
        private const val TAG = "alert"
        private const val CLASS_NAME = "TriggerHelper"
        const val ALERT_CONFIG_TRIGGER_CATEGORIES_FILE = "sharedresources/alertConfigTriggerCategories.json"
        const val MULTISENSOR_ALERT_GENERIC_TRIGGER_EVENT_TYPE_OPEN = 3
        const val MULTISENSOR_ALERT_GENERIC_TRIGGER_EVENT_TYPE_CLOSE = 4
        const val DEVICE_TROUBLE_EVENT_TYPE = 1001
        const val SENSOR_TROUBLE_EVENT_TYPE = 1003
        const val BROADBAND_TROUBLE_EVENT_TYPE = 1005
        const val CELLULAR_TROUBLE_EVENT_TYPE = 1006
        const val PHONELINE_TROUBLE_EVENT_TYPE = 1004
        const val DOORBELL_RANG_EVENT_TYPE = 672
        const val ARM_DISARM = 11
        const val SYSTEM_ARMED = 9
        const val SYSTEM_DISARMED = 10

        const val TRIGGER_TYPE_ALARM = 0
        const val TRIGGER_TYPE_ARMED = 1
        const val TRIGGER_TYPE_DISARMED = 2
        const val TRIGGER_TYPE_SENSOR_OPENED = 3
        const val TRIGGER_TYPE_SENSOR_CLOSED = 4
        const val TRIGGER_TYPE_CAMERA_MOTION = 5
        const val TRIGGER_TYPE_DOORBELL_RANG = 6
        const val TRIGGER_TYPE_ALL = -1
    }

    init {
        val rootNode = renderTriggerTreeNode(assetFileName)
        if (rootNode != null) {
            // The order of the addAll calls below sets lookup precedence: every first-match search
            // over allAlertTriggers prefers sensor, then alarm, then arm/disarm, then
            // troubled-event entries. A missing category adds the empty default list.
            val triggersAndAlarms = getTriggerGroup(rootNode, "Triggers & Alarms")
            if (triggersAndAlarms != null) {
                getTriggerCategory(triggersAndAlarms, "Sensor")?.let { sensorTriggers = it.triggers }
                allAlertTriggers.addAll(sensorTriggers)
                getTriggerCategory(triggersAndAlarms, "Alarm")?.let { alarmTriggers = it.triggers }
                allAlertTriggers.addAll(alarmTriggers)
                getTriggerCategory(triggersAndAlarms, "Arm/Disarm")?.let {
                    armDisarmTriggers = it.triggers
                }
                allAlertTriggers.addAll(armDisarmTriggers)
                getTriggerGroup(rootNode, "Troubled Events")?.let {
                    // Troubled-event entries come from the group's categories list and not from a
                    // named category; null counts as empty.
                    troubledEventCategories = it.triggerCategories ?: emptyList()
                    allAlertTriggers.addAll(troubledEventCategories)
                }
            }
        }
        // If the asset has no trigger for type 4 and no generic open/close
        // trigger, this list is empty and indexing throws, failing construction. When no trigger
        // names type 4, element 0 is a generic open/close trigger rather than a type-specific one.
        motionAlertTrigger =  getSensorAlertTriggers(4)[0]
        fireSirenDetectorAlertTrigger = getSensorAlertTriggers(13)[0]
        glassBreakAlertTrigger = getSensorAlertTriggers(5)[0]
        smokeDetectorAlertTrigger = getSensorAlertTriggers(7)[0]
    }
}
