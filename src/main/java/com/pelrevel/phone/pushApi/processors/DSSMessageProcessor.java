/*
 * Copies a status message from a JSON tree into content providers and then notifies the UI.
 * _process reads the system, ground-controller and sensor sections with findPath, writes each to
 * its provider, and then hands the keypad, quarizo and base sections to the injected processors in
 * that order. Device flags are stored per row: every row already in the provider gets a boolean
 * for each flag, so an id that is absent from a JSON list is written as false. Work that touches
 * UI singletons, the countdown timer and the event bus, is posted to the main looper.
 */
package com.pelrevel.phone.pushApi.processors;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.events.SensorStatusUpdateEvent;
import com.pelrevel.phone.utils.ArmCountDownTimer;
import com.pelrevel.phone.utils.ArmStateHelper;
import com.pelrevel.phone.utils.BusProvider;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import org.codehaus.jackson.JsonNode;

/**
 * Applies a full status push: system state, ground-controller flags and sensor flags are written
 * to their providers, then keypad, quarizo and base sections go to their own processors.
 */
public class DSSMessageProcessor extends PushApiMessageProcessor {
    private final static String TAG = DSSMessageProcessor.class.getCanonicalName();
    /**
     * Set once in the constructor; every provider read and write in this class goes through its
     * content resolver.
     */
    protected PelreVelApplication pelreVelApplication = null;

    @Inject
    KeypadMessageProcessor keypadMessageProcessor;

    @Inject
    BaseV3MessageProcessor baseV3MessageProcessor;

    @Inject
    QuarizoMessageProcessor quarizoMessageProcessor;

