package com.pelrevel.phone.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.SystemStateProvider;

import java.util.Set;

public class ArmStateHelper {
    public static final String TAG = ArmStateHelper.class.getCanonicalName();

    /**
     * determines whether the supplied state is in fact an armed state
     *
     * @param state the supplied state
     * @return <code>true</code> if the system currently is in an arm state
     * or <code>false</code> if not
     */
    public static boolean isArmed(PelreVelApi.ArmState state) {
        // The delay states, ALARMED, UNKNOWN and null all return false.
        return state == PelreVelApi.ArmState.ARM_AWAY
                || state == PelreVelApi.ArmState.ARM_STAY
                || state == PelreVelApi.ArmState.ARM_STAY_INSTANT;
    }

    /**
     * determines whether the given state is not armed
     *
     * @param state state to check for
     * @return <code>true</code> if state is not armed <code>false</code> if armed
     */
    public static boolean isNotArmed(PelreVelApi.ArmState state) {
        // A null state counts as not armed.
        return !isArmed(state);
    }




    /**
     * queries the current arm state from the DB
     *
     * @return the current arm state
     */
    public static PelreVelApi.ArmState queryArmState(Context context) {
        return getArmState(context, "armState");
    }

    /**
     * queries the future arm state from the DB
     *
     * @return the future arm state
     */
    public static PelreVelApi.ArmState queryFutureArmState(Context context) {
        return getArmState(context, "futureArmState");
    }

