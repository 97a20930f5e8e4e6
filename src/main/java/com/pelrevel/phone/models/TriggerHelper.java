package com.pelrevel.phone.models;

import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.utils.TriggerType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Loads the alert trigger catalog from a JSON asset once, at construction, and answers lookups by
 * event type, event group, placement, camera trigger type and arm state. Every lookup returns the
 * first match, so list order decides which trigger wins when several match.
 */
public class TriggerHelper {
    private static final String TAG = TriggerHelper.class.getCanonicalName();

    public static final int ARM_DISARM = 11;
    public static final int SYSTEM_ARMED = 9;
    public static final int SYSTEM_DISARMED = 10;
    public static final int DEVICE_TROUBLE_EVENT_TYPE = 1001;
    public static final int SENSOR_TROUBLE_EVENT_TYPE = 1003;
    public static final int PHONELINE_TROUBLE_EVENT_TYPE = 1004;
    public static final int BROADBAND_TROUBLE_EVENT_TYPE = 1005;
    public static final int CELLULAR_TROUBLE_EVENT_TYPE = 1006;


    public static final String ALERT_CONFIG_TRIGGER_CATEGORIES_FILE = "serverEnums/alertConfigTriggerCategories.json";

    List<AlertTrigger> sensorTriggers = null;
    List<AlertTrigger> alarmTriggers = null;
    List<AlertTrigger> armDisarmTriggers = null;
    /**
     * Troubled-event categories are themselves AlertTriggers and are added to allAlertTriggers
     * whole, so the trouble lookups below match category entries, not individual triggers.
     */
    List<? extends AlertTrigger> troubledEventCategories = null;

    List<AlertTrigger> allAlertTriggers = new ArrayList<>();

    public TriggerHelper () throws IOException {
        this(ALERT_CONFIG_TRIGGER_CATEGORIES_FILE);
    }

    public TriggerHelper (String assetFileName) throws IOException {
        // The group and category names below must match the asset text exactly, including the '&'
        // and '/'. A name that is not found yields null, and the next call on it throws.
        JsonNode rootTreeNode = renderTriggerTreeNode(assetFileName);
        if (rootTreeNode == null) {
            throw new IOException("Failed to load trigger asset file: " + assetFileName);
        }

        AlertTrigger.TriggerGroup triggerAndAlarmsGroup =
                getTriggerGroup(rootTreeNode, "Triggers & Alarms");

        // Sensor Triggers in the traditional sense.
        AlertTrigger.TriggerCategory sensorTriggerCategory =
                getTriggerCategory(triggerAndAlarmsGroup, "Sensor");
        // allAlertTriggers is filled in this order: sensor, alarm, arm/disarm, then troubled-event
        // categories. That order sets lookup priority.
        sensorTriggers = sensorTriggerCategory.getTriggers();
        allAlertTriggers.addAll(sensorTriggers);

        // Alarm Triggers
        AlertTrigger.TriggerCategory alarmTriggerCategory =
                getTriggerCategory(triggerAndAlarmsGroup, "Alarm");
        alarmTriggers = alarmTriggerCategory.getTriggers();
        allAlertTriggers.addAll(alarmTriggers);

        // Arm/Disarm (user) triggers.
        AlertTrigger.TriggerCategory armDisarmTriggerCategory =
                getTriggerCategory(triggerAndAlarmsGroup, "Arm/Disarm");
        armDisarmTriggers = armDisarmTriggerCategory.getTriggers();
        allAlertTriggers.addAll(armDisarmTriggers);

        // Troubled Events.
        AlertTrigger.TriggerGroup troubledEventsGroup =
                getTriggerGroup(rootTreeNode, "Troubled Events");
        troubledEventCategories = troubledEventsGroup.getTriggerCategories();
        allAlertTriggers.addAll(troubledEventCategories);
    }

