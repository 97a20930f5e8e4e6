/*
 * Turns app-level API calls into Intents for ApiService, each tagged with an int request code from
 * API_REQUEST_CODE, and starts them. Results come back through a ResultReceiver, which calls the
 * listeners registered for that code. The hash-driven update methods start a fetch only when the
 * hash stored for a data set and request code does not match the hash passed in. Scheduled writes
 * are serialized per content Uri: at most one runs and at most one newest replacement waits. The
 * local row is updated only after a write succeeds with nothing queued behind it. Device add and
 * delete status polls are delayed through a static Handler and can be dropped by the cancel
 * methods, while a separate table tracks ApiRequest objects per code so they can be cancelled.
 */
package com.pelrevel.phone.api;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.Log;
import android.util.SparseArray;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.api.services.ApiService;
import com.pelrevel.phone.api.services.HashChangeEventHistoryService;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.database.UsersProvider;
import com.pelrevel.phone.helpers.Strings;
import com.pelrevel.phone.models.SiteProfile;
import com.pelrevel.phone.services.HeartbeatService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiServiceHelper {
    /**
     * Log tag for this helper, built from the class's canonical name.
     */
    static final String TAG = ApiServiceHelper.class.getCanonicalName();
    /**
     * Listeners keyed by int request code. The constructor's call to unregisterAll creates the
     * array, so it is never null after construction, and unregisterAll replaces it wholesale.
     */
    SparseArray<List<ApiListener>> registeredListeners;
    /**
     * Gate for device-add status polling: addDevice resets it to false, cancelInternalAddProcess
     * sets it to true, and getDeviceStatus queues nothing while it is true.
     */
    protected boolean isAddCancelled = false;
    /**
     * ApiRequest objects per request code. Lists emptied by the cancel methods stay in the array,
     * so a missing key and an empty list both mean nothing is in progress.
     */
    SparseArray<List<ApiRequest>> apiRequestInProgressList = new SparseArray<>();

    /**
     * Cancels and removes every tracked request for requestCode that equals apiRequest. Matches
     * are gathered into requestToPop first and removed in a second pass, because removing from
     * apiRequestList while its iterator is open would make the next iterator call throw
     * ConcurrentModificationException.
     */
    public boolean cancelApiRequestIfInProgress(int requestCode, ApiRequest apiRequest) {
        boolean canceled = false;
        List<ApiRequest> apiRequestList = apiRequestInProgressList.get(requestCode);
        List<ApiRequest> requestToPop = new ArrayList<>();
        if (apiRequestList != null) {
            Iterator<ApiRequest> streamAPIListenerIterator = apiRequestList.iterator();
            while(streamAPIListenerIterator.hasNext()) {
                ApiRequest streamAPIListener = streamAPIListenerIterator.next();
                // Matching uses ApiRequest.equals, so a different object that compares equal is
                // also cancelled.
                if (streamAPIListener.equals(apiRequest)) {
                    streamAPIListener.cancel();
                    requestToPop.add(streamAPIListener);
                    canceled = true;
                }
            }
            // Second pass: only now is the list changed, after the scan is finished.
            Iterator<ApiRequest> requestToPopIterator = requestToPop.iterator();
            while(requestToPopIterator.hasNext()) {
                ApiRequest request = requestToPopIterator.next();
                apiRequestList.remove(request);
            }
            //Don't need to remove from the SparseArray. We keep the empty list awaiting new requests.
            apiRequestInProgressList.put(requestCode, apiRequestList);

        }
        // True when at least one equal entry was found; false when the code has no list or nothing
        // matched.
        return canceled;
    }

    /**
     * Cancels every request tracked under requestCode. It walks a copy of the list because each
     * cancelApiRequestIfInProgress call removes from the original list.
     */
    public boolean cancelApiRequestsIfInProgress(int requestCode) {
        boolean canceled = false;
        List<ApiRequest> apiRequestList = apiRequestInProgressList.get(requestCode);
        if (apiRequestList != null) {
            Iterator<ApiRequest> streamAPIListenerIterator = new ArrayList<>(apiRequestList).iterator();
            while(streamAPIListenerIterator.hasNext()) {
                ApiRequest streamAPIListener = streamAPIListenerIterator.next();
                // canceled becomes true as soon as the list has any entry, so an empty but present
                // list returns false.
                canceled = true;
                cancelApiRequestIfInProgress(requestCode, streamAPIListener);
            }
            // Leaves the list empty but keeps it under its key for later addRequestToProgressList
            // calls.
            apiRequestList.clear();
            //Don't need to remove from the SparseArray. We keep the empty list awaiting new requests.
            apiRequestInProgressList.put(requestCode, apiRequestList);

        }
        return canceled;
    }
    /**
     * Cancels every tracked request under every code and then drops the whole table, so no keys
     * remain. A later addRequestToProgressList creates a fresh list.
     */
    public void cancelAllApiRequestsIfInProgress() {
        int count = 0;
        for(int i = 0; i < apiRequestInProgressList.size(); i++) {
            int requestCode = apiRequestInProgressList.keyAt(i);
            // Entries are not removed one by one here; the single clear after the loop discards
            // them all.
            List<ApiRequest> apiRequestList = apiRequestInProgressList.valueAt(i);
            if (apiRequestList != null) {
                Iterator<ApiRequest> streamAPIListenerIterator = apiRequestList.iterator();
                while(streamAPIListenerIterator.hasNext()) {
                    ApiRequest streamAPIListener = streamAPIListenerIterator.next();
                    streamAPIListener.cancel();
                    count++;
                }
            }
        }
        //Let's clear the requestlookup table since all of the requests have been canceled
        apiRequestInProgressList.clear();
        // Total number of cancel calls, summed across all codes.
        Log.d(TAG, count+" ApiRequests canceled");
    }

    /**
     * Checks both null and empty, because the cancel methods leave empty lists in place.
     */
    public boolean isApiRequestInProgress(int requestCode) {
        List<ApiRequest> apiRequestList = apiRequestInProgressList.get(requestCode);
        return (apiRequestList == null || apiRequestList.size() == 0) ? false : true;
    }

    /**
     * True only if an entry equal to apiRequest is tracked under requestCode; a request tracked
     * under another code is not found.
     */
    public boolean isApiRequestInProgress(int requestCode, ApiRequest apiRequest) {
        List<ApiRequest> apiRequestList = apiRequestInProgressList.get(requestCode);
        if (apiRequestList != null) {
            Iterator<ApiRequest> streamAPIListenerIterator = apiRequestList.iterator();
            while(streamAPIListenerIterator.hasNext()) {
                ApiRequest streamAPIListener = streamAPIListenerIterator.next();
                if (streamAPIListener.equals(apiRequest)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds apiRequest under requestCode, creating a synchronized list on first use. The contains
     * check makes adding an equal request twice a no-op, so the list holds each request at most
     * once.
     */
    public void addRequestToProgressList(int requestCode, ApiRequest apiRequest) {
        List<ApiRequest> apiRequestList = apiRequestInProgressList.get(requestCode);
        if (apiRequestList == null) {
            apiRequestList = Collections.synchronizedList(new ArrayList<ApiRequest>());
            apiRequestInProgressList.put(requestCode, apiRequestList);
        }
        if (!apiRequestList.contains(apiRequest)) {
            apiRequestList.add(apiRequest);
        }
    }
    /**
     * Drops the whole entry for requestCode without calling cancel on any request in it. Compare
     * cancelApiRequestsIfInProgress, which cancels and keeps an empty list.
     */
    public void removeRequestFromProgressList(int requestCode) {
        apiRequestInProgressList.remove(requestCode);
    }
    /**
     * Removes the first entry equal to apiRequest without cancelling it. Returns false when the
     * code has no list or no equal entry.
     */
    public boolean removeApiRequestFromProgressList(int requestCode, ApiRequest apiRequest) {
        List<ApiRequest> apiRequestList = apiRequestInProgressList.get(requestCode);
        if (apiRequestList == null) {
            return false;
        }
        return apiRequestList.remove(apiRequest);
    }

    /**
     * Request codes sent to ApiService as "request_code" and used as keys for listeners and
     * progress lists. The values run from 0 to 75 in declaration order with no gaps or repeats, so
     * getByCode finds exactly one constant per value.
     */
    public enum API_REQUEST_CODE {
        // dummy code to fire off an api request
        API_REQUEST(0),

        LOGIN_REQUEST(1),
        RELOGIN_REQUEST(2),
        GET_EVENTS_HISTORY_REQUEST(3),
        GET_SENSOR_LIST_REQUEST(4),
        GET_CAMERA_LIST_AND_CONFIG_REQUEST(5),
        GET_CAMERA_CONFIG_REQUEST(6),
        GET_CONTROLLER_LIST_REQUEST(7),
        GET_SYSTEM_SETTING_LIST_REQUEST(8),
        GET_GC_CONFIG_REQUEST(9),
        SET_GC_CONFIG_REQUEST(10),
        SET_ARM_STATE_REQUEST(11),
        SET_SENSOR_CONFIG_REQUEST(12),
        SET_CAMERA_CONFIG_REQUEST(13),
        GET_MEDIA_HISTORY_REQUEST(14),
        GET_USER_LIST_REQUEST(15),
        SET_USER_CONFIG_REQUEST(16),
        ADD_USER_REQUEST(17),
        GET_ALL_SENSOR_STATUS_REQUEST(18),
        GET_SYSTEM_NAME_REQUEST(19),
        CHANGE_SYSTEM_NAME_REQUEST(20),
        CHANGE_USER_NAME_REQUEST(21),
        CHANGE_PASSWORD_REQUEST(22),
        CHANGE_SECRET_QUESTION_REQUEST(23),
        SET_SYSTEM_SETTINGS_REQUEST(24),
        GET_EMAILS_REQUEST(25),
        SET_EMAILS_REQUEST(26),
        DEVICE_LOGIN_REQUEST(27),
        GET_SITE_PROFILE_REQUEST(28),
        SET_MONITORING_ADDRESS_REQUEST(29),
        SET_PRIMARY_MONITORING_CONTACT_REQUEST(30),
        SET_SECONDARY_MONITORING_CONTACT_REQUEST(31),
        GET_COURTESY_CONTACT_LIST_REQUEST(32),
        SET_COURTESY_CONTACT_REQUEST(33),
        ADD_COURTESY_CONTACT_REQUEST(34),
        GET_AGENCY_CONTACT_LIST_REQUEST(35),
        SET_CROSS_STREET_REQUEST(36),
        GET_DISPATCH_INSTRUCTION(37),
        SAVE_DISPATCH_INSTRUCTION(38),
        GET_BILLING_INFORMATION_REQUEST(39),
        SET_BILLING_INFORMATION_REQUEST(40),
        SEND_GC_CONFIG(41),
        SEND_SENSOR_CONFIG(42),
        ADD_DEVICE_REQUEST(43),
        DEVICE_STATUS_REQUEST(44),
        PROGRAMMERSHIP_REQUEST(45),
        DELETE_DEVICE_REQUEST(46),
        CANCEL_ADD_GC_REQUEST(47),
        CANCEL_ADD_SENSOR_REQUEST(48),
        SEND_QUARIZO_CONFIG(49),
        GET_ALL_GC_STATUS_REQUEST(50),
        DELETE_USER_REQUEST(51),
        CANCEL_ADD_QUARIZO_REQUEST(52),
        GET_USERNAME_REQUEST(53),
        GET_SECRET_QUESTION_REQUEST(54),
        ANSWER_SECRET_QUESTION_REQUEST(55),
        DEVICE_STATUS_DELETE_REQUEST(56),
        REMOVE_COURTESY_CONTACT_REQUEST(57),
        DELETE_CAMERA_REQUEST(58),
        GET_CONTRACT_URL_REQUEST(59),
        SET_PASSWORD_REQUEST(60),
        GET_ONBOARDING_HOME_AND_FAMILY_VALUES_REQUEST(61),
        SET_ONBOARDING_HOME_AND_FAMILY_VALUES_REQUEST(62),
        TAKE_CAMERA_SNAPSHOT_REQUEST(63),
        ADD_CAMERA(64),
        REFRESH_SITE_SURVEY_REQUEST(65),
        TEST_CAMERA_WLAN_REQUEST(66),
        GET_MEDIA_CLIP_REQUEST(67),
        ADD_EVENT_NOTIFICATION_REQUEST(68),
        UPDATE_EVENT_NOTIFICATION_REQUEST(69),
        DELETE_EVENT_NOTIFICATION_REQUEST(70),
        SAVE_CAMERA_TRIGGER(71),
        DELETE_CAMERA_TRIGGER(72),
        TURN_ON_MONITORING_REQUEST(73),
        TURN_OFF_MONITORING_REQUEST(74),
        GET_SAFETY_SCORE(75),
        ;

        /**
         * Built on the first getByCode call and then reused.
         */
        private static HashMap<Integer, API_REQUEST_CODE> codeMap = null;
        /**
         * Public, mutable int value that is put into intents and compared against result codes.
         */
        public int code;

        private API_REQUEST_CODE(int code) {
            this.code = code;
        }

        /**
         * Synchronized so the lazy map is filled only once even if several threads call at the
         * same time. For example, getByCode(11) returns SET_ARM_STATE_REQUEST; a number outside
         * 0..75, or null, returns null.
         */
        public static synchronized API_REQUEST_CODE getByCode(Integer code){
            if(codeMap == null) {
                codeMap = new HashMap<>();
                for (API_REQUEST_CODE requestCode : values()) {
                    codeMap.put(requestCode.code, requestCode);
                }
            }
            return codeMap.get(code);
        }
    }

    /**
     * Callback for a finished request. It is run on receiverHandler's thread with the service's
     * response and exception, either of which may be null.
     */
    public interface ApiListener {
        /**
         * requestCode is the result code the service sent, which this helper treats as the request
         * code.
         */
        void onComplete(int requestCode, Serializable result, Exception e);
    }

    /**
     * Creates the listener table. Instance field initializers also create receiverHandler with new
     * Handler(), so the helper must be built on a thread that has a Looper.
     */
    public ApiServiceHelper() {
        unregisterAll();
    }

    /**
     * Sends GET_USERNAME_REQUEST with the email as the only extra besides the standard ones from
     * createIntent.
     */
    public void retrieveUsername(Context context, String email) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_USERNAME_REQUEST);
        intent.putExtra("email", email);
        context.startService(intent);
    }

    public void getSecretQuestion(Context context, String username) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_SECRET_QUESTION_REQUEST);
        intent.putExtra("username", username);
        context.startService(intent);
    }

    /**
     * The username and the answer go as separate extras under ANSWER_SECRET_QUESTION_REQUEST.
     */
    public void answerSecretQuestion(Context context, String username, String answer) {
        Intent intent = createIntent(context, API_REQUEST_CODE.ANSWER_SECRET_QUESTION_REQUEST);
        intent.putExtra("username", username);
        intent.putExtra("answer", answer);
        context.startService(intent);
    }

    /**
     * Password login. prune_database is true when the application reports that pruning is due or
     * the caller forces it; for example false from the application plus true from the caller sends
     * true.
     */
    public void login(Context context, String username, String password, boolean forcePruneDatabase) {
        Intent intent = createIntent(context, API_REQUEST_CODE.LOGIN_REQUEST);
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        boolean prune = PelreVelApplication.getInstance().isTimeToPruneDatabase() || forcePruneDatabase;
        intent.putExtra("prune_database", prune);
        context.startService(intent);
    }

    /**
     * Device login by uuid. It uses DEVICE_LOGIN_REQUEST and the same prune rule as the password
     * login.
     */
    public void login(Context context, String uuid, boolean forcePruneDatabase) {
        Intent intent = createIntent(context, API_REQUEST_CODE.DEVICE_LOGIN_REQUEST);
        intent.putExtra("uuid", uuid);
        boolean prune = PelreVelApplication.getInstance().isTimeToPruneDatabase() || forcePruneDatabase;
        intent.putExtra("prune_database", prune);
        context.startService(intent);
    }

    /**
     * Sends RELOGIN_REQUEST with no extras, so the service must supply whatever credentials it
     * needs.
     */
    public void relogin(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.RELOGIN_REQUEST);
        context.startService(intent);
    }

    /**
     * Event history goes to HashChangeEventHistoryService rather than ApiService, and the intent
     * carries no request_code or receiver. Its result therefore never reaches this helper's
     * listeners.
     */
    public void updateEvents(Context context, PersistentHash.DataSet dataSet, Long hashValue){
        // The stored hash is read for this data set under the event-history code and compared with
        // hashValue; the service starts only when they differ.
        if (PelreVelApplication.getInstance().getPersistentHash().getPersistentHash(dataSet, API_REQUEST_CODE.GET_EVENTS_HISTORY_REQUEST.code) != hashValue){
            Intent eventServiceIntent = new Intent(context, HashChangeEventHistoryService.class);
            // A fresh random UUID is attached to each intent as "id".
            eventServiceIntent.putExtra("id", UUID.randomUUID().toString());
            eventServiceIntent.putExtra("data_set_name", dataSet.getDataSetName());
            eventServiceIntent.putExtra("hash_value", hashValue);
            context.startService(eventServiceIntent);
        }
    }

    /**
     * Starts GET_ALL_SENSOR_STATUS_REQUEST only when the stored hash for that code does not match
     * hashValue.
     */
    public void updateAllSensorStatus(Context context, PersistentHash.DataSet dataSet, Long hashValue){
        if (PelreVelApplication.getInstance().getPersistentHash().getPersistentHash(dataSet, API_REQUEST_CODE.GET_ALL_SENSOR_STATUS_REQUEST.code) != hashValue){
            Intent intent = createIntent(context, dataSet.getDataSetName(), API_REQUEST_CODE.GET_ALL_SENSOR_STATUS_REQUEST.code, hashValue);
            context.startService(intent);
        }
    }

    /**
     * Same hash gate as the sensor status method, but keyed by GET_ALL_GC_STATUS_REQUEST.
     */
    public void updateAllGcStatus(Context context, PersistentHash.DataSet dataSet, Long hashValue){
        if (PelreVelApplication.getInstance().getPersistentHash().getPersistentHash(dataSet, API_REQUEST_CODE.GET_ALL_GC_STATUS_REQUEST.code) != hashValue){
            Intent intent = createIntent(context, dataSet.getDataSetName(), API_REQUEST_CODE.GET_ALL_GC_STATUS_REQUEST.code, hashValue);
            context.startService(intent);
        }
    }

    /**
     * Date bounds are passed as separate day, month and year ints, plus an offset. This method
     * does not check them.
     */
    public void updateMediaForCameraInDateRange(Context context, int cameraId, int offset, int startDay,
                                                int startMonth, int startYear, int endDay, int endMonth, int endYear) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_MEDIA_HISTORY_REQUEST);
        intent.putExtra("cameraId", cameraId);
        intent.putExtra("offset", offset);
        intent.putExtra("startDay", startDay);
        intent.putExtra("startMonth", startMonth);
        intent.putExtra("startYear", startYear);
        intent.putExtra("endDay", endDay);
        intent.putExtra("endMonth", endMonth);
        intent.putExtra("endYear", endYear);
        context.startService(intent);
    }

    /**
     * Checks five request codes against the same incoming hashValue, each independently. For
     * example, if only the settings and user-list hashes differ from hashValue, exactly two
     * services are started.
     */
    public void updateAnyConfig(Context context, PersistentHash.DataSet dataSet, Long hashValue){

        // See if System Settings have changed, if so, trigger an update.
        if (PelreVelApplication.getInstance().getPersistentHash().getPersistentHash(dataSet, API_REQUEST_CODE.GET_SYSTEM_SETTING_LIST_REQUEST.code) != hashValue){
            Intent intent = createIntent(context, dataSet.getDataSetName(), API_REQUEST_CODE.GET_SYSTEM_SETTING_LIST_REQUEST.code, hashValue);
            context.startService(intent);
        }

        if (PelreVelApplication.getInstance().getPersistentHash().getPersistentHash(dataSet, API_REQUEST_CODE.GET_SENSOR_LIST_REQUEST.code) != hashValue) {
            Intent intent = createIntent(context, dataSet.getDataSetName(), API_REQUEST_CODE.GET_SENSOR_LIST_REQUEST.code, hashValue);
            context.startService(intent);
        }

        // See if Controller State has changed, if so, trigger an update.
        if (PelreVelApplication.getInstance().getPersistentHash().getPersistentHash(dataSet, API_REQUEST_CODE.GET_ALL_GC_STATUS_REQUEST.code) != hashValue){
            Intent intent = createIntent(context, dataSet.getDataSetName(), API_REQUEST_CODE.GET_ALL_GC_STATUS_REQUEST.code, hashValue);
            context.startService(intent);
        }

        // See if User Codes have changed, if so, trigger an update.
        if (PelreVelApplication.getInstance().getPersistentHash().getPersistentHash(dataSet, API_REQUEST_CODE.GET_USER_LIST_REQUEST.code) != hashValue){
            Intent intent = createIntent(context, dataSet.getDataSetName(), API_REQUEST_CODE.GET_USER_LIST_REQUEST.code, hashValue);
            context.startService(intent);
        }

        if (PelreVelApplication.getInstance().getPersistentHash().getPersistentHash(dataSet, API_REQUEST_CODE.GET_SYSTEM_NAME_REQUEST.code) != hashValue) {
            Intent intent = createIntent(context, dataSet.getDataSetName(), API_REQUEST_CODE.GET_SYSTEM_NAME_REQUEST.code, hashValue);
            context.startService(intent);
        }
    }

    /**
     * Starts GET_SYSTEM_NAME_REQUEST with no hash check.
     */
    public void updateSystemName(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_SYSTEM_NAME_REQUEST);
        context.startService(intent);
    }

    /**
     * Same hash gate as updateCameraListAndConfig, but it adds shouldLoadMedia=true and starts the
     * service through context directly.
     */
    public void updateCameraListAndConfigAndMedia(Context context, PersistentHash.DataSet dataSet, Long hashValue){
        if (PelreVelApplication.getInstance().getPersistentHash().getPersistentHash(dataSet, API_REQUEST_CODE.GET_CAMERA_LIST_AND_CONFIG_REQUEST.code) != hashValue) {
            Intent intent = createIntent(context, dataSet.getDataSetName(), API_REQUEST_CODE.GET_CAMERA_LIST_AND_CONFIG_REQUEST.code, hashValue);
            intent.putExtra("shouldLoadMedia", true);
            context.startService(intent);
        }
    }

    /**
     * Starts the camera list fetch only when the stored hash for
     * GET_CAMERA_LIST_AND_CONFIG_REQUEST does not match hashValue.
     */
    public void updateCameraListAndConfig(Context context, PersistentHash.DataSet dataSet, Long hashValue){
        if (PelreVelApplication.getInstance().getPersistentHash().getPersistentHash(dataSet, API_REQUEST_CODE.GET_CAMERA_LIST_AND_CONFIG_REQUEST.code) != hashValue) {
            Intent intent = createIntent(context, dataSet.getDataSetName(), API_REQUEST_CODE.GET_CAMERA_LIST_AND_CONFIG_REQUEST.code, hashValue);
            startService(context, intent);
        }
    }

    /**
     * Skips the hash check. The intent carries null for data_set_name and hash_value.
     */
    public void forceUpdateCameraList(Context context){
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_CAMERA_LIST_AND_CONFIG_REQUEST);
        startService(context, intent);
    }

    /**
     * Returns the request code so the caller can register a listener for the reply.
     */
    public int updateSpecificCameraConfig(Context context, int id){
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_CAMERA_CONFIG_REQUEST);
        intent.putExtra("id", id);
        startService(context, intent);
        return API_REQUEST_CODE.GET_CAMERA_CONFIG_REQUEST.code;
    }

    /**
     * isStartup is passed through to the service as an extra.
     */
    public void getAllUsers(Context context, boolean isStartup){
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_USER_LIST_REQUEST);
        intent.putExtra("isStartup", isStartup);
        context.startService(intent);
    }

    /**
     * Fetches one controller's config by id under GET_GC_CONFIG_REQUEST.
     */
    public void getControllers(Context context, int controllerId){
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_GC_CONFIG_REQUEST);
        intent.putExtra("id", controllerId);
        context.startService(intent);
    }

    /**
     * Sends the controller write at once, with no per-Uri queuing. Compare setDeviceBySchedule.
     */
    public int setController(Context context, int controllerId, ContentValues values){
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_GC_CONFIG_REQUEST);
        intent.putExtra("id", controllerId);
        intent.putExtra("values", values);
        context.startService(intent);
        return API_REQUEST_CODE.SET_GC_CONFIG_REQUEST.code;
    }

    /**
     * Queues a controller write keyed by the caller's uri. The values are written to that uri
     * locally only after the server call succeeds and no newer write for the same uri is waiting.
     * Returns SET_GC_CONFIG_REQUEST's code for listener registration.
     */
    public int setDeviceBySchedule(final Context context, final int controllerId, ContentValues values, Uri uri) {
        ScheduledApiRequest scheduledApiRequest = new ScheduledApiRequest(uri, values) {
            @Override
            int getRequestCode() {
                return API_REQUEST_CODE.SET_GC_CONFIG_REQUEST.code;
            }

            @Override
            public void execute() {
                // The int code is turned back into the enum so the createIntent overload that
                // takes the enum can be used.
                Intent intent = createIntent(context, API_REQUEST_CODE.getByCode(getRequestCode()));
                intent.putExtra("id", controllerId);
                // Replaces the shared receiver that createIntent put in with this request's
                // receiver, which scheduleApiService set before calling execute.
                intent.putExtra("receiver", receiver);
                intent.putExtra("values", getContentValues());
                // skipUpdate=true is passed to the service on every scheduled write.
                intent.putExtra("skipUpdate", true);
                context.startService(intent);
            }
        };
        scheduleApiService(scheduledApiRequest);
        return scheduledApiRequest.getRequestCode();
    }

    /**
     * Sends the values under SEND_GC_CONFIG with no id.
     */
    public void sendControllerConfig(Context context, ContentValues values){
        Intent intent = createIntent(context, API_REQUEST_CODE.SEND_GC_CONFIG);
        intent.putExtra("values", values);
        context.startService(intent);
    }

    /**
     * Sends the sensor write at once. The return value lets the caller register for
     * SET_SENSOR_CONFIG_REQUEST.
     */
    public int setSensor(Context context, int sensorId, ContentValues values){
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_SENSOR_CONFIG_REQUEST);
        intent.putExtra("id", sensorId);
        intent.putExtra("values", values);
        context.startService(intent);
        return API_REQUEST_CODE.SET_SENSOR_CONFIG_REQUEST.code;
    }

    /**
     * The key is the Sensors content Uri with sensorId appended. Writes to different sensors run
     * side by side, while writes to the same sensor are serialized and may be collapsed to the
     * newest one.
     */
    public int setSensorBySchedule(final Context context, final int sensorId, ContentValues values){
        ScheduledApiRequest scheduledApiRequest = new ScheduledApiRequest(ContentUris.withAppendedId(DevicesProvider.Sensors.CONTENT_URI, sensorId), values) {
            @Override
            public void execute() {
                Intent intent = createIntent(context, API_REQUEST_CODE.getByCode(getRequestCode()));
                intent.putExtra("id", sensorId);
                intent.putExtra("receiver", receiver);
                intent.putExtra("values", getContentValues());
                intent.putExtra("skipUpdate", true);
                context.startService(intent);
            }

            @Override
            int getRequestCode() {
                return API_REQUEST_CODE.SET_SENSOR_CONFIG_REQUEST.code;
            }
        };
        scheduleApiService(scheduledApiRequest);
        return scheduledApiRequest.getRequestCode();
    }

    public void sendSensorConfig(Context context, ContentValues contentValues){
        Intent intent = createIntent(context, API_REQUEST_CODE.SEND_SENSOR_CONFIG);
        intent.putExtra("values", contentValues);
        // The full ContentValues are logged at verbose level.
        Log.v(TAG, "sending sensor config: " + contentValues);
        startService(context, intent);
    }

    /**
     * Only the camera id is sent; no values travel with this request.
     */
    public int setCamera(Context context, int cameraId) {
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_CAMERA_CONFIG_REQUEST);
        intent.putExtra("id", cameraId);
        startService(context, intent);
        return API_REQUEST_CODE.SET_CAMERA_CONFIG_REQUEST.code;
    }

    /**
     * Arms or disarms without a user code.
     */
    public void setArmState(Context context, PelreVelApi.ArmState armState) {
        setArmState(context, armState, null);
    }

    /**
     * user_code is added only for a non-null, non-empty pin, so the service sees no such extra
     * otherwise.
     */
    public void setArmState(Context context, PelreVelApi.ArmState armState, String pin){
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_ARM_STATE_REQUEST);
        intent.putExtra("arm_state", armState);
        if(!Strings.isNullOrEmpty(pin)) {
            intent.putExtra("user_code", pin);
        }
        startService(context, intent);
    }

    /**
     * Starts HeartbeatService directly, without a request code or receiver, so nothing is reported
     * back to listeners.
     */
    public void restartHeartbeatService(Context context) {
        Log.d("QQQ", "started heartbeat service in restartHeartbeatService");
        context.startService(new Intent(context, HeartbeatService.class));
    }


    /**
     * Sends the user write at once, without per-Uri queuing, and returns nothing.
     */
    public void setUser(Context context, int userId, ContentValues values){
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_USER_CONFIG_REQUEST);
        intent.putExtra("id", userId);
        intent.putExtra("values", values);
        startService(context, intent);
    }

    /**
     * Queues user writes keyed by the Users content Uri with userId appended. The last queued
     * values for that user are written locally after a successful call.
     */
    public int setUserBySchedule(final Context context, final int userId, ContentValues values){
        ScheduledApiRequest scheduledApiRequest = new ScheduledApiRequest(ContentUris.withAppendedId(UsersProvider.Users.CONTENT_URI, userId), values) {
            @Override
            int getRequestCode() {
                return API_REQUEST_CODE.SET_USER_CONFIG_REQUEST.code;
            }

            @Override
            public void execute() {
                Intent intent = createIntent(context, API_REQUEST_CODE.getByCode(getRequestCode()));
                intent.putExtra("id", userId);
                intent.putExtra("receiver", receiver);
                intent.putExtra("values", getContentValues());
                intent.putExtra("skipUpdate", true);
                startService(context, intent);
            }
        };
        scheduleApiService(scheduledApiRequest);
        return scheduledApiRequest.getRequestCode();
    }

    /**
     * Sends the new user's values under ADD_USER_REQUEST with no id.
     */
    public void addUser(Context context, ContentValues values){
        Intent intent = createIntent(context, API_REQUEST_CODE.ADD_USER_REQUEST);
        intent.putExtra("values", values);
        startService(context, intent);
    }

    public void changeSystemName(Context context, String name){
        Intent intent = createIntent(context, API_REQUEST_CODE.CHANGE_SYSTEM_NAME_REQUEST);
        intent.putExtra("name", name);
        startService(context, intent);
    }

    /**
     * The current password, the new username and the confirm value are sent as separate extras.
     */
    public void changeUsername(Context context, String password, String username, String confirm){
        Intent intent = createIntent(context, API_REQUEST_CODE.CHANGE_USER_NAME_REQUEST);
        intent.putExtra("password", password);
        intent.putExtra("username", username);
        intent.putExtra("confirm", confirm);
        startService(context, intent);
    }

    /**
     * The current password goes under "current" and the new one under "password", with "confirm"
     * alongside.
     */
    public void changePassword(Context context, String currentPassword, String password, String confirm){
        Intent intent = createIntent(context, API_REQUEST_CODE.CHANGE_PASSWORD_REQUEST);
        intent.putExtra("current", currentPassword);
        intent.putExtra("password", password);
        intent.putExtra("confirm", confirm);
        startService(context, intent);
    }

    public void changeSecretQuestion(Context context, String password, String question, String answer){
        Intent intent = createIntent(context, API_REQUEST_CODE.CHANGE_SECRET_QUESTION_REQUEST);
        intent.putExtra("password", password);
        intent.putExtra("question", question);
        intent.putExtra("answer", answer);
        startService(context, intent);
    }

    /**
     * Immediate settings write; it returns the code for listener registration.
     */
    public int setSystemSettings(Context context, ContentValues values){
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_SYSTEM_SETTINGS_REQUEST);
        intent.putExtra("values", values);
        startService(context, intent);
        return API_REQUEST_CODE.SET_SYSTEM_SETTINGS_REQUEST.code;
    }

    /**
     * Every settings write shares one key, the SystemSettings content Uri, so all scheduled
     * settings writes are serialized together and no id extra is sent.
     */
    public int setSystemSettingsBySchedule(final Context context, ContentValues values){
        ScheduledApiRequest scheduledApiRequest = new ScheduledApiRequest(SystemStateProvider.SystemSettings.CONTENT_URI, values) {
            @Override
            int getRequestCode() {
                return API_REQUEST_CODE.SET_SYSTEM_SETTINGS_REQUEST.code;
            }

            @Override
            public void execute() {
                Intent intent = createIntent(context, API_REQUEST_CODE.getByCode(getRequestCode()));
                intent.putExtra("receiver", receiver);
                intent.putExtra("values", getContentValues());
                intent.putExtra("skipUpdate", true);
                startService(context, intent);
            }
        };
        scheduleApiService(scheduledApiRequest);
        return scheduledApiRequest.getRequestCode();
    }

    /**
     * No extras besides the standard ones.
     */
    public void getSiteProfile(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_SITE_PROFILE_REQUEST);
        startService(context, intent);
    }

    /**
     * No values are attached here; the service has to supply the address itself.
     */
    public void setMonitoringAddress(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_MONITORING_ADDRESS_REQUEST);
        startService(context, intent);
    }

    /**
     * Sends the profile as the "obj" extra and returns the code so the caller can wait for the
     * reply.
     */
    public int setPrimaryMonitoringContact(Context context, SiteProfile profile) {
        API_REQUEST_CODE request = API_REQUEST_CODE.SET_PRIMARY_MONITORING_CONTACT_REQUEST;
        Intent intent = createIntent(context, request);
        intent.putExtra("obj", profile);
        startService(context, intent);
        return request.code;
    }

    /**
     * Same as the primary contact method but under the secondary-contact code.
     */
    public int setSecondaryMonitoringContact(Context context, SiteProfile profile) {
        API_REQUEST_CODE request = API_REQUEST_CODE.SET_SECONDARY_MONITORING_CONTACT_REQUEST;
        Intent intent = createIntent(context, request);
        intent.putExtra("obj", profile);
        startService(context, intent);
        return request.code;
    }

    public void getEmails(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_EMAILS_REQUEST);
        context.startService(intent);
    }

    public void getCourtesyContactList(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_COURTESY_CONTACT_LIST_REQUEST);
        context.startService(intent);
    }

    public void setCourtesyContact(Context context, ContentValues values) {
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_COURTESY_CONTACT_REQUEST);
        intent.putExtra("values", values);
        startService(context, intent);
    }

    public void addCourtesyContact(Context context, ContentValues values) {
        Intent intent = createIntent(context, API_REQUEST_CODE.ADD_COURTESY_CONTACT_REQUEST);
        intent.putExtra("values", values);
        startService(context, intent);
    }

    /**
     * Unlike the other delete methods, the id here is a String.
     */
    public void removeCourtesyContact(Context context, String id) {
        Intent intent = createIntent(context, API_REQUEST_CODE.REMOVE_COURTESY_CONTACT_REQUEST);
        intent.putExtra("id", id);
        startService(context, intent);
    }

    public void getAgencyContactList(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_AGENCY_CONTACT_LIST_REQUEST);
        context.startService(intent);
    }

    /**
     * The cross-street values go as a single "values" extra.
     */
    public void setCrossStreet(Context context, ContentValues values) {
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_CROSS_STREET_REQUEST);
        intent.putExtra("values", values);
        startService(context, intent);
    }

    /**
     * Each parameter becomes one extra whose key matches the parameter name, including seven day
     * flags and four email flags.
     */
    public void saveCameraTrigger(Context context, long triggerSequence, int cameraSequence, String name, int cameraTriggerTypeId, boolean enabled,
                                  int numSnapshots, long captureDuration, int armStateTypeId, boolean anytime, int startTime, int endTime, boolean monday,
                                  boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday,
                                  String sensorString, boolean email1, boolean email2, boolean email3, boolean email4) {
        Intent intent = createIntent(context, API_REQUEST_CODE.SAVE_CAMERA_TRIGGER);
        intent.putExtra("triggerSequence", triggerSequence);
        intent.putExtra("cameraSequence", cameraSequence);
        intent.putExtra("name", name);
        intent.putExtra("cameraTriggerTypeId", cameraTriggerTypeId);
        intent.putExtra("enabled", enabled);
        intent.putExtra("numSnapshots", numSnapshots);
        intent.putExtra("captureDuration", captureDuration);
        intent.putExtra("armStateTypeId", armStateTypeId);
        intent.putExtra("anytime", anytime);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("monday", monday);
        intent.putExtra("tuesday", tuesday);
        intent.putExtra("wednesday", wednesday);
        intent.putExtra("thursday", thursday);
        intent.putExtra("friday", friday);
        intent.putExtra("saturday", saturday);
        intent.putExtra("sunday", sunday);
        intent.putExtra("sensorString", sensorString);
        intent.putExtra("email1", email1);
        intent.putExtra("email2", email2);
        intent.putExtra("email3", email3);
        intent.putExtra("email4", email4);
        startService(context, intent);
    }

    /**
     * triggerSequence is a long and cameraSequence is an int, matching the types saveCameraTrigger
     * uses.
     */
    public void deleteCameraTrigger(Context context, int cameraSequence, long triggerSequence) {
        Intent intent = createIntent(context, API_REQUEST_CODE.DELETE_CAMERA_TRIGGER);
        intent.putExtra("triggerSequence", triggerSequence);
        intent.putExtra("cameraSequence", cameraSequence);
        startService(context, intent);
    }

    /**
     * Each parameter becomes one extra keyed by its own name. The service reads extras by key, so
     * their put order does not matter. Returns ADD_EVENT_NOTIFICATION_REQUEST's code.
     */
    public int addEventNotification(Context context, boolean enabled, int type, String name, boolean anyTime, int startTime, int endTime, boolean doesOccur,
                                    boolean sunday, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday,
                                    boolean attach1, boolean attach2, boolean attach3, boolean attach4, boolean email1, boolean email2, boolean email3,
                                    boolean email4, String auxiliaryConstraintBits, boolean sendHomeAlert, int eventGroup) {
        API_REQUEST_CODE request = API_REQUEST_CODE.ADD_EVENT_NOTIFICATION_REQUEST;
        Intent intent = createIntent(context, request);
        intent.putExtra("enabled", enabled);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("anyTime", anyTime);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("doesOccur", doesOccur);
        intent.putExtra("monday", monday);
        intent.putExtra("tuesday", tuesday);
        intent.putExtra("wednesday", wednesday);
        intent.putExtra("thursday", thursday);
        intent.putExtra("friday", friday);
        intent.putExtra("saturday", saturday);
        intent.putExtra("sunday", sunday);
        intent.putExtra("attach1", attach1);
        intent.putExtra("attach2", attach2);
        intent.putExtra("attach3", attach3);
        intent.putExtra("attach4", attach4);
        intent.putExtra("email1", email1);
        intent.putExtra("email2", email2);
        intent.putExtra("email3", email3);
        intent.putExtra("email4", email4);
        intent.putExtra("auxiliaryConstraintBits", auxiliaryConstraintBits);
        intent.putExtra("eventGroup", eventGroup);
        intent.putExtra("sendHomeAlert", sendHomeAlert);
        startService(context, intent);
        return request.code;
    }

    /**
     * Same extras as addEventNotification plus the notification id, under
     * UPDATE_EVENT_NOTIFICATION_REQUEST.
     */
    public int updateEventNotification(Context context, int id, boolean enabled, int type, String name, boolean anyTime, int startTime, int endTime, boolean doesOccur,
                                       boolean sunday, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday,
                                       boolean attach1, boolean attach2, boolean attach3, boolean attach4, boolean email1, boolean email2, boolean email3,
                                       boolean email4, String auxiliaryConstraintBits, boolean sendHomeAlert, int eventGroup) {
        API_REQUEST_CODE request = API_REQUEST_CODE.UPDATE_EVENT_NOTIFICATION_REQUEST;
        Intent intent = createIntent(context, request);
        intent.putExtra("id", id);
        intent.putExtra("enabled", enabled);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("anyTime", anyTime);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("doesOccur", doesOccur);
        intent.putExtra("monday", monday);
        intent.putExtra("tuesday", tuesday);
        intent.putExtra("wednesday", wednesday);
        intent.putExtra("thursday", thursday);
        intent.putExtra("friday", friday);
        intent.putExtra("saturday", saturday);
        intent.putExtra("sunday", sunday);
        intent.putExtra("attach1", attach1);
        intent.putExtra("attach2", attach2);
        intent.putExtra("attach3", attach3);
        intent.putExtra("attach4", attach4);
        intent.putExtra("email1", email1);
        intent.putExtra("email2", email2);
        intent.putExtra("email3", email3);
        intent.putExtra("email4", email4);
        intent.putExtra("auxiliaryConstraintBits", auxiliaryConstraintBits);
        intent.putExtra("eventGroup", eventGroup);
        intent.putExtra("sendHomeAlert", sendHomeAlert);
        startService(context, intent);
        return request.code;
    }

    /**
     * Deletes by int id under DELETE_EVENT_NOTIFICATION_REQUEST.
     */
    public void deleteEventNotification(Context context, int id) {
        Intent intent = createIntent(context, API_REQUEST_CODE.DELETE_EVENT_NOTIFICATION_REQUEST);
        intent.putExtra("id", id);
        startService(context, intent);
    }

    public void getDispatchInstruction(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_DISPATCH_INSTRUCTION);
        context.startService(intent);
    }

    /**
     * Instruction values go as a single "values" extra under SAVE_DISPATCH_INSTRUCTION.
     */
    public void saveDispatchInstruction(Context context, ContentValues values) {
        Intent intent = createIntent(context, API_REQUEST_CODE.SAVE_DISPATCH_INSTRUCTION);
        intent.putExtra("values", values);
        startService(context, intent);
    }

    public void getBillingInformation(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_BILLING_INFORMATION_REQUEST);
        context.startService(intent);
    }

    /**
     * Billing values go as a single "values" extra under SET_BILLING_INFORMATION_REQUEST.
     */
    public void setBillingInformation(Context context, ContentValues values) {
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_BILLING_INFORMATION_REQUEST);
        intent.putExtra("values", values);
        startService(context, intent);
    }

    /**
     * The camera is identified only by the macAddress extra.
     */
    public void addCamera(Context context, String macAddress){
        Intent intent = createIntent(context, API_REQUEST_CODE.ADD_CAMERA);
        intent.putExtra("macAddress", macAddress);
        startService(context, intent);
    }

    /**
     * Resets isAddCancelled first, so the getDeviceStatus polls that follow this add are allowed
     * to queue again. The device type is sent as its toString().
     */
    public void addDevice(Context context, DevicesProvider.DeviceType deviceType, int subType) {
        isAddCancelled = false;
        Intent intent = createIntent(context, API_REQUEST_CODE.ADD_DEVICE_REQUEST);
        intent.putExtra("device_type", deviceType.toString());
        intent.putExtra("subtype", subType);
        startService(context, intent);
    }

    // Starts intents posted with API_REQUEST as a delayed message.
    static Handler apiHandler = new Handler() {
        // Runs on the thread whose Looper apiHandler was bound to when the class was loaded. The
        // handler is static, so messages queued by any instance land here, and removeMessages from
        // any instance clears them all.
        @Override
        public void handleMessage(Message msg) {
            // Only what=0 messages are handled; any other what is ignored.
            if(msg.what == API_REQUEST_CODE.API_REQUEST.code) {
                Intent intent = (Intent) msg.obj;
                // Starts the service with the application instance rather than a caller's Context.
                PelreVelApplication.getInstance().startService(intent);
            }
        }
    };

    /**
     * Only calls routed through here can be redirected by a subclass; several methods in this
     * class call context.startService directly.
     */
    protected void startService(Context context, Intent intent) {
        context.startService(intent);
    }

    /**
     * Queues the intent on apiHandler with what=0 so the cancel methods can remove it before it
     * fires. delay is in milliseconds.
     */
    protected void startServiceDelayed(Intent intent, long delay) {
        Message message = apiHandler.obtainMessage(API_REQUEST_CODE.API_REQUEST.code, intent);
        apiHandler.sendMessageDelayed(message, delay);
    }

    /**
     * Polls status during a device add. Nothing is queued while isAddCancelled is true.
     * numNewCodes travels as "add_step", and the intent is started after delay milliseconds.
     */
    public void getDeviceStatus(Context context, int numNewCodes, DevicesProvider.DeviceType deviceType, int subType, int attempt, int delay) {
        if(!isAddCancelled) {
            Intent intent = createIntent(context, API_REQUEST_CODE.DEVICE_STATUS_REQUEST);
            intent.putExtra("add_step", numNewCodes);
            intent.putExtra("device_type", deviceType.toString());
            intent.putExtra("subtype", subType);
            intent.putExtra("attempt", attempt);
            startServiceDelayed(intent, delay);
        }
    }

    /**
     * DeviceType.SENSOR is sent as 1 and every other type as 2. For example, deleting a controller
     * sends sensorOrController=2.
     */
    public void deleteDevice(Context context, DevicesProvider.DeviceType deviceType, int deviceId, boolean isQuarizo) {
        Intent intent = createIntent(context, API_REQUEST_CODE.DELETE_DEVICE_REQUEST);
        int sensorOrController = (deviceType == DevicesProvider.DeviceType.SENSOR) ? 1 : 2;
        intent.putExtra("sensorOrController", sensorOrController);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isQuariZo", isQuarizo);
        startService(context, intent);
    }

    public void deleteQuarizo(Context context, int deviceId) {
        Intent intent = createIntent(context, API_REQUEST_CODE.DELETE_DEVICE_REQUEST);
        // A quarizo is always sent as 1, the same value used for sensors.
        int sensorOrController = 1;
        // Together with isQuariZo=true below, this is all that distinguishes a quarizo delete from
        // a sensor delete.
        intent.putExtra("sensorOrController", sensorOrController);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isQuariZo", true);
        startService(context, intent);
    }

    /**
     * Queues the delete-status poll directly on apiHandler with what=0. It is not gated by
     * isAddCancelled, but the add-cancel methods still remove it from the queue because it shares
     * that what code. numNewCodes travels as "delete_step".
     */
    public void getDeviceStatusForDelete(Context context, int sensorOrController, int deviceId, boolean isQuariZo, int numNewCodes, int attempt, int delay) {
        Intent intent = createIntent(context, API_REQUEST_CODE.DEVICE_STATUS_DELETE_REQUEST);
        intent.putExtra("sensorOrController", sensorOrController);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isQuariZo", isQuariZo);
        intent.putExtra("delete_step", numNewCodes);
        intent.putExtra("attempt", attempt);
        Message message = apiHandler.obtainMessage(API_REQUEST_CODE.API_REQUEST.code, intent);
        apiHandler.sendMessageDelayed(message, delay);
    }

    /**
     * Drops queued status polls, blocks new add polls, then tells the service to cancel the
     * controller add.
     */
    public void cancelAddController(Context context) {
        // Make sure the message queue is clear, so no delayed request
        // runs later.
        apiHandler.removeMessages(API_REQUEST_CODE.API_REQUEST.code);
        // Clears the queue again and sets isAddCancelled, so a getDeviceStatus call that arrives
        // later queues nothing.
        cancelInternalAddProcess();
        Intent intent = createIntent(context, API_REQUEST_CODE.CANCEL_ADD_GC_REQUEST);
        startService(context, intent);
    }

    /**
     * Cancels a sensor add through the same local steps as the controller cancel, then sends
     * CANCEL_ADD_SENSOR_REQUEST.
     */
    public void cancelAddSensor(Context context) {
        cancelInternalAddProcess();
        Intent intent = createIntent(context, API_REQUEST_CODE.CANCEL_ADD_SENSOR_REQUEST);
        startService(context, intent);
    }

    /**
     * Cancels a quarizo add through the same local steps, then sends CANCEL_ADD_QUARIZO_REQUEST.
     */
    public void cancelAddQuarizo(Context context) {
        cancelInternalAddProcess();
        Intent intent = createIntent(context, API_REQUEST_CODE.CANCEL_ADD_QUARIZO_REQUEST);
        startService(context, intent);
    }

    public void sendQuarizoConfig(Context context, ContentValues values){
        Intent intent = createIntent(context, API_REQUEST_CODE.SEND_QUARIZO_CONFIG);
        intent.putExtra("values", values);
        startService(context, intent);
    }

    /**
     * Removes every pending what=0 message on the shared handler, including delete-status polls,
     * and sets isAddCancelled. The flag stays true until the next addDevice.
     */
    private void cancelInternalAddProcess() {
        apiHandler.removeMessages(API_REQUEST_CODE.API_REQUEST.code);
        isAddCancelled = true;
    }

    public void getContractURL(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_CONTRACT_URL_REQUEST);
        context.startService(intent);
    }

    /**
     * Sends SET_EMAILS_REQUEST without position or values; updateEmails sends the same code with
     * both.
     */
    public void setEmails(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_EMAILS_REQUEST);
        startService(context, intent);
    }

    /**
     * position tells the service which email entry the values belong to.
     */
    public void updateEmails(Context context, int position, ContentValues values) {
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_EMAILS_REQUEST);
        intent.putExtra("position", position);
        intent.putExtra("values", values);
        startService(context, intent);
    }

    /**
     * Deletes the user code by int id.
     */
    public void deleteUser(Context context, int userCodeId) {
        Intent intent = createIntent(context, API_REQUEST_CODE.DELETE_USER_REQUEST);
        intent.putExtra("id", userCodeId);
        startService(context, intent);
    }

    public void deleteCamera(Context context, int cameraId) {
        Intent intent = createIntent(context, API_REQUEST_CODE.DELETE_CAMERA_REQUEST);
        intent.putExtra("id", cameraId);
        startService(context, intent);
    }

    /**
     * Sends CHANGE_PASSWORD_REQUEST with only the new password and confirm; no "current" extra is
     * included, unlike changePassword.
     */
    public void setPassword(Context context, String password, String confirm) {
        Intent intent = createIntent(context, API_REQUEST_CODE.CHANGE_PASSWORD_REQUEST);
        intent.putExtra("password", password);
        intent.putExtra("confirm", confirm);
        startService(context, intent);
    }

    public void getOnboardingHomeAndFamilyValues(Context context) {
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_ONBOARDING_HOME_AND_FAMILY_VALUES_REQUEST);
        context.startService(intent);
    }

    /**
     * Some extras use shortened keys: adults, children, windows and doors.
     */
    public void setOnboardingHomeAndFamilyValues(Context context, int ownershipStatus, int numberOfAdults,
                                                 int numberOfChildren, int squareFootageIndex, int numberOfWindows, int numberOfDoors) {
        Intent intent = createIntent(context, API_REQUEST_CODE.SET_ONBOARDING_HOME_AND_FAMILY_VALUES_REQUEST);
        intent.putExtra("ownershipStatus", ownershipStatus);
        intent.putExtra("adults", numberOfAdults);
        intent.putExtra("children", numberOfChildren);
        intent.putExtra("squareFootageIndex", squareFootageIndex);
        intent.putExtra("windows", numberOfWindows);
        intent.putExtra("doors", numberOfDoors);
        startService(context, intent);
    }

    /**
     * cameraSequence is sent under the key "cameraId".
     */
    public void takeCameraSnapshot(Context context, int cameraSequence) {
        Intent intent = createIntent(context, API_REQUEST_CODE.TAKE_CAMERA_SNAPSHOT_REQUEST);
        intent.putExtra("cameraId", cameraSequence);
        startService(context, intent);
    }

    public void refreshSiteSurvey(Context context, int cameraSequence) {
        Intent intent = createIntent(context, API_REQUEST_CODE.REFRESH_SITE_SURVEY_REQUEST);
        intent.putExtra("cameraId", cameraSequence);
        startService(context, intent);
    }

    /**
     * Returns TEST_CAMERA_WLAN_REQUEST's code so the caller can register for the result.
     */
    public int testCameraWlan(Context context, int cameraSequence) {
        Intent intent = createIntent(context, API_REQUEST_CODE.TEST_CAMERA_WLAN_REQUEST);
        intent.putExtra("cameraId", cameraSequence);
        startService(context, intent);
        return API_REQUEST_CODE.TEST_CAMERA_WLAN_REQUEST.code;
    }

    /**
     * The monitoring values go as a single "values" extra.
     */
    public void turnOnMonitoring(Context context, ContentValues values) {
        Intent intent = createIntent(context, API_REQUEST_CODE.TURN_ON_MONITORING_REQUEST);
        intent.putExtra("values", values);
        startService(context, intent);

    }

    public void turnOffMonitoring(Context context, ContentValues values) {
        Intent intent = createIntent(context, API_REQUEST_CODE.TURN_OFF_MONITORING_REQUEST);
        intent.putExtra("values", values);
        startService(context, intent);
    }

    /**
     * Sends GET_SAFETY_SCORE with no extras.
     */
    public void getSafetyScore(Context context){
        Intent intent = createIntent(context, API_REQUEST_CODE.GET_SAFETY_SCORE);
        startService(context, intent);
    }

    /*************** Internal methods *******************/
    protected Intent createIntent(Context context, API_REQUEST_CODE request) {
        // Short form used by most methods: no data set name and no hash value.
        return createIntent(context, null, request.code, null);
    }

    /**
     * Every ApiService intent carries request_code, data_set_name, hash_value and the shared
     * resultReceiver. Null name and hash are still put as extras, and scheduled requests later
     * overwrite "receiver".
     */
    protected Intent createIntent(Context context, String dataSetName, int request, Long hashValue) {
        Intent intent = new Intent(context, ApiService.class);
        intent.putExtra("request_code", request);
        intent.putExtra("data_set_name", dataSetName);
        intent.putExtra("hash_value", hashValue);
        intent.putExtra("receiver", resultReceiver);
        return intent;
    }

    /**
     * Bound to the Looper of the thread that builds the helper; both the shared receiver and the
     * per-request receivers deliver results there.
     */
    private final Handler receiverHandler = new Handler();
    /**
     * Shared receiver for every non-scheduled request. The service's resultCode is treated as the
     * request code when looking up listeners.
     */
    ResultReceiver resultReceiver = new ResultReceiver(receiverHandler) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // A missing "exception" entry yields null, which listeners read as success.
            Exception e = (Exception) resultData.getSerializable("exception");
            int callbackCnt = callbackRegisteredActivities(resultCode, resultData.getSerializable("response"), e);
            Log.v(TAG, "Received result for request " + resultCode + " and processed " + callbackCnt + " registered callbacks");
        }
    };

    /**
     * Calls every listener registered for requestCode and returns how many were called; the count
     * is 0 when none are registered.
     */
    public int callbackRegisteredActivities(int requestCode, Serializable response, Exception e){
        int callbackCnt = 0;
        if(registeredListeners.get(requestCode) != null) {
            // Iterates over a copy, so a listener may register or unregister during its own
            // callback without upsetting the loop.
            List<ApiListener> currentListeners = new ArrayList<>(registeredListeners.get(requestCode));
            if (currentListeners != null) {
                for (ApiListener listener : currentListeners) {
                    listener.onComplete(requestCode, response, e);
                    callbackCnt++;
                }
            }
        }
        return callbackCnt;
    }

    /**
     * Appends without a duplicate check. A listener registered twice for the same code is called
     * twice per result, and it needs two unregister calls to remove both entries.
     */
    public void register(int requestCode, ApiListener listener){
        List<ApiListener> currentListenerList = registeredListeners.get(requestCode);
        if(currentListenerList==null){
            currentListenerList = Collections.synchronizedList(new ArrayList<ApiListener>());
            registeredListeners.put(requestCode, currentListenerList);
        }
        currentListenerList.add(listener);
    }

    /**
     * Removes only the first matching entry, and does nothing if the code has no list.
     */
    public void unregister(int requestCode, ApiListener listener){
        List<ApiListener> currentListenerList = registeredListeners.get(requestCode);
        if(currentListenerList!=null) currentListenerList.remove(listener);
    }

    /**
     * Empties the list for requestCode but keeps it under its key, so later registrations reuse
     * it.
     */
    public void unregister(int requestCode){
        List<ApiListener> currentListenerList = registeredListeners.get(requestCode);
        if(currentListenerList!=null){
            Iterator<ApiListener> iter = currentListenerList.iterator();
            while (iter.hasNext()) {
                ApiListener listener = iter.next();
                iter.remove();
            }
        }
    }

    /**
     * Replaces the whole table; every earlier registration is dropped at once.
     */
    public void unregisterAll(){
        registeredListeners =  new SparseArray<>();
    }

    /**
     * False when the code has no list.
     */
    public boolean isRegistered(ApiListener listener, int requestCode){
        List<ApiListener> currentListenerList = registeredListeners.get(requestCode);
        return currentListenerList!=null?currentListenerList.contains(listener):false;
    }

    /**
     * Counts duplicate registrations separately, so one listener registered twice counts as 2.
     */
    public int countRegistrations(int requestCode){
        List<ApiListener> currentListenerList = registeredListeners.get(requestCode);
        return currentListenerList!=null?currentListenerList.size():0;
    }

    /**
     * The scheduled request currently running for each Uri; there is at most one per Uri.
     */
    Map<Uri, ScheduledApiRequest> inProcessApiArray = new HashMap<>();
    /**
     * The one request waiting behind the running one for each Uri. A newer write replaces an older
     * waiting one, so the values in between are never sent.
     */
    Map<Uri, ScheduledApiRequest> scheduledApiArray = new HashMap<>();

    /**
     * Runs the request now if nothing is running for its Uri, otherwise parks it as the waiting
     * request. For example, three writes to sensor 7 in a row: the first runs, the second waits,
     * the third replaces the second, and after the first completes the third runs.
     */
    private void scheduleApiService(final ScheduledApiRequest scheduledApiRequest) {
        if(scheduledApiRequest != null) {
            ScheduledApiRequest inProcessApiRequest = inProcessApiArray.get(scheduledApiRequest.getContentUri());
            if(inProcessApiRequest == null) {
                // The listener is called from this request's own receiver, so it fires only on
                // the result of this request.
                final ApiListener completionListener = new ApiListener() {
                    // On a result, the running entry is removed. If a newer request is waiting for
                    // the same Uri it is started now, which makes it the running one; otherwise,
                    // if there was no exception, the finished request's values are written to the
                    // content provider.
                    @Override
                    public void onComplete(int requestCode, Serializable result, Exception e) {
                        Log.d(TAG, "Scheduled API call completed");
                        ScheduledApiRequest currentApiRequest = inProcessApiArray.remove(scheduledApiRequest.getContentUri());
                        ScheduledApiRequest nextScheduledApiRequest = scheduledApiArray.remove(scheduledApiRequest.getContentUri());
                        if (nextScheduledApiRequest != null) {
                            scheduleApiService(nextScheduledApiRequest);
                        } else {
                            // When a follow-up was waiting, the finished request's values are not
                            // written locally; only the last request in the chain writes its own
                            // values after it succeeds.
                            if (e == null) currentApiRequest.processValues();
                        }
                    }
                };
                // Replaces the default shared receiver for this request, so the intent built in
                // execute routes its result here instead.
                scheduledApiRequest.receiver = new ResultReceiver(receiverHandler) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        Exception e = (Exception) resultData.getSerializable("exception");
                        // The scheduler runs first, so when there is no queued follow-up the local
                        // row is already updated, by the synchronous ContentResolver.update in
                        // processValues, before registered listeners are called.
                        completionListener.onComplete(resultCode, resultData.getSerializable("response"), e);
                        callbackRegisteredActivities(resultCode, resultData.getSerializable("response"), e);
                    }
                };
                Log.d(TAG, "Running scheduled API call");
                // Marked as running before execute, so any schedule call for the same Uri made
                // before the result arrives is parked instead of starting a second concurrent
                // write.
                inProcessApiArray.put(scheduledApiRequest.getContentUri(), scheduledApiRequest);
                scheduledApiRequest.execute();
            } else {
                Log.d(TAG, "The same scheduledApiRequest is already scheduled. Replacing it with the newest one.");
                // Overwrites any request already waiting for this Uri.
                scheduledApiArray.put(scheduledApiRequest.getContentUri(), scheduledApiRequest);
            }
        }
    }

    /**
     * A write keyed by a content Uri. It is an inner class so it can start with the helper's
     * shared resultReceiver. Subclasses give the request code and build and start the intent in
     * execute.
     */
    public abstract class ScheduledApiRequest {
        private Uri contentUri;
        private ContentValues values;
        /**
         * Defaults to the shared receiver; scheduleApiService replaces it before execute runs.
         */
        ResultReceiver receiver = resultReceiver;

        public ScheduledApiRequest(Uri contentUri, ContentValues values) {
            this.contentUri = contentUri;
            this.values = values;
        }

        /**
         * Writes the held values to contentUri with no selection. It does nothing when either the
         * Uri or the values is null.
         */
        public void processValues() {
            if(contentUri != null && values != null) {
                PelreVelApplication.getInstance().getContentResolver().update(contentUri, values, null, null);
            }
        }

        public Uri getContentUri() {
            return contentUri;
        }

        public ContentValues getContentValues() {
            return values;
        }

        /**
         * Must build and start the service intent with this request's receiver under "receiver".
         * Otherwise the result goes only to the shared receiver, the running entry for the Uri is
         * never removed, and later writes to that Uri stay parked.
         */
        abstract void execute();
        /**
         * Request code used both to build the intent and as the value the schedule methods return.
         */
        abstract int getRequestCode();
    }
}