    /**
     * Reads only the first row. Returns UNKNOWN when context is null or the table has no rows.
     */
    private static PelreVelApi.ArmState getArmState(Context context, String columnName) {
        Cursor c = null;
        PelreVelApi.ArmState myArmState = PelreVelApi.ArmState.UNKNOWN;

        if (context != null) {
            try {
                c = context.getContentResolver().query(SystemStateProvider.SystemState.CONTENT_URI,
                        SystemStateProvider.SystemState.PROJECTION_ARM_STATE, null, null, null);
                if (c != null && c.moveToFirst()) {
                    int columnIndex = c.getColumnIndexOrThrow(columnName);
                    myArmState = PelreVelApi.ArmState.fromString(c.getString(columnIndex));
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }

        }
        return myArmState;
    }

    /**
     * queries the current alarm state from the DB
     *
     * @return the current alarm state
     */
    public static PelreVelApi.AlarmState queryAlarmState(Context context) {
        // Unlike the other queries, context must not be null. An exception while reading the row,
        // such as a missing column, is logged and NONE is returned.
        PelreVelApi.AlarmState myAlarmState = PelreVelApi.AlarmState.NONE;
        Cursor c = context.getContentResolver().query(SystemStateProvider.SystemState.CONTENT_URI,
                new String[]{"alarmState"}, null, null, null);
        try {
            if (c.moveToFirst()) {
                int columnVersion = c.getColumnIndexOrThrow("alarmState");
                myAlarmState = PelreVelApi.AlarmState.getFromString(c.getString(columnVersion));
            }
        } catch (final Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return myAlarmState;
    }

    /**
     * determines whether an entry delay, an exit delay or an alarm is currently in progress
     *
     * @return <code>true</code> if an entry delay, exit delay or alarm is in progress
     * or <code>false</code> otherwise
     */
    public static boolean isEitherEntryExitDelayAlarmTriggered(Context context) {
        boolean isAlarmTriggered = false;
        Cursor c = null;
        if (context != null) {
            try {
                // Matches rows whose arm state is any of the three in-progress states. One
                // matching row is enough to return true.
                String whereClause = "armState" + " = '" + PelreVelApi.ArmState.ENTRY_DELAY.toString() + "'"
                        + " OR " + "armState" + " = '" + PelreVelApi.ArmState.EXIT_DELAY.toString() + "'"
                        + " OR " + "armState" + " = '" + PelreVelApi.ArmState.ALARMED.toString() + "'";
                c = context.getContentResolver().query(SystemStateProvider.SystemState.CONTENT_URI,
                        SystemStateProvider.SystemState.PROJECTION_ALARM_STATE, whereClause, null, null);
                if (c.getCount() > 0) {
                    isAlarmTriggered = true;
                }

            } finally {
                if (c != null) {
                    c.close();
                }
            }

        }
        Log.d(TAG, "isAlarmTriggered: " + String.valueOf(isAlarmTriggered));
        return isAlarmTriggered;
    }

    /**
     * retrieves a {@link Cursor} with all the sensors which need to be bypassed
     * for the proposed arm state.
     *
     * @param contentResolver   the {@link ContentResolver} used to query
     * @param proposedArmState  the proposed new arm state
     * @return the resulting {@link Cursor} or <code>null</code> if no resolver was supplied
     */
    public static Cursor querySensorsToBeBypassed(ContentResolver contentResolver, PelreVelApi.ArmState proposedArmState) {
        Cursor result = null;
        if (contentResolver != null) {

            // For ARM_STAY the selection reads: convenience< 1 AND ((troubled AND monitoredstay)
            // OR (tampered AND monitoredstay) OR (faulted AND monitoredstay)). For ARM_AWAY the
            // AND monitoredstay parts are absent.
            final String orderBy = "troubled" + " DESC, "
                    + "tampered" + " DESC, "
                    + "faulted" + " DESC, "
                    + "lowbattery" + " DESC";
            StringBuilder whereClauseBuilder = new StringBuilder();

            // Sensors with convenience of 1 or more are never returned, whatever their condition.
            whereClauseBuilder.append("convenience" + "< 1 AND (");
            /*
             * build a selection query which returns a cursor with all the
             * entries which should be bypassed
             */
            whereClauseBuilder.append("(" + "troubled");
            // The stay modes only bypass sensors flagged monitoredstay. Every other proposed state
            // considers all sensors.
            if (proposedArmState == PelreVelApi.ArmState.ARM_STAY_INSTANT || proposedArmState == PelreVelApi.ArmState.ARM_STAY) {
                whereClauseBuilder.append(" AND " + "monitoredstay");
            }
            whereClauseBuilder.append(")");

            whereClauseBuilder.append(" OR (" + "tampered");
            if (proposedArmState == PelreVelApi.ArmState.ARM_STAY_INSTANT || proposedArmState == PelreVelApi.ArmState.ARM_STAY) {
                whereClauseBuilder.append(" AND " + "monitoredstay");
            }
            whereClauseBuilder.append(")");

            whereClauseBuilder.append(" OR (" + "faulted");
            if (proposedArmState == PelreVelApi.ArmState.ARM_STAY_INSTANT || proposedArmState == PelreVelApi.ArmState.ARM_STAY) {
                whereClauseBuilder.append(" AND " + "monitoredstay");
            }
            whereClauseBuilder.append(")");

            // Closes the group opened after AND, so the convenience test applies to all three OR
            // branches.
            whereClauseBuilder.append(")");

            result = contentResolver.query(DevicesProvider.Sensors.CONTENT_URI,
                    DevicesProvider.Sensors.PROJECTION_SENSOR_INFO, whereClauseBuilder.toString(), null, orderBy);
        }
        return result;
    }
    private static final Integer PANIC_GENERAL_ZONE_ID = 57;
    private static final Integer PANIC_FIRE_ZONE_ID = 61;
    private static final Integer PANIC_AMBULANCE_ZONE_ID = 62;
    private static final Integer PANIC_POLICE_ZONE_ID = 63;

    /**
     * Later checks overwrite earlier ones, so police beats medical, medical beats fire, fire beats
     * general. {57, 61} gives PANIC_FIRE. Returns null when no panic zone is present.
     * faultedSensors must not be null.
     */
    public static PelreVelApi.AlarmState renderAlarmStateFromPanicZones(Set<Integer> faultedSensors) {
        PelreVelApi.AlarmState theAlarmState = null;

        if(faultedSensors.contains(PANIC_GENERAL_ZONE_ID)) {
            theAlarmState = PelreVelApi.AlarmState.PANIC_GENERAL;
        }

        if(faultedSensors.contains(PANIC_FIRE_ZONE_ID)) {
            theAlarmState = PelreVelApi.AlarmState.PANIC_FIRE;
        }

        if(faultedSensors.contains(PANIC_AMBULANCE_ZONE_ID)) {
            theAlarmState = PelreVelApi.AlarmState.PANIC_MEDICAL;
        }

        if(faultedSensors.contains(PANIC_POLICE_ZONE_ID)) {
            theAlarmState = PelreVelApi.AlarmState.PANIC_POLICE;
        }

        return theAlarmState;
    }

    /**
     * Writes only the armState column, with no selection, so every SystemState row is updated. The
     * previous value is not kept here.
     */
    public static void setArmStateTemporarily(Context context, PelreVelApi.ArmState tempState) {
        ContentValues values = new ContentValues();
        values.put("armState", tempState.toString());
        context.getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI, values, null, null);
    }
}