    /**
     * Gets the AlertTrigger for the specified eventType and eventGroup.
     * @param eventType The event type we want the alert trigger for.
     * @param eventGroupType The event group type we want the alert trigger for.
     * @return the Alert Trigger for the specified event and event group.
     */
    public AlertTrigger getAlertTrigger (Integer eventType, Integer eventGroupType) {
        // Returns the first match in allAlertTriggers order, or null when nothing matches.
        for (AlertTrigger trigger : allAlertTriggers) {
            if (trigger.getEventType() == eventType && trigger.getEventGroupType() == eventGroupType) {
                return trigger;
            }
        }
        return null;
    }

    /**
     * Gets the AlertTrigger for the specified eventType, eventGroup and sensor placement.
     * @param eventType The event type we want the alert trigger for.
     * @param eventGroupType The event group type we want the alert trigger for.
     * @param sensorPlacement The sensor placement; triggers with placement -1 match any placement.
     * @return the Alert Trigger for the specified event and event group.
     */
    public AlertTrigger getAlertTrigger (Integer eventType, Integer eventGroupType, Integer sensorPlacement) {
        // A trigger placement of -1 is a wildcard. A wildcard entry listed earlier shadows a
        // placement-specific entry with the same event type and group.
        for (AlertTrigger trigger : allAlertTriggers) {
            if (trigger.getEventType() == eventType
                && trigger.getEventGroupType() == eventGroupType
                && (trigger.getPlacement() == -1 || trigger.getPlacement() == sensorPlacement)) {

                return trigger;
            }
        }
        return null;
    }

    /**
     * Gets the AlertTrigger for the specified camera trigger type and arm state type.
     * @param cameraTriggerType, The camera trigger type we want the alert trigger for.
     * @param armStateType, The arm state type we want the alert trigger for.
     * @return the Alert Trigger for the specified camera trigger type and arm state type.
     */
    public AlertTrigger getCameraAlertTrigger (Integer cameraTriggerType, Integer armStateType) {
        // Event type and group are not checked here, so the first trigger with this camera type
        // and arm state wins, whatever category it is in.
        for (AlertTrigger trigger : allAlertTriggers) {
            if (trigger.getCameraTriggerType() == cameraTriggerType
                    && trigger.getArmStateType() == armStateType) {

                return trigger;
            }
        }
        return null;
    }

    /**
     * Gets the AlertTrigger for the specified sensor trigger type and arm state type.
     * @param sensorType, The sensor type that generated the alert, ie Panic Button, Motion, etc...
     * @param sensorPlacement, The physical location of the sensor. ie Front Door, Garage Door, etc...
     * @param cameraTriggerTypeId, The camera trigger type ID we want the alert trigger for.
     * @param armStateType, The arm state type we want the alert trigger for.
     * @return the Alert Trigger for the specified sensor trigger type and arm state type.
     */
    public AlertTrigger getSensorAlertTrigger (Integer sensorType, PelreVelApi.SensorPlacement sensorPlacement,
                                               int cameraTriggerTypeId, int armStateType) {
        // Narrows by sensor type and placement first, then by camera trigger type and arm state.
        List<AlertTrigger> sensorTriggers = getSensorAlertTriggersWithPlacement(sensorType,sensorPlacement);
        for (AlertTrigger trigger : sensorTriggers) {
            if (trigger.getCameraTriggerType() == cameraTriggerTypeId
                    && trigger.getArmStateType() == armStateType) {

                return trigger;
            }
        }
        return null;
    }

    /**
     * Gets the first AlertTrigger associated with Sensor Triggers that generate Motion detection alerts.
     * @return the first Motion alert trigger.
     */
    public AlertTrigger getMotionAlertTrigger() {
        // get(0) throws IndexOutOfBoundsException when no sensor trigger lists this type.
        return getSensorAlertTriggers(4).get(0);
    }

    /**
     * Gets the first AlertTrigger associated with Sensor Triggers that generate Glass Break alerts.
     * @return the first Glass Break alert trigger.
     */
    public AlertTrigger getGlassBreakAlertTrigger() {
        return getSensorAlertTriggers(5).get(0);
    }


