/*
 * Applies a full configuration push message to the local database in a fixed order: system
 * settings, users, sensors, keyfobs through the quarizo processor, keypads, grid controllers and
 * finally base stations. Users and base stations are rewritten through content provider batches
 * that queue a delete ahead of one insert per JSON element. Sensors and grid controllers are
 * collected into maps keyed by id and handed to DeviceUtils.synchronizeDevicesWithServer. The
 * keypad and quarizo processors are injected in the constructor, which also fills triggerMap to
 * translate sensor trigger codes into text. The application's base V3 flag is set while the grid
 * and base lists are walked.
 */
package com.pelrevel.phone.pushApi.processors;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.database.UsersProvider;
import com.pelrevel.phone.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import org.codehaus.jackson.JsonNode;

/**
 * Processes a configuration push message and creates or updates the
 * system settings, users, sensors, keyfobs, keypads, grid controllers
 * and base stations in the database.
 */
public class HPPConfigMessageProcessor extends PushApiMessageProcessor {

    private static final String TAG = HPPConfigMessageProcessor.class.getCanonicalName();

    /**
     * JSON keys of the lists handed to the injected keypad and quarizo processors. findPath
     * locates them at any depth, and a missing key gives a missing node rather than null.
     */
    public static final String	KEYPAD_CONFIG_LIST	= "keypadConfigList";

    public static final String	QUARIZO_CONFIG_LIST	= "quarizoConfigList";

    /**
     * Maps the numeric sensor triggering code to the text stored in the database. A code outside 0
     * to 2 maps to null, so that sensor's triggering column is written as null.
     */
    protected HashMap<Integer, String>	triggerMap	= new HashMap<Integer, String>();

    /**
     * Filled by the inject call in the constructor. _process calls processConfig on it with the
     * keypad list.
     */
    @Inject
    KeypadMessageProcessor keypadMessageProcessor;

    @Inject
    QuarizoMessageProcessor quarizoMessageProcessor;

    /**
     * Creates the processor for a message from the server and injects its dependencies.
     */
    public HPPConfigMessageProcessor(JsonNode messageJson, PUSH_API_MESSAGE_TYPE messageType) {
        super(messageJson, messageType);

        // Injection must run before _process, which calls the keypad and quarizo processors.
        PelreVelApplication.getInstance().inject(this);

        // Example: a sensor with triggering 1 is stored as "external", and one with triggering 7
        // is stored as null.
        triggerMap.put(0, "internal");
        triggerMap.put(1, "external");
        triggerMap.put(2, "both");
    }

