package com.pelrevel.phone.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.responses.HeartbeatResponse;
import com.pelrevel.phone.database.DatabaseHelper;
import com.pelrevel.phone.events.SequentialHashUpdateEvent;
import com.pelrevel.phone.utils.BusProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Stores hashes for data sets and tracks pending hash updates, so that
 * changed data sets can be detected.
 */
public class PersistentHash {

    private static final String TAG = PersistentHash.class.getCanonicalName();

    public static final String TABLE_NAME = "PersistentHash";
    public static final String DATA_SET_NAME = "data_set_name";
    public static final String HASH_VALUE = "hash_value";
    public static final String REQUEST_CODE = "request_code";

    private static final String[] FULL_PROJECTION = new String[] {
      DATA_SET_NAME,
      REQUEST_CODE,
      HASH_VALUE
    };

    public static final boolean NON_CRITICAL = false;
    public static final boolean CRITICAL = true;

    /**
     * Each constant ties the data set name sent by the server to the request codes whose responses
     * carry its hash. Stored rows are keyed by name plus request code. A constant with no codes
     * gets an empty list.
     */
    public enum DataSet {
        AllSensorStatus("allSensorStatus", CRITICAL,
                ApiServiceHelper.API_REQUEST_CODE.GET_ALL_SENSOR_STATUS_REQUEST.code,
                ApiServiceHelper.API_REQUEST_CODE.GET_ALL_GC_STATUS_REQUEST.code),
        AnyConfig("anyConfig", CRITICAL,
                ApiServiceHelper.API_REQUEST_CODE.GET_SYSTEM_SETTING_LIST_REQUEST.code,
                ApiServiceHelper.API_REQUEST_CODE.GET_SENSOR_LIST_REQUEST.code,
                ApiServiceHelper.API_REQUEST_CODE.GET_ALL_GC_STATUS_REQUEST.code,
                ApiServiceHelper.API_REQUEST_CODE.GET_USER_LIST_REQUEST.code,
                ApiServiceHelper.API_REQUEST_CODE.GET_SYSTEM_NAME_REQUEST.code),
        CameraConfig("cameraconfig", CRITICAL,
                ApiServiceHelper.API_REQUEST_CODE.GET_CAMERA_LIST_AND_CONFIG_REQUEST.code),
        CameraState("camerastate", NON_CRITICAL,
                ApiServiceHelper.API_REQUEST_CODE.GET_CAMERA_LIST_AND_CONFIG_REQUEST.code),
        Events("events", NON_CRITICAL,
                ApiServiceHelper.API_REQUEST_CODE.GET_EVENTS_HISTORY_REQUEST.code),
        HomeAlerts("homealerts", NON_CRITICAL),
        SensorNames("sensornames", NON_CRITICAL),
        Unknown("unknown", NON_CRITICAL);




        private String dataSetName;
        private boolean critical = false;
        private Integer[] requestCodes;

        DataSet(final String dataSetName, final boolean critical, final Integer... requestCodes) {
            this.dataSetName = dataSetName;
            this.critical = critical;
            this.requestCodes = requestCodes;
        }

        /**
         * Convert a string dataset name to a DataSet enum value.
         * @param dataSetName String data set name returned from {@link #getDataSetName()}.
         * @return DataSet enum corresponding to input String.  Returns 'DataSet.Unknown' value
         *         if input dataSetName cannot be converted into a known dataSet value.
         */
        public static DataSet fromString(final String dataSetName) {
            // Unknown is the fallback for names that match no constant, including null, since
            // equals(null) is false.
            DataSet result = Unknown;

            for(DataSet dataSet : DataSet.values()) {
                if(dataSet.dataSetName.equals(dataSetName)) {
                    result = dataSet;
                    break;
                }
            }

            return result;
        }

        public String getDataSetName() {
            return dataSetName;
        }

        public boolean isCritical() {
            return critical;
        }

        public List<Integer> getRequestCodes() {
            List<Integer> reqCodes = new ArrayList<Integer>();

            // Arrays.asList gives a fixed-size list backed by the constant's array, so callers
            // must not add or remove entries.
            if(requestCodes != null && requestCodes.length > 0) {
                reqCodes = Arrays.asList(requestCodes);
            }

            return reqCodes;
        }
    }

    /**
     * Pairs a changed data set with its incoming hash so the caller can persist that hash once the
     * refresh succeeds. Being an inner class, each instance needs an enclosing PersistentHash.
     */
    public class DataSetWithValue {
        public DataSet dataSet;
        public Long hashValue;

        public DataSetWithValue(final DataSet dataSet, final Long hashValue) {
            this.dataSet = dataSet;
            this.hashValue = hashValue;
        }
    }

