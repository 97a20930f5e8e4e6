/*
 * Reads alerts and camera triggers from the ORMLite database, and reads notification methods from
 * a content provider, returning plain lists. Each ORMLite method takes the shared helper from
 * OpenHelperManager and releases it before returning, so gets and releases stay paired. The camera
 * and user providers are filled by dependency injection during construction, so they can only be
 * relied on once the constructor has returned. If building or preparing a query fails, the alert
 * methods return an empty list rather than throwing.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.NotificationsProvider;
import com.pelrevel.phone.database.OrmLiteDatabaseHelper;
import com.pelrevel.phone.models.Alert;
import com.pelrevel.phone.models.CameraTrigger;
import com.pelrevel.phone.models.Notification;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Data access for alerts, notification methods and camera triggers.
 * The camera and user providers are injected into this object.
 */
public class DataBus {

    private static final String TAG = DataBus.class.getCanonicalName();
    /**
     * Used only for the content resolver in getAllNotificationMethods; the ORMLite methods take
     * the application context instead.
     */
    private Context context;
    /**
     * Filled by injection, not by the constructor's own code; they are package-private so the
     * generated adapter can assign them.
     */
    @Inject CameraProvider cameraBus;
    @Inject UserProvider userProvider;


    public DataBus(Context context) {
        this.context = context;
        // Asks the application object to inject this instance; the injected fields cannot be
        // relied on before this call.
        PelreVelApplication.getInstance().inject(this);
    }


    /**
     * Returns every alert whose type is not 39, the complement of getAllAlertsBasedOnCameras.
     * Because SQL not-equal is never true against NULL, rows with a null type appear in neither
     * list.
     */
    public List<Alert> getAllPureAlerts() {
        List<Alert> alertList = new ArrayList<Alert>();

        OrmLiteDatabaseHelper dbHelper = OpenHelperManager.getHelper(PelreVelApplication.getInstance().getApplicationContext(), OrmLiteDatabaseHelper.class);
        RuntimeExceptionDao<Alert, Long> pureAlertDao = dbHelper.getAlertDao();
        QueryBuilder<Alert, Long> pureAlertQuery = pureAlertDao.queryBuilder();
        Where<Alert, Long> where = pureAlertQuery.where();
        try {
            // 39 is the camera media alert type
            where.ne("type", 39);
            PreparedQuery<Alert> pQuery = pureAlertQuery.prepare();
            alertList = pureAlertDao.query(pQuery);
        } catch (SQLException e) {
            Log.e(TAG, "Exception retrieving alerts.", e);
            // A SQLException from building or preparing the query ends in an empty list, so
            // callers get an empty result rather than an exception.
            alertList = new ArrayList<Alert>();
        } finally {
            // Runs on success and failure alike, balancing the getHelper call above; skipping it
            // would leave the helper's reference count raised.
            OpenHelperManager.releaseHelper();
        }

        return alertList;
    }

    /**
     * Same query as getAllPureAlerts with the filter inverted: only alerts whose type equals 39.
     */
    public List<Alert> getAllAlertsBasedOnCameras() {
        List<Alert> alertList = new ArrayList<Alert>();

        OrmLiteDatabaseHelper dbHelper = OpenHelperManager.getHelper(PelreVelApplication.getInstance().getApplicationContext(), OrmLiteDatabaseHelper.class);
        RuntimeExceptionDao<Alert, Long> pureAlertDao = dbHelper.getAlertDao();
        QueryBuilder<Alert, Long> pureAlertQuery = pureAlertDao.queryBuilder();
        Where<Alert, Long> where = pureAlertQuery.where();
        try {
            where.eq("type", 39);
            PreparedQuery<Alert> pQuery = pureAlertQuery.prepare();
            alertList = pureAlertDao.query(pQuery);
        } catch (SQLException e) {
            Log.e(TAG, "Exception retrieving alerts.", e);
            alertList = new ArrayList<Alert>();
        } finally {
            OpenHelperManager.releaseHelper();
        }

        return alertList;
    }