    @Override
    protected void _process(JsonNode messageJsonNode) {
        Log.d(TAG, "_process()");

        // Process the System Config
        JsonNode systemSettingsConfigNode;
        int exitDelay;
        int troubleSilenceStart;
        int troubleSilenceEnd;
        boolean iscelsius;
        boolean homephoneline;
        String predialdigit;
        String callwaitingdefeat;
        boolean autoarmedstay;
        boolean onetoucharming;
        boolean remoteArmExitDelayEnabled;
        boolean swingerBypassEnabled;
        int swingTrips;
        int dialDelay;

        // When systemSettingsConfig is absent, findPath yields a missing node, every field below
        // reads as 0, false or null, and those defaults are still written.
        systemSettingsConfigNode = messageJsonNode.findPath("systemSettingsConfig");
        exitDelay = systemSettingsConfigNode.findPath("exitDelay").getIntValue();
        troubleSilenceStart = systemSettingsConfigNode.findPath("troubleSilenceStart").getIntValue();
        troubleSilenceEnd = systemSettingsConfigNode.findPath("troubleSilenceEnd").getIntValue();
        iscelsius = systemSettingsConfigNode.findPath("celsius").getBooleanValue();
        homephoneline = systemSettingsConfigNode.findPath("homePhoneLine").getBooleanValue();
        // The dial strings are read with getTextValue, so a numeric JSON value under these keys
        // reads as null rather than its digits.
        predialdigit = systemSettingsConfigNode.findPath("preDialDigits").getTextValue();
        callwaitingdefeat = systemSettingsConfigNode.findPath("callWaitingDefeat").getTextValue();
        autoarmedstay = systemSettingsConfigNode.findPath("autoArmedStay").getBooleanValue();
        onetoucharming = systemSettingsConfigNode.findPath("oneTouchArming").getBooleanValue();
        remoteArmExitDelayEnabled = systemSettingsConfigNode.findPath("remoteArmExitDelayEnabled").getBooleanValue();
        swingerBypassEnabled = systemSettingsConfigNode.findPath("swingerBypassEnabled").getBooleanValue();
        swingTrips = systemSettingsConfigNode.findPath("swingTrips").getIntValue();
        dialDelay = systemSettingsConfigNode.findPath("dialDelay").getIntValue();

        ContentValues values = new ContentValues();

        values.put("exitdelay", exitDelay);
        values.put("troublesilencestart", troubleSilenceStart);
        values.put("troublesilenceend", troubleSilenceEnd);
        values.put("iscelsius", iscelsius);
        values.put("homephoneline", homephoneline);
        values.put("predialdigit", predialdigit);
        values.put("callwaitingdefeat", callwaitingdefeat);
        values.put("autoarmedstay", autoarmedstay);
        values.put("onetoucharming", onetoucharming);
        values.put("remotearmexitdelayenabled", remoteArmExitDelayEnabled);
        values.put("swingerbypassenabled", swingerBypassEnabled);
        values.put("swingtrips", swingTrips);
        values.put("dialdelay", dialDelay);

        // Settings are written as a single update with no selection, before any user or device
        // list is touched.
        PelreVelApplication.getInstance().getContentResolver().update(SystemStateProvider.SystemSettings.CONTENT_URI, values, null, null);

        // users
        processUserConfigList(messageJsonNode);

        // sensors
        Map<Integer, ContentValues> serverSensorMap = new HashMap<Integer, ContentValues>();
        // Sensors are keyed by id, so two entries with the same id leave only the later one in the
        // map. A missing list has no elements, and an empty map is passed on.
        JsonNode sensorConfigNodeList = messageJsonNode.findPath("sensorConfigList");

        Iterator<JsonNode> it = sensorConfigNodeList.getElements();
        while (it.hasNext()) {

            JsonNode sensorConfigNode = it.next();

            // The id is read here for the map key and again inside getSensorContentValues.
            // findPath("id") takes the first id it meets in the node, nested ones included.
            int id = sensorConfigNode.findPath("id").getIntValue();

            // The settings ContentValues has already been written, so reusing the variable here
            // does not alter what was stored.
            values = getSensorContentValues(sensorConfigNode);

            serverSensorMap.put(id, values);
        }
        // The whole map is passed with the SENSOR type. Which rows change is decided inside
        // DeviceUtils.
        DeviceUtils.synchronizeDevicesWithServer(serverSensorMap, DevicesProvider.DeviceType.SENSOR);

        // keyfobs
        quarizoMessageProcessor.processConfig(messageJsonNode.findPath(QUARIZO_CONFIG_LIST));

        // keypads
        keypadMessageProcessor.processConfig(messageJsonNode.findPath(KEYPAD_CONFIG_LIST));

        // grids
        Map<Integer, ContentValues> serverControllerMap = new HashMap<Integer, ContentValues>();
        JsonNode controllerConfigNodeList = messageJsonNode.findPath("gridControllerConfigList");

        it = controllerConfigNodeList.getElements();
        while (it.hasNext()) {
            // setBaseV3(false) runs once per grid controller, so an empty list leaves the flag
            // untouched. Base stations are processed afterwards and set it to true, so a message
            // containing both ends with the flag true.
            PelreVelApplication.getInstance().setBaseV3(false);
            JsonNode gridControllerConfigNode = it.next();

            int id = gridControllerConfigNode.findPath("id").getIntValue();
            String name = gridControllerConfigNode.findPath("name").getTextValue();
            int type = gridControllerConfigNode.findPath("gcType").getIntValue();
            boolean stayExitToneEnabled = gridControllerConfigNode.findPath("stayExitToneEnabled")
                                                                  .getBooleanValue();
            boolean awayExitToneEnabled = gridControllerConfigNode.findPath("awayExitToneEnabled")
                                                                  .getBooleanValue();
            boolean instStayExitToneEnabled = gridControllerConfigNode.findPath("instStayExitToneEnabled")
                .getBooleanValue();
            boolean instAwayExitToneEnabled = gridControllerConfigNode.findPath("instAwayExitToneEnabled")
                .getBooleanValue();
            boolean entryToneEnabled = gridControllerConfigNode.findPath("entryToneEnabled")
                                                               .getBooleanValue();
            boolean backLightOn = gridControllerConfigNode.findPath("backlightOn").getBooleanValue();
            boolean panicEnabled = gridControllerConfigNode.findPath("panicEnabled").getBooleanValue();
            boolean chimeEnabled = gridControllerConfigNode.findPath("chimeEnabled").getBooleanValue();

            values = new ContentValues();

            // The JSON id doubles as _id and gcType is stored as subtype. Every controller from
            // this message starts with state 0.
            values.put("_id", id);
            values.put("name", name);
            values.put("subtype", type);
            values.put("stayExitToneEnabled", stayExitToneEnabled);
            values.put("awayExitToneEnabled", awayExitToneEnabled);
            values.put("instStayExitToneEnabled", instStayExitToneEnabled);
            values.put("instAwayExitToneEnabled", instAwayExitToneEnabled);
            values.put("entryToneEnabled", entryToneEnabled);
            values.put("backLightOn", backLightOn);
            values.put("panicEnabled", panicEnabled);
            values.put("state", 0);
            values.put("chimeEnabled", chimeEnabled);

            serverControllerMap.put(id, values);
        }

        // Controllers go through the same map synchronisation as sensors, under the CONTROLLER
        // type.
        DeviceUtils.synchronizeDevicesWithServer(serverControllerMap, DevicesProvider.DeviceType.CONTROLLER);

        // base controllers
        processBaseConfigList(messageJsonNode);
    }