    private DatabaseHelper helper;
    /**
     * Holds the start time in millis of the in-flight update for each data set. A null value means
     * none is pending. It is read and written only in synchronized methods.
     */
    private HashMap<DataSet, Long> pendingDataSetHashMap = new HashMap<DataSet, Long>();
    /**
     * Bus events are posted through this handler so subscribers receive them on the main thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public PersistentHash(Context context) {
        helper = DatabaseHelper.getHelper();
    }

    /**
     * @param currentHashes The hashes from the heartbeat response
     * @return A List of the data sets, with their incoming hash values, that are currently out of date
     */
    public List<DataSetWithValue> whatChanged(HeartbeatResponse.HeartbeatData.HeartbeatHashes currentHashes) {

        // Data sets with an unexpired pending update are skipped before any database query.
        // HomeAlerts and SensorNames are never checked here. CameraState and CameraConfig share
        // one request code but are kept apart by name.
        List<DataSetWithValue> result = new ArrayList<DataSetWithValue>();

        SQLiteDatabase readable = helper.getReadableDatabase();

        if(!isChangePendingForDataSet(DataSet.AllSensorStatus) &&
            !doesPersistentHashMatchIncomingHash(DataSet.AllSensorStatus, currentHashes.getAllSensorStatus(), readable)) {
            result.add(new DataSetWithValue(DataSet.AllSensorStatus, currentHashes.getAllSensorStatus()));
        }

        if(!isChangePendingForDataSet(DataSet.AnyConfig) &&
           !doesPersistentHashMatchIncomingHash(DataSet.AnyConfig, currentHashes.getAnyConfig(), readable)) {
            result.add(new DataSetWithValue(DataSet.AnyConfig, currentHashes.getAnyConfig()));
        }

        if(!isChangePendingForDataSet(DataSet.CameraState) &&
           !doesPersistentHashMatchIncomingHash(DataSet.CameraState, currentHashes.getCamerastate(), readable)) {
            result.add(new DataSetWithValue(DataSet.CameraState, currentHashes.getCamerastate()));
        }

        if(!isChangePendingForDataSet(DataSet.CameraConfig) &&
           !doesPersistentHashMatchIncomingHash(DataSet.CameraConfig, currentHashes.getCameraconfig(), readable)) {
            result.add(new DataSetWithValue(DataSet.CameraConfig, currentHashes.getCameraconfig()));
        }

        if(!isChangePendingForDataSet(DataSet.Events) &&
            !doesPersistentHashMatchIncomingHash(DataSet.Events, currentHashes.getEvents(), readable)) {
            result.add(new DataSetWithValue(DataSet.Events, currentHashes.getEvents()));
        }

        return result;
    }

    /**
     * Determines if this dataSet has a change or update in progress.
     * @param dataSet DataSet to determine if there is a pending change for.
     * @return True if an update attempt is pending for this dataset, False if not.
     */
    private synchronized boolean isChangePendingForDataSet(DataSet dataSet) {

        boolean result = false;
        Long currentPendingHashUpdateAttempt = pendingDataSetHashMap.get(dataSet);

        if(currentPendingHashUpdateAttempt != null) {
            final Resources r = PelreVelApplication.getInstance().getApplicationContext().getResources();
            final int dataSetTimeoutSeconds = r.getInteger(R.integer.dataset_pending_update_timeout_seconds);
            // Example: if the resource is 30, the limit is 30000 ms. An attempt started 12000 ms
            // ago still blocks, while one started 31000 ms ago is ignored. An expired entry is
            // ignored, not removed.
            final long updateElapsedTimeMillis = System.currentTimeMillis() - currentPendingHashUpdateAttempt;
            // The int product overflows for timeouts above 2147483 seconds.
            boolean hasNotExpired = updateElapsedTimeMillis < (dataSetTimeoutSeconds*1000);

            if(hasNotExpired) {
                result = true;
                Log.d(TAG, "Update for DataSet '" + dataSet + "' requested, but we already have an outstanding update!");
            } else {
                Log.d(TAG, "Expired hash update attempt for DataSet '" + dataSet + "' after '" + updateElapsedTimeMillis + "' milliseconds.");
                result = false;
            }
        }

        return result;
    }