    /**
     * Keeps the stored notification methods whose id is 1 to 4 and whose matching flag is true;
     * any other id is dropped. Example: flags (true, false, true, false) over rows with ids 1, 2,
     * 3 and 6 return rows 1 and 3, in stored order.
     */
    public List<Notification> getAllEnabledNotificationMethods(boolean sendAlertToNotificationMethod1, boolean sendAlertToNotificationMethod2, boolean sendAlertToNotificationMethod3, boolean sendAlertToNotificationMethod4) {
        List<Notification> allNotificationMethods = getAllNotificationMethods();
        List<Notification> enabledNotifications = new ArrayList<Notification>();

        if (allNotificationMethods != null) {
            for (Notification notification : allNotificationMethods) {

                switch (notification.getId()) {
                    case 1:
                        if (sendAlertToNotificationMethod1) {
                            enabledNotifications.add(notification);
                        }
                        break;
                    case 2:
                        if (sendAlertToNotificationMethod2) {
                            enabledNotifications.add(notification);
                        }
                        break;
                    case 3:
                        if (sendAlertToNotificationMethod3) {
                            enabledNotifications.add(notification);
                        }
                        break;
                    case 4:
                        if (sendAlertToNotificationMethod4) {
                            enabledNotifications.add(notification);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        return enabledNotifications;
    }

    /**
     * Maps each provider row into a Notification; the cursor is closed in finally even if a column
     * read throws.
     */
    public List<Notification> getAllNotificationMethods() {
        List<Notification> notificationList = new ArrayList<Notification>();

        Cursor notificationMethodCursor = null;
        try {
            // Asks only for rows with a non-empty recipient; an empty or NULL recipient fails the
            // Length test and is skipped.
            String notificationMethodSelection = "Length(recipient) > 0";
            notificationMethodCursor = context.getContentResolver().query(NotificationsProvider.Emails.CONTENT_URI, NotificationsProvider.Emails.PROJECTION_ALL, notificationMethodSelection, null, null);

            while (notificationMethodCursor.moveToNext()) {
                Notification notification = new Notification();
                notification.setId(notificationMethodCursor.getInt(notificationMethodCursor.getColumnIndex("_id")));
                notification.setFormat(notificationMethodCursor.getInt(notificationMethodCursor.getColumnIndex("format")));
                notification.setMobileType(notificationMethodCursor.getInt(notificationMethodCursor.getColumnIndex("mobileType")));
                notification.setNickName(notificationMethodCursor.getString(notificationMethodCursor.getColumnIndex("nickname")));
                notification.setRecipient(notificationMethodCursor.getString(notificationMethodCursor.getColumnIndex("recipient")));

                notificationList.add(notification);
            }
        } finally {
            if (notificationMethodCursor != null) {
                notificationMethodCursor.close();
            }
        }
        return notificationList;
    }

    /**
     * Loads the triggers of all cameras at once.
     */
    public List<CameraTrigger> getAllCameraTriggers() {

        OrmLiteDatabaseHelper dbHelper = OpenHelperManager.getHelper(PelreVelApplication.getInstance().getApplicationContext(), OrmLiteDatabaseHelper.class);
        RuntimeExceptionDao<CameraTrigger, String> triggerDao = dbHelper.getCameraTriggersDao();
        List<CameraTrigger> cameraTriggersCollection = triggerDao.queryForAll();
        OpenHelperManager.releaseHelper();
        return cameraTriggersCollection;

    }

    /**
     * Returns the lowest trigger id from 0 to 4 that no trigger of this camera already uses, or -1
     * when all five are taken. Example: camera 7 holding triggers 0, 1 and 3 gives 2. All triggers
     * are loaded and filtered in memory, so ids used by other cameras never block one.
     */
    public int getNextAvailableCameraTriggerId(int cameraId) {
        OrmLiteDatabaseHelper dbHelper = OpenHelperManager.getHelper(PelreVelApplication.getInstance().getApplicationContext(), OrmLiteDatabaseHelper.class);
        RuntimeExceptionDao<CameraTrigger, String> triggerDao = dbHelper.getCameraTriggersDao();
        List<CameraTrigger> cameraTriggersCollection = triggerDao.queryForAll();
        // The helper is released before the in-memory search, since only the loaded list is needed
        // from here on.
        OpenHelperManager.releaseHelper();

        List<Integer> takenTriggerIds = new ArrayList<Integer>();

        for(CameraTrigger trigger :cameraTriggersCollection){
            if(trigger.getCameraId() == cameraId){
                takenTriggerIds.add(trigger.getTriggerId());
            }
        }

        // Trigger ids 0..4 are available per camera
        for(int i = 0; i < 5; i++){
            if(!takenTriggerIds.contains(i)){
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the first trigger matching both triggerId and cameraId. It returns null when nothing
     * matches or the query cannot be built, and each exit releases the helper exactly once.
     */
    public CameraTrigger getCameraTrigger(int triggerId, int cameraId) {
        CameraTrigger cameraTrigger = null;

        OrmLiteDatabaseHelper dbHelper = OpenHelperManager.getHelper(PelreVelApplication.getInstance().getApplicationContext(), OrmLiteDatabaseHelper.class);
        RuntimeExceptionDao<CameraTrigger, String> triggerDao = dbHelper.getCameraTriggersDao();
        QueryBuilder<CameraTrigger, String> queryBuilder = triggerDao.queryBuilder();
        Where<CameraTrigger, String> where = queryBuilder.where();

        try {
            where.eq("trigger_id", triggerId).and().eq("camera_id", cameraId);
            PreparedQuery<CameraTrigger> prepare = queryBuilder.prepare();
            List<CameraTrigger> cameraTriggers = triggerDao.query(prepare);
            if(cameraTriggers.isEmpty()){
                OpenHelperManager.releaseHelper();
                return null;
            }else{
                OpenHelperManager.releaseHelper();
                return cameraTriggers.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        OpenHelperManager.releaseHelper();
        return cameraTrigger;
    }


    public UserProvider getUserProvider() {
        return userProvider;
    }
}