    /**
     * Replaces all stored base stations with the ones in the message.
     */
    protected void processBaseConfigList(JsonNode messageJsonNode) {
        // The delete is queued first, so it runs before the inserts in the same batch; placed
        // after them, it would act on the rows just inserted. With an empty or missing list, the
        // batch holds only the delete.
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<ContentProviderOperation>();

        // add delete all records from devices provider
        cpOperations.add(buildNewDeleteOperation(DevicesProvider.BaseV3s.CONTENT_URI));

        JsonNode baseConfigNodeList = messageJsonNode.findPath("baseConfigList");

        Iterator<JsonNode> it = baseConfigNodeList.getElements();
        while (it.hasNext()) {
            // Set on each base element, so the flag becomes true only when at least one base
            // station is present, and it is left unchanged otherwise.
            PelreVelApplication.getInstance().setBaseV3(true);

            JsonNode baseConfigNode = it.next();
            ContentValues values = getBaseConfigContentValues(baseConfigNode);

            // add insert to batch operations
            cpOperations.add(buildNewInsert(DevicesProvider.BaseV3s.CONTENT_URI, values));
        }

        applyBatch("com.pelrevel.provider.DevicesProvider", cpOperations);
    }

    /**
     * Builds one base station row from its JSON node. Several JSON keys differ from their column
     * names, for example type is stored as subtype and gprnAPN as gprsAPN, so renaming a key means
     * checking both sides.
     */
    protected ContentValues getBaseConfigContentValues(JsonNode baseConfigNode) {
        ContentValues values;
        int id = baseConfigNode.findPath("id").getIntValue();
        String name = baseConfigNode.findPath("name").getTextValue();
        int type = baseConfigNode.findPath("type").getIntValue();
        String version = baseConfigNode.findPath("version").getTextValue();
        String serialNumber = baseConfigNode.findPath("serialNumber").getTextValue();
        String modelNumber = baseConfigNode.findPath("modelNumber").getTextValue();
        boolean alarmEnabled = baseConfigNode.findPath("alarmEnabled").getBooleanValue();
        String gprsApn = baseConfigNode.findPath("gprnAPN").getTextValue();
        int customerWirelessType = baseConfigNode.findPath("customerWirelessType").getIntValue();
        // Wi-Fi passwords and SSIDs are copied as text into the row. A missing or non-text value
        // becomes null.
        String customerWifiPassword = baseConfigNode.findPath("customerWifiPassword").getTextValue();
        String customerSsid = baseConfigNode.findPath("customerSsid").getTextValue();
        String baseWifiPassword = baseConfigNode.findPath("baseWifiPassword").getTextValue();
        String baseSsid = baseConfigNode.findPath("baseSsid").getTextValue();
        int baseWirelessType = baseConfigNode.findPath("baseWirelessType").getIntValue();
        boolean gsmInternalAntenna = baseConfigNode.findPath("gsmInternalAntenna")
                                                   .getBooleanValue();
        boolean ledEnabled = baseConfigNode.findPath("ledEnabled").getBooleanValue();
        boolean speakerEnabled = baseConfigNode.findPath("speakerEnabled").getBooleanValue();
        boolean stayExitToneEnabled = baseConfigNode.findPath("stayExitToneEnabled")
                                                    .getBooleanValue();
        boolean awayExitToneEnabled = baseConfigNode.findPath("awayExitToneEnabled")
                                                    .getBooleanValue();
        boolean instStayExitToneEnabled = baseConfigNode.findPath("instStayExitToneEnabled")
                                                        .getBooleanValue();
        boolean instAwayExitToneEnabled = baseConfigNode.findPath("instAwayExitToneEnabled")
                                                        .getBooleanValue();
        boolean entryToneEnabled = baseConfigNode.findPath("entryToneEnabled").getBooleanValue();
        boolean sirenEnabled = baseConfigNode.findPath("sirenEnabled").getBooleanValue();
        boolean chimeEnabled = baseConfigNode.findPath("chimeEnabled").getBooleanValue();
        boolean troubleBeepEnabled = baseConfigNode.findPath("troubleBeepEnabled").getBooleanValue();
        boolean panicEnabled = baseConfigNode.findPath("panicEnabled").getBooleanValue();
        boolean backlightAutoOffEnabled = baseConfigNode.findPath("backlightAutoOffEnabled")
                                                        .getBooleanValue();
        String simicc = baseConfigNode.findPath("SIMICC").getTextValue();
        String wifiMACAddress = baseConfigNode.findPath("wifiMACAddress").getTextValue();
        String etherMACAddress = baseConfigNode.findPath("etherMACAddress").getTextValue();

        values = new ContentValues();
        values.put("_id", id);
        values.put("name", name);
        values.put("subtype", type);
        values.put("version", version);
        values.put("serialNumber", serialNumber);
        values.put("modelNumber", modelNumber);
        values.put("alarmEnabled", alarmEnabled);
        values.put("gprsAPN", gprsApn);
        values.put("customerWirelessType", customerWirelessType);
        values.put("customerWifiPassword", customerWifiPassword);
        values.put("customerSsid", customerSsid);
        values.put("baseWifiPassword", baseWifiPassword);
        values.put("baseSsid", baseSsid);
        values.put("baseWirelessType", baseWirelessType);
        values.put("gasmInternalAntenna", gsmInternalAntenna);
        values.put("ledEnabled", ledEnabled);
        values.put("speakerEnabled", speakerEnabled);
        values.put("stayExitToneEnabled", stayExitToneEnabled);
        values.put("awayExitToneEnabled", awayExitToneEnabled);
        values.put("instStayExitToneEnabled", instStayExitToneEnabled);
        values.put("instAwayExitToneEnabled", instAwayExitToneEnabled);
        values.put("entryToneEnabled", entryToneEnabled);
        values.put("sirenEnabled", sirenEnabled);
        values.put("chimeEnabled", chimeEnabled);
        values.put("troubleBeepEnabled", troubleBeepEnabled);
        values.put("panicEnabled", panicEnabled);
        values.put("backlightAutoOffEnabled", backlightAutoOffEnabled);
        values.put("SIMICC", simicc);
        values.put("wifiMACAddress", wifiMACAddress);
        values.put("etherMACAddress", etherMACAddress);
        // Every base row starts with state 0, whatever the message holds.
        values.put("state", 0);
        return values;
    }