    /**
     * Only the sensor category is searched. Sensor types are stored as strings, and a non-numeric
     * entry throws NumberFormatException. A trigger that lists the same type twice is added twice.
     */
    public List<AlertTrigger> getSensorAlertTriggers(int type) {
        List<AlertTrigger> foundTriggers = new ArrayList<>();
        for (AlertTrigger alertTrigger : sensorTriggers) {
            String[] sensorTypes = alertTrigger.getSensorTypes();
            for (String sensorTypeString : sensorTypes) {
                if (Integer.parseInt(sensorTypeString) == type) {
                    foundTriggers.add(alertTrigger);
                }
            }
        }
        return foundTriggers;
    }

    public List<AlertTrigger> getSensorAlertTriggersWithPlacement(Integer sensorType, PelreVelApi.SensorPlacement sensorPlacement) {
        List<AlertTrigger> foundTriggers = new ArrayList<>();
        List<AlertTrigger> sensorTriggers = getSensorAlertTriggers(sensorType);
        for (AlertTrigger sensorTrigger : sensorTriggers) {
            // A placement of -1 means the trigger is not placement specific.
            if (sensorTrigger.getPlacement() == -1 || sensorTrigger.getPlacement() == sensorPlacement.placement) {
                foundTriggers.add(sensorTrigger);
            }
        }
        return foundTriggers;
    }


    /**
     * Trouble groups are decided by eventGroupType alone, and eventType is ignored for them.
     * Switching on an Integer unboxes it, so a null group throws NullPointerException.
     */
    public TriggerType getTriggerType (Integer eventType, Integer eventGroupType) {
        switch (eventGroupType) {
            case DEVICE_TROUBLE_EVENT_TYPE:
                return TriggerType.DEVICE_TROUBLE;
            case SENSOR_TROUBLE_EVENT_TYPE:
                return TriggerType.SENSOR_TROUBLE;
            case PHONELINE_TROUBLE_EVENT_TYPE:
                return TriggerType.PHONELINE_TROUBLE;
            case BROADBAND_TROUBLE_EVENT_TYPE:
                return TriggerType.BROADBAND_TROUBLE;
            case CELLULAR_TROUBLE_EVENT_TYPE:
                return TriggerType.CELLULAR_TROUBLE;
            default:
                // Other groups are searched in the order sensor, alarm, arm/disarm. Troubled-event
                // categories are not searched here, so an unknown combination returns null.
                for (AlertTrigger trigger : sensorTriggers) {
                    if (trigger.getEventType() == eventType && trigger.getEventGroupType() == eventGroupType) {
                        return TriggerType.SENSOR;
                    }
                }

                for (AlertTrigger trigger : alarmTriggers) {
                    if (trigger.getEventType() == eventType && trigger.getEventGroupType() == eventGroupType) {
                        return TriggerType.ALARM;
                    }
                }

                for (AlertTrigger trigger : armDisarmTriggers) {
                    if (trigger.getEventType() == eventType && trigger.getEventGroupType() == eventGroupType) {
                        return TriggerType.USER;
                    }
                }
        }

        return null;
    }

    /**
     * Uses the same category priority as getTriggerType, keyed on camera trigger type and arm
     * state instead of event codes.
     */
    public TriggerType getCameraTriggerType (int cameraTriggerType, int armState) {
        for (AlertTrigger trigger : sensorTriggers) {
            if (trigger.getCameraTriggerType() == cameraTriggerType && trigger.getArmStateType() == armState) {
                return TriggerType.SENSOR;
            }
        }

        for (AlertTrigger trigger : alarmTriggers) {
            if (trigger.getCameraTriggerType() == cameraTriggerType && trigger.getArmStateType() == armState) {
                return TriggerType.ALARM;
            }
        }

        for (AlertTrigger trigger : armDisarmTriggers) {
            if (trigger.getCameraTriggerType() == cameraTriggerType && trigger.getArmStateType() == armState) {
                return TriggerType.USER;
            }
        }
        return null;
    }