    public DSSMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType) {
        super(rootNode, pushApiMessageType);

        pelreVelApplication = PelreVelApplication.getInstance();

        // Fills the three @Inject processor fields; _process dereferences all of them, so they
        // must be set before it runs.
        pelreVelApplication.inject(this);
    }

    @Override
    protected void _process(JsonNode rootNode) {
        // Jackson's findPath returns a missing node rather than null, so an absent section reads
        // as false, 0, null text or no elements instead of throwing.
        final JsonNode systemStatusNode = rootNode.findPath("systemStatus");
        processSystemStatusNode(systemStatusNode);

        final JsonNode gsmStatusNode = rootNode.findPath("gsmStatus");

        final boolean noSimCard = systemStatusNode.findPath("noSimCard").getBooleanValue();
        final boolean lowSignald = systemStatusNode.findPath("lowSignald").getBooleanValue();
        final boolean simNotActive = systemStatusNode.findPath("simNotActive").getBooleanValue();
        final boolean noService = systemStatusNode.findPath("noService").getBooleanValue();

        final JsonNode gcStatusNode = rootNode.findPath("gcStatus");
        processGcStatusNode(gcStatusNode);

        final JsonNode sensorStatusNode = rootNode.findPath("sensorStatus");
        processSensorStatusNode(sensorStatusNode);

        // The sub-processors run only after the system, controller and sensor rows have been
        // written.
        keypadMessageProcessor.processStatus(rootNode.findPath("keypadStatus"));

        quarizoMessageProcessor.processStatus(rootNode.findPath("quarizoStatus"));

        baseV3MessageProcessor.processStatus(rootNode.findPath("baseStatus"));

        Log.d(TAG, "_process()");
    }

    protected void processSystemStatusNode(final JsonNode systemStatusNode) {
        final boolean jammed = systemStatusNode.findPath("jammed").getBooleanValue();
        final boolean phonedisconnect = systemStatusNode.findPath("phonedisconnect").getBooleanValue();
        final boolean troubleBeeping = systemStatusNode.findPath("troubleBeeping").getBooleanValue();
        final boolean localAlarm = systemStatusNode.findPath("localAlarm").getBooleanValue();

        // A missing armState field reads as 0, and that 0 is passed to fromIbpEnumValue like any
        // other value.
        final int armStateIbpEnumValue = systemStatusNode.findPath("armState").getIntValue();
        final PelreVelApi.ArmState armState = PelreVelApi.ArmState.fromIbpEnumValue(armStateIbpEnumValue);

        final int futureArmStateIbpEnumValue = systemStatusNode.findPath("futureArmState").getIntValue();
        final PelreVelApi.ArmState futureArmState = PelreVelApi.ArmState.fromIbpEnumValue(futureArmStateIbpEnumValue);

        final int exitDelayTimeSeconds = systemStatusNode.findPath("exitDelayTime").getIntValue();

        final int lastDisarmMethodEnumValue = systemStatusNode.findPath("lastDisarmMethod").getIntValue();
        final PelreVelApi.LastDisarmMethod lastDisarmMethod = PelreVelApi.LastDisarmMethod.fromIbpEnumValue(lastDisarmMethodEnumValue);

        String testMode = systemStatusNode.findPath("testMode").getTextValue();

        // getTextValue gives null when the field is missing or not a string, so the column falls
        // back to "none" and is never written as null.
        if (testMode == null) {
            testMode = "none";
        }

        ContentValues cv = new ContentValues();
        cv.put("armState", armState.toString());
        cv.put("futureArmState", futureArmState.toString());
        cv.put("entryOrExitDelay", exitDelayTimeSeconds);
        cv.put("lastDisarmMethod", lastDisarmMethod.getValue());
        cv.put("testMode", testMode);

        // With no selection, the update applies to every row of the system-state table.
        pelreVelApplication.getContentResolver().update(
                SystemStateProvider.SystemState.CONTENT_URI,
                cv,
                null,
                null
        );

        // The timer is touched only for a positive delay; a missing field reads as 0 and leaves
        // the running countdown unchanged. The update is posted so that it runs on the main
        // thread.
        if (exitDelayTimeSeconds > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ArmCountDownTimer.getInstance().updateDelayTime(exitDelayTimeSeconds);

                }
            });
        }
    }

    /**
     * Builds one id set per flag list, then walks every controller row and stores whether its id
     * is in each set. For example, with jammed345 [2,5], controller 5 gets jammed345 true and
     * controller 3 gets false. The sets merge duplicate ids, and asInt turns a non-numeric element
     * into 0.
     */
    protected void processGcStatusNode(final JsonNode gcStatusNode) {
        Set<Integer> jammedGCs = new TreeSet<Integer>();
        Iterator<JsonNode> iter = gcStatusNode.findPath("jammed345").getElements();
        while (iter.hasNext()) {
            jammedGCs.add(iter.next().asInt());
        }

        Set<Integer> lowBatteryGCs = new TreeSet<Integer>();
        iter = gcStatusNode.findPath("lowbattery").getElements();
        while (iter.hasNext()) {
            lowBatteryGCs.add(iter.next().asInt());
        }

        Set<Integer> noacGCs = new TreeSet<Integer>();
        iter = gcStatusNode.findPath("noac").getElements();
        while (iter.hasNext()) {
            noacGCs.add(iter.next().asInt());
        }

        Set<Integer> troubledGCs = new TreeSet<Integer>();
        iter = gcStatusNode.findPath("troubled").getElements();
        while (iter.hasNext()) {
            troubledGCs.add(iter.next().asInt());
        }

        // The flag table depends on the base type: BaseV3s for a V3 base, Controllers otherwise.
        // Both branches write the same four flags in the same way.
        if (pelreVelApplication.isBaseV3()) {
            Cursor gcCursor = pelreVelApplication.getContentResolver().query(
                    DevicesProvider.BaseV3s.CONTENT_URI,
                    DevicesProvider.BaseV3s.PROJECTION_ID, null, null, null);

            while (gcCursor.moveToNext()) {
                int controllerId = gcCursor.getInt(
                        gcCursor.getColumnIndexOrThrow("_id"));
                ContentValues values = new ContentValues();
                values.put("_id", controllerId);

                values.put("jammed345", jammedGCs.contains(controllerId));
                values.put("lowbattery", lowBatteryGCs.contains(controllerId));
                values.put("noac", noacGCs.contains(controllerId));
                values.put("troubled", troubledGCs.contains(controllerId));

                // Each row is updated by its own id-appended URI, one provider call per
                // controller.
                pelreVelApplication.getContentResolver().update(
                        ContentUris.withAppendedId(DevicesProvider.BaseV3s.CONTENT_URI, controllerId),
                        values,
                        null,
                        null
                );
            }
            gcCursor.close();

        } else {
            Cursor gcCursor = pelreVelApplication.getContentResolver().query(
                    DevicesProvider.Controllers.CONTENT_URI,
                    DevicesProvider.Controllers.PROJECTION_ID, null, null, null);

            while (gcCursor.moveToNext()) {
                int controllerId = gcCursor.getInt(
                        gcCursor.getColumnIndexOrThrow("_id"));
                ContentValues values = new ContentValues();
                values.put("_id", controllerId);

                values.put("jammed345", jammedGCs.contains(controllerId));
                values.put("lowbattery", lowBatteryGCs.contains(controllerId));
                values.put("noac", noacGCs.contains(controllerId));
                values.put("troubled", troubledGCs.contains(controllerId));

                pelreVelApplication.getContentResolver().update(
                        ContentUris.withAppendedId(DevicesProvider.Controllers.CONTENT_URI, controllerId),
                        values,
                        null,
                        null
                );
            }
            gcCursor.close();
        }
    }

    /**
     * Works like processGcStatusNode with five flag lists for the sensor rows, then derives and
     * stores the system alarm state and signals listeners.
     */
    protected void processSensorStatusNode(final JsonNode sensorStatusNode) {
        Set<Integer> alarmedSensors = new TreeSet<Integer>();
        Iterator<JsonNode> iter = sensorStatusNode.findPath("alarmed").getElements();
        while (iter.hasNext()) {
            alarmedSensors.add(iter.next().asInt());
        }

        Set<Integer> bypassedSensors = new TreeSet<Integer>();
        iter = sensorStatusNode.findPath("bypassed").getElements();
        while (iter.hasNext()) {
            bypassedSensors.add(iter.next().asInt());
        }

        Set<Integer> faultedSensors = new TreeSet<Integer>();
        iter = sensorStatusNode.findPath("faulted").getElements();
        while (iter.hasNext()) {
            faultedSensors.add(iter.next().asInt());
        }

        Set<Integer> tamperedSensors = new TreeSet<Integer>();
        iter = sensorStatusNode.findPath("tampered").getElements();
        while (iter.hasNext()) {
            tamperedSensors.add(iter.next().asInt());
        }

        Set<Integer> troubledSensors = new TreeSet<Integer>();
        iter = sensorStatusNode.findPath("troubled").getElements();
        while (iter.hasNext()) {
            troubledSensors.add(iter.next().asInt());
        }

        Cursor sensorCursor = pelreVelApplication.getContentResolver().query(
                DevicesProvider.Sensors.CONTENT_URI,
                DevicesProvider.Sensors.PROJECTION_ID, null, null, null);
        while (sensorCursor.moveToNext()) {
            int sensorId = sensorCursor.getInt(
                    sensorCursor.getColumnIndexOrThrow("_id"));
            ContentValues values = new ContentValues();
            values.put("_id", sensorId);

            values.put("bypassed", bypassedSensors.contains(sensorId));
            values.put("alarmed", alarmedSensors.contains(sensorId));
            values.put("faulted", faultedSensors.contains(sensorId));
            values.put("tampered", tamperedSensors.contains(sensorId));
            values.put("troubled", troubledSensors.contains(sensorId));

            pelreVelApplication.getContentResolver().update(
                    ContentUris.withAppendedId(DevicesProvider.Sensors.CONTENT_URI, sensorId),
                    values,
                    null,
                    null
            );
        }
        sensorCursor.close();

        // The alarm state is derived from the faulted set alone; the other four sets play no part
        // in it.
        PelreVelApi.AlarmState alarmState = renderAlarmStateFromPanicZones(faultedSensors);

        // Both branches write alarmState, so each call overwrites it, with NONE when the helper
        // returns null.
        if (alarmState != null) {
            ContentValues cv = new ContentValues();
            cv.put("alarmState", alarmState.toString());
            pelreVelApplication.getContentResolver().update(
                    SystemStateProvider.SystemState.CONTENT_URI,
                    cv,
                    null,
                    null
            );
        } else {
            ContentValues cv = new ContentValues();
            cv.put("alarmState", PelreVelApi.AlarmState.NONE.toString());
            pelreVelApplication.getContentResolver().update(
                    SystemStateProvider.SystemState.CONTENT_URI,
                    cv,
                    null,
                    null
            );
        }

        // The event is dispatched after all sensor and alarm writes, so listeners that re-query
        // see the new values.
        dispatchSensorStatusChangedEvent();
    }

    /**
     * An instance method wrapping the static helper, so a subclass can override how the alarm
     * state is derived.
     */
    public PelreVelApi.AlarmState renderAlarmStateFromPanicZones(Set<Integer> faultedSensors) {
        return ArmStateHelper.renderAlarmStateFromPanicZones(faultedSensors);
    }

    protected void dispatchSensorStatusChangedEvent() {
        // Posts to the main looper, so bus subscribers receive the event on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new SensorStatusUpdateEvent());
            }
        });
    }
}