    /**
     * Replaces all stored users with the ones in the message.
     */
    protected void processUserConfigList(JsonNode messageJsonNode) {
        // As with base stations, the delete precedes the inserts in one batch, so an empty
        // userConfigList produces a batch holding only the delete.
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<ContentProviderOperation>();

        cpOperations.add(buildNewDeleteOperation(UsersProvider.Users.CONTENT_URI));

        JsonNode userConfigNodeList = messageJsonNode.findPath("userConfigList");

        Iterator<JsonNode> it = userConfigNodeList.getElements();
        while (it.hasNext()) {
            JsonNode userConfigNode = it.next();
            ContentValues values = getUserContentValues(userConfigNode);

            // Each user element becomes one insert, in message order.
            cpOperations.add(buildNewInsert(UsersProvider.Users.CONTENT_URI, values));
        }

        applyBatch("com.pelrevel.provider.UsersProvider", cpOperations);
    }

    /**
     * The user code is read as text, so a numeric JSON code reads as null. userType is stored in
     * the type column.
     */
    protected ContentValues getUserContentValues(JsonNode userConfigNode) {
        int id = userConfigNode.findPath("id").getIntValue();
        int userType = userConfigNode.findPath("userType").getIntValue();
        String name = userConfigNode.findPath("name").getTextValue();
        String code = userConfigNode.findPath("code").getTextValue();

        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("type", userType);
        values.put("name", name);
        values.put("code", code);
        // Every user is stored with quarizo_id -1 here.
        values.put("quarizo_id", -1);

        return values;
    }