    /**
     * Returns the field itself. allAlertTriggers holds its own copy of the elements, so changes to
     * this list do not reach the combined lookups.
     */
    public List<AlertTrigger> getAlarmTriggers() {
        return alarmTriggers;
    }

    public List<AlertTrigger> getArmDisarmTriggers() {
        return armDisarmTriggers;
    }

    public AlertTrigger getDeviceTroubleAlertTrigger () {
        // Trouble triggers use the same code for both event type and event group.
        return getAlertTrigger(DEVICE_TROUBLE_EVENT_TYPE, DEVICE_TROUBLE_EVENT_TYPE);

    }

    public AlertTrigger getSensorTroubleAlertTrigger () {
        return getAlertTrigger(SENSOR_TROUBLE_EVENT_TYPE, SENSOR_TROUBLE_EVENT_TYPE);
    }

    public AlertTrigger getCellularTroubleAlertTrigger () {
        return getAlertTrigger(CELLULAR_TROUBLE_EVENT_TYPE, CELLULAR_TROUBLE_EVENT_TYPE);
    }

    public AlertTrigger getBroadbandTroubleAlertTrigger () {
        return getAlertTrigger(BROADBAND_TROUBLE_EVENT_TYPE, BROADBAND_TROUBLE_EVENT_TYPE);
    }

    public AlertTrigger getPhoneLineTroubleAlertTrigger () {
        return getAlertTrigger(PHONELINE_TROUBLE_EVENT_TYPE, PHONELINE_TROUBLE_EVENT_TYPE);
    }

    public AlertTrigger getAllAlarmAlertTrigger () {
        // Follows the trouble-trigger pattern, with 1000 as both event type and group.
        return getAlertTrigger(1000, 1000);
    }

    // Helper Functions.
    // -------------------------------------------------------------------------------------------
    JsonNode renderTriggerTreeNode(String assetFileName) {
        // On IOException the failure is logged and null is returned instead of rethrowing.
        JsonNode triggerTreeNode = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            // Unknown properties are ignored so that asset fields without a model counterpart do
            // not fail parsing.
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            triggerTreeNode = mapper.readValue(
                    PelreVelApplication.getInstance().getApplicationContext().getAssets().open(assetFileName),
                    JsonNode.class);
            Log.d(TAG, "Loaded TriggerCategories server enum: " + triggerTreeNode);
        } catch (IOException iex) {
            Log.e(TAG, "Failed to parse 'alertConfigTriggerCategories' asset file!", iex);
        }
        return  triggerTreeNode;
    }

    AlertTrigger.TriggerGroup getTriggerGroup(JsonNode rootTreeNode, String groupName) throws IOException {
        // Each top-level element is fully deserialized before its name is compared. The first
        // matching group wins, and null is returned when none matches.
        Iterator<JsonNode> groupIter = rootTreeNode.getElements();
        while(groupIter.hasNext()) {
            AlertTrigger.TriggerGroup triggerGroup = renderTriggerGroup(groupIter.next());
            if (triggerGroup.getTriggerCategoryGroup().equals(groupName)) {
                return triggerGroup;
            }
        }

        return null;
    }

    private AlertTrigger.TriggerGroup renderTriggerGroup(JsonNode groupNode) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.readValue(groupNode, AlertTrigger.TriggerGroup.class);
    }

    AlertTrigger.TriggerCategory getTriggerCategory(AlertTrigger.TriggerGroup triggerGroup, String categoryName) {
        // The category name match is exact and case-sensitive. Returns null when no category
        // matches.
        for (AlertTrigger.TriggerCategory category : triggerGroup.triggerCategories) {
            if (category.getTriggerName().equals(categoryName)) {
                return category;
            }
        }
        return null;
    }

}
