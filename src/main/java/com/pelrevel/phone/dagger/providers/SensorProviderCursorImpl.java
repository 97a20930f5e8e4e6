/*
 * Loads Sensor models from the devices content provider's sensors URI. Each finder runs one query,
 * either unfiltered, filtered on the faulted or alarmed column, or filtered on _id. It converts
 * every row with renderSensorFromCursor and closes the cursor in a finally block, so the cursor is
 * released even if mapping throws. Each call returns a new list and nothing is cached between
 * calls.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.models.Sensor;

import java.util.ArrayList;
import java.util.List;

public class SensorProviderCursorImpl implements SensorProvider {
    Context context;

    public SensorProviderCursorImpl(Context context) {
        this.context = context;
    }

    protected Cursor getCursorForFaulted() {
        // Matches rows whose faulted column is above zero; no sort order is given, so rows come
        // back in the provider's order.
        Cursor sensorCursor = context.getContentResolver().query(DevicesProvider.Sensors.CONTENT_URI, null, "faulted> 0", null, null);
        return sensorCursor;
    }

    @Override
    public List<Sensor> findAllFaulted() {
        Cursor sensorCursor = null;
        List<Sensor> faultedSensors = new ArrayList<>();

        try {
            // The query runs inside try, so if it throws, sensorCursor stays null and the finally
            // block skips close.
            sensorCursor = getCursorForFaulted();
            while (sensorCursor.moveToNext()) {
                Sensor faultedSensor = renderSensorFromCursor(sensorCursor);
                faultedSensors.add(faultedSensor);
            }
        } finally {
            if (sensorCursor != null) {
                sensorCursor.close();
            }
        }

        return faultedSensors;
    }

    Cursor getCursorForAlarmed() {
        Cursor sensorCursor = context.getContentResolver().query(DevicesProvider.Sensors.CONTENT_URI, null,
                "alarmed> 0", null, null);
        return sensorCursor;
    }

    @Override
    public List<Sensor> findAllAlarmed() {
        Cursor sensorCursor = null;
        List<Sensor> alarmedSensors = new ArrayList<>();

        try {
            sensorCursor = getCursorForAlarmed();
            while (sensorCursor.moveToNext()) {
                Sensor alarmedSensor = renderSensorFromCursor(sensorCursor);
                alarmedSensors.add(alarmedSensor);
            }
        } finally {
            if (sensorCursor != null) {
                sensorCursor.close();
            }
        }

        return alarmedSensors;
    }

    Cursor getCursorForAll() {
        Cursor sensorCursor = context.getContentResolver().query(DevicesProvider.Sensors.CONTENT_URI, null, null,
                null, null);
        return sensorCursor;
    }

    @Override
    public List<Sensor> findAll() {
        ArrayList<Sensor> sensors = new ArrayList<Sensor>();
        Cursor sensorsCursor = null;

        try {
            sensorsCursor = getCursorForAll();

            while (sensorsCursor.moveToNext()) {
                sensors.add(renderSensorFromCursor(sensorsCursor));
            }
        } finally {
            if (sensorsCursor != null) {
                sensorsCursor.close();
            }
        }

        return sensors;
    }

    @Override
    public Sensor findById(int sensorId) {
        Sensor sensor = null;

        // -1 means no sensor: null is returned without a query. Null is also returned when no row
        // has the id, and only the first matching row is mapped.
        if (sensorId != -1) {
            String sensorWhereClause = "_id == " + sensorId;
            Cursor sensorsCursor = null;

            try {
                sensorsCursor = context.getContentResolver().query(DevicesProvider.Sensors.CONTENT_URI, null,
                        sensorWhereClause, null, null);
                if (sensorsCursor.moveToNext()) {
                    sensor = renderSensorFromCursor(sensorsCursor);
                }
            } finally {
                if (sensorsCursor != null) {
                    sensorsCursor.close();
                }
            }
        }

        return sensor;
    }

    @Override
    public List<Sensor> findByIdList(List<Integer> sensorIds) {
        List<Sensor> sensorList = new ArrayList<Sensor>();

        // A null or empty list returns an empty list without querying, which also keeps the clause
        // from becoming "_id IN ()".
        if (sensorIds != null && sensorIds.size() != 0) {
            String sensorWhereClause = "_id IN (";

            // Appends every id but the last with a trailing comma, then the last one without: ids
            // 3, 7 and 9 give "_id IN (3,7,9)". Rows come back in the provider's order, which need
            // not match sensorIds, and an id repeated in the list still matches its row once.
            for (int i = 0; i < sensorIds.size() - 1; i++) {
                sensorWhereClause += String.valueOf(sensorIds.get(i)) + ",";
            }

            sensorWhereClause += String.valueOf(sensorIds.get(sensorIds.size() - 1));

            sensorWhereClause += ")";

            Cursor sensorCursor = null;

            try {
                sensorCursor = context.getContentResolver().query(DevicesProvider.Sensors.CONTENT_URI, null,
                        sensorWhereClause, null, null);

                while (sensorCursor.moveToNext()) {
                    Sensor sensor = renderSensorFromCursor(sensorCursor);
                    sensorList.add(sensor);
                }
            } finally {
                if (sensorCursor != null) {
                    sensorCursor.close();
                }
            }
        }

        return sensorList;
    }

    /**
     * Maps the current row by column name without moving the cursor. Flag columns become true only
     * when their value is exactly 1, and any other value maps to false. The type comes from the
     * subtype column, entrydelay and placement stay plain ints, and triggering stays a string.
     */
    Sensor renderSensorFromCursor(Cursor cursor) {
        Sensor sensor = new Sensor();
        sensor.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        sensor.setName(cursor.getString(cursor.getColumnIndex("name")));
        sensor.setType(cursor.getInt(cursor.getColumnIndex("subtype")));
        sensor.setChimeEnabled(cursor.getInt(cursor.getColumnIndex("chimeenabled")) == 1);
        sensor.setConvenience(cursor.getInt(cursor.getColumnIndex("convenience")) == 1);
        sensor.setCourtesyCall(cursor.getInt(cursor.getColumnIndex("courtesyCall")) == 1);
        sensor.setCrossZone(cursor.getInt(cursor.getColumnIndex("crossZone")) == 1);
        sensor.setEnabled(cursor.getInt(cursor.getColumnIndex("enabled")) == 1);
        sensor.setEntryDelay(cursor.getInt(cursor.getColumnIndex("entrydelay")));
        sensor.setLocalAlarm(cursor.getInt(cursor.getColumnIndex("localAlarm")) == 1);
        sensor.setMonitoredStay(cursor.getInt(cursor.getColumnIndex("monitoredstay")) == 1);
        sensor.setPlacement(cursor.getInt(cursor.getColumnIndex("placement")));
        sensor.setTroubled(cursor.getInt(cursor.getColumnIndex("troubled")) == 1);
        sensor.setTampered(cursor.getInt(cursor.getColumnIndex("tampered")) == 1);
        sensor.setFaulted(cursor.getInt(cursor.getColumnIndex("faulted")) == 1);
        sensor.setLowbattery(cursor.getInt(cursor.getColumnIndex("lowbattery")) == 1);
        sensor.setTriggering(cursor.getString(cursor.getColumnIndex("triggering")));
        sensor.setBypassed(cursor.getInt(cursor.getColumnIndex("bypassed")) == 1 ? true : false);
        return sensor;
    }
}