    /**
     * Builds one sensor row. sensorType is stored as subtype and monitorStay as monitoredstay, and
     * the triggering code is replaced by its text from triggerMap.
     */
    protected ContentValues getSensorContentValues(JsonNode sensorConfigNode) {
        int id;
        String name;
        int type;
        boolean convenience;
        boolean enabled;
        boolean chimeenabled;
        int entrydelay;
        boolean monitoredstay;
        boolean localAlarm;
        boolean courtesyCall;
        int placement;
        boolean crossZone;
        boolean swingBypass;
        boolean dialerDelay;
        boolean fireVerify;
        int triggering;
        String triggeringString;

        name = sensorConfigNode.findPath("name").getTextValue();
        id = sensorConfigNode.findPath("id").getIntValue();
        localAlarm = sensorConfigNode.findPath("localAlarm").getBooleanValue();
        type = sensorConfigNode.findPath("sensorType").getIntValue();
        convenience = sensorConfigNode.findPath("convenience").getBooleanValue();
        enabled = sensorConfigNode.findPath("enabled").getBooleanValue();
        chimeenabled = sensorConfigNode.findPath("chimeEnabled").getBooleanValue();
        entrydelay = sensorConfigNode.findPath("entryDelay").getIntValue();
        monitoredstay = sensorConfigNode.findPath("monitorStay").getBooleanValue();;
        courtesyCall = sensorConfigNode.findPath("courtesyCall").getBooleanValue();
        placement = sensorConfigNode.findPath("placement").getIntValue();;
        crossZone = sensorConfigNode.findPath("crossZone").getBooleanValue();;
        swingBypass = sensorConfigNode.findPath("swingBypass").getBooleanValue();;
        dialerDelay = sensorConfigNode.findPath("dialerDelay").getBooleanValue();;
        fireVerify = sensorConfigNode.findPath("fireVerify").getBooleanValue();;
        triggering = sensorConfigNode.findPath("triggering").getIntValue();;
        // Example: triggering 2 gives "both". A missing triggering key reads as 0 and gives
        // "internal", so an absent key and an explicit 0 produce the same row.
        triggeringString = triggerMap.get(triggering);

        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("name", name);
        values.put("subtype", type);
        values.put("convenience", convenience);
        values.put("enabled", enabled);
        values.put("chimeenabled", chimeenabled);
        values.put("entrydelay", entrydelay);
        values.put("monitoredstay", monitoredstay);
        values.put("localAlarm", localAlarm);
        values.put("courtesyCall", courtesyCall);
        values.put("placement", placement);
        values.put("crossZone", crossZone);
        values.put("swingBypass", swingBypass);
        values.put("dialerDelay", dialerDelay);
        values.put("fireVerify", fireVerify);
        // state is reset to 0 for every sensor in the message.
        values.put("state", 0);
        values.put("triggering", triggeringString);

        return values;
    }
}