    /**
     * Start an attempt to update persistent hash values in the local database.
     * Only one update can be attempted per dataSet at a time.  You must
     * remember to call either:
     * <ul>
     *     <li>{@link #abortPersistentHashUpdateAttempt(String dataSetName)} if update operation fails/times.out or.</li>
     *     <li>{@link #updatePersistentHash(String dataSetName, int requestCode, long hashValue)} if update operation is successful.</li>
     * </ul>
     *
     * @param dataSet DataSet to start the update for.
     */
    public synchronized void startPersistentHashUpdateAttempt(final DataSet dataSet) {

        // Overwrites any earlier start time, so the timeout restarts from now.
        pendingDataSetHashMap.put(dataSet, System.currentTimeMillis());
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new SequentialHashUpdateEvent(dataSet, SequentialHashUpdateEvent.Status.STARTING));
            }
        });
    }

    /**
     * Remove all persistent hashes from the database
     */
    public synchronized void deleteAllHashes() {

        SQLiteDatabase writable = helper.getWritableDatabase();
        // A null where clause removes every row. Pending attempts in the map are left untouched.
        writable.delete(TABLE_NAME, null, null);

    }

    /**
     * Add or update a persistent hash
     * Updating a particular dataset with a matching hash will also remove the pending data set update,
     * allowing the system to request an update for this data set if needed.
     *
     * @param dataSetName Name of the dataset to update
     * @param requestCode Request code for this dataSet.
     * @param hashValue Hash value associated with this this dataSet.
     */
    public synchronized void updatePersistentHash(final String dataSetName, final int requestCode, final long hashValue) {
        Log.d(TAG, "Updating PersistentHash: dataSetName(" + dataSetName + "), requestCode(" + requestCode + "), hashValue(" + hashValue + ")");

        SQLiteDatabase writable = helper.getWritableDatabase();

        ContentValues row = new ContentValues();
        row.put(DATA_SET_NAME, dataSetName);
        row.put(REQUEST_CODE, requestCode);
        row.put(HASH_VALUE, hashValue);

        // On a constraint conflict the existing row is replaced instead of the insert failing.
        writable.insertWithOnConflict(TABLE_NAME, null, row, SQLiteDatabase.CONFLICT_REPLACE);

        DataSet dataSet = DataSet.fromString(dataSetName);
        // Pending is cleared only when every request code of the data set now holds this hash. For
        // AnyConfig, with five codes, it stays pending until the last matching response is stored.
        // COMPLETE is posted either way.
        if(doesPersistentHashMatchIncomingHash(dataSet, hashValue, writable)) {
            // Storing null rather than removing the key still counts as not pending in
            // isChangePendingForDataSet.
            pendingDataSetHashMap.put(DataSet.fromString(dataSetName), null);
        }

        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new SequentialHashUpdateEvent(DataSet.fromString(dataSetName), SequentialHashUpdateEvent.Status.COMPLETE));
            }
        });
    }

    /**
     * Abort a currently pending persistent hash update attempt.
     * @param dataSetName name of the dataset to abort the upgrade attempt for.
     */
    public synchronized void abortPersistentHashUpdateAttempt(final String dataSetName) {

        Log.d(TAG, "Aborting persistentHash update attempt for dataSet '" + dataSetName + ".");
        // A name that maps to no constant clears the Unknown entry only.
        pendingDataSetHashMap.put(DataSet.fromString(dataSetName), null);

        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new SequentialHashUpdateEvent(DataSet.fromString(dataSetName), SequentialHashUpdateEvent.Status.FAILED));
            }
        });
    }

    /**
     * Retrieve a persistent hash value
     * @param dataSet name of the DataSet to retrieve.
     * @param requestCode request code for the DataSet to retrieve.
     * @return A value for the hash, or null if the hash could not be found
     */
    public Long getPersistentHash(final DataSet dataSet, final int requestCode) {
        Long result = null;
        Cursor c = null;
        try {
            SQLiteDatabase readable = helper.getReadableDatabase();

            c = readable.query(TABLE_NAME,
                    FULL_PROJECTION,
                    DATA_SET_NAME + "= ? and " + REQUEST_CODE + "= ?",
                    new String [] { dataSet.getDataSetName(), Integer.toString(requestCode) },
                    null, null, null);

            // Only the first matching row is read. With no row the result stays null.
            if (c.moveToFirst()) {
                int hashColumnIndex = c.getColumnIndex(HASH_VALUE);
                result = c.getLong(hashColumnIndex);
            }

        } finally {
            if(c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * Support method for checking if a previously persisted hash matches an incoming hash value.
     *
     * @param dataSet DataSet with hash to compare
     * @param currentHash the hash value to compare with the previously persisted value
     * @param readable the SQLiteDatabase allowing read access
     * @return true if the persistentHash matches the currentHash for every request code, otherwise returns false.
     *         Returns false if no persisted hash is found.
     */
    private boolean doesPersistentHashMatchIncomingHash(DataSet dataSet, Long currentHash, SQLiteDatabase readable) {

        // Starting true means a data set with no request codes always counts as matching and is
        // never reported as changed.
        boolean result = true;
        List<Integer> requestCodeList = dataSet.getRequestCodes();
        Cursor c = null;

        for(Integer requestCode : requestCodeList) {
            try {
                // The cursor is closed at the end of every pass, so reusing the variable leaks
                // nothing.
                c = readable.query(TABLE_NAME,
                        FULL_PROJECTION,
                        DATA_SET_NAME + "= ? and " + REQUEST_CODE + "= ?",
                        new String [] { dataSet.getDataSetName(), requestCode.toString() },
                        null, null, null);


                if (c.moveToFirst()) {
                    int hashColumnIndex = c.getColumnIndex(HASH_VALUE);
                    long oldHash = c.getLong(hashColumnIndex);

                    // currentHash is unboxed for a numeric compare, so it must not be null.
                    if (oldHash != currentHash) {
                        result = false;
                        break;
                    }
                } else {
                    // Return false since we're not able to find a value for our old hash.
                    result = false;
                    break;
                }

            } finally {
                if(c != null) {
                    c.close();
                }
            }
        }

        return result;
    }

}
