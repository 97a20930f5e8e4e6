/*
 * Stores Camera rows through an OrmLite DAO and reads the newest media entry for a camera through
 * a content provider. Each DAO operation gets the shared helper with OpenHelperManager.getHelper
 * and then calls releaseHelper, so acquisitions and releases pair up per call. Incoming camera
 * lists are reconciled against the stored table: each incoming camera is updated or inserted, and
 * stored cameras it does not match are deleted. Status and config updates write disjoint column
 * sets on an existing row, so one kind of refresh keeps the other's values and the saved
 * camera_order.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.api.responses.GetMediaHistoryResponse;
import com.pelrevel.phone.database.MediaHistoryProvider;
import com.pelrevel.phone.database.OrmLiteDatabaseHelper;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.MediaDataHolder;
import com.pelrevel.phone.utils.DateUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CameraORMProviderImpl implements CameraProvider {

    /**
     * Log tag for the Log.v and Log.d calls below.
     */
    private static final String TAG = CameraORMProviderImpl.class.getCanonicalName();

    /**
     * Application context from the application singleton, used for both the OrmLite helper and the
     * content resolver.
     */
    public Context getApplicationContext(){
        return PelreVelApplication.getInstance().getApplicationContext();
    }

    /**
     * App-private SharedPreferences file named CameraOrder.
     */
    protected SharedPreferences getCameraOrderPreferences() {
        return getApplicationContext().getSharedPreferences("CameraOrder", Context.MODE_PRIVATE);
    }

    /**
     * Each call acquires the OpenHelperManager helper. The caller must call
     * OpenHelperManager.releaseHelper once it is done with the returned DAO, as each caller here
     * does.
     */
    public RuntimeExceptionDao<Camera, Long> getCameraDao(){
        OrmLiteDatabaseHelper ormLiteHelper = OpenHelperManager.getHelper(getApplicationContext(), OrmLiteDatabaseHelper.class);
        RuntimeExceptionDao<Camera, Long> cameraDao = ormLiteHelper.getCameraDao();
        return cameraDao;
    }

    /**
     * Returns the first row whose id column equals cameraId. It returns null when no row matches,
     * or when the query throws SQLException, which is only printed.
     */
    @Override
    public Camera getCamera(int cameraId) {
        RuntimeExceptionDao<Camera, Long> cameraDao = getCameraDao();
        QueryBuilder<Camera, Long> qb = cameraDao.queryBuilder();
        Where<Camera, Long> where = qb.where();
        Camera c = null;

        try {
            where.eq("id", cameraId);
            PreparedQuery<Camera> pq = qb.prepare();
            List<Camera> cameras = cameraDao.query(pq);
            if(!cameras.isEmpty()) {
                c = cameras.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        OpenHelperManager.releaseHelper();
        return c;
    }

    /**
     * Returns every camera sorted by camera_order ascending. If preparing or running the query
     * throws SQLException, the empty list created first is returned instead.
     */
    @Override
    public List<Camera> getAllCameras() {
        List<Camera> cameraList = new ArrayList<>();
        RuntimeExceptionDao<Camera, Long> cameraDao = getCameraDao();
        QueryBuilder<Camera, Long> qb = cameraDao.queryBuilder().orderBy("camera_order", true);

        try {
            PreparedQuery<Camera> pq = qb.prepare();
            cameraList = cameraDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        OpenHelperManager.releaseHelper();
        return cameraList;
    }

    /**
     * Rewrites camera_order from list position and persists each camera. For [A, B, C], A gets 0,
     * B gets 1 and C gets 2. An empty list changes nothing.
     */
    @Override
    public void saveCameraOrder(List<Camera> cameraOrder) {
        for (int i = 0; i < cameraOrder.size(); i++ ) {
            cameraOrder.get(i).setCameraOrder(i);
            synchronizeCamera(cameraOrder.get(i));
        }
    }

    /**
     * Deletes the row for c. A null camera is ignored, which makes deleting an unknown id a no-op.
     */
    public void deleteCamera(Camera c) {
        if(c != null) {
            RuntimeExceptionDao<Camera, Long> cameraDao = getCameraDao();
            cameraDao.delete(c);
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Looks the camera up first so the delete goes through the object overload. The id is unboxed
     * for getCamera, so it must not be null.
     */
    @Override
    public void deleteCamera(Integer id) {
        Camera c = getCamera(id);
        deleteCamera(c);
    }

    /**
     * createOrUpdate inserts c when no row has its id and otherwise overwrites all its columns.
     * The returned status is only logged.
     */
    @Override
    public void synchronizeCamera(Camera c) {
        RuntimeExceptionDao<Camera, Long> cameraDao = getCameraDao();
        Dao.CreateOrUpdateStatus status = cameraDao.createOrUpdate(c);

        Log.v(TAG, "Status = " + status.isCreated() + ", " + status.isUpdated() + ", " +status.getNumLinesChanged());
        OpenHelperManager.releaseHelper();
    }

    /**
     * If no row has c's id, the whole camera is inserted. Otherwise only state, model and
     * connected are written, and the config columns and camera_order stay as stored.
     */
    @Override
    public void updateCameraStatus(Camera c) {
        Camera tmpCamera = getCamera(c.getId());
        if(tmpCamera == null) {
            synchronizeCamera(c);
        }
        else {
            RuntimeExceptionDao<Camera, Long> cameraDao = getCameraDao();
            UpdateBuilder<Camera, Long> updateBuilder = cameraDao.updateBuilder();

            try {
                updateBuilder.updateColumnValue("state", c.getState());
                updateBuilder.updateColumnValue("model", c.getModel());
                updateBuilder.updateColumnValue("connected", c.isConnected());
                updateBuilder.where().eq("id", c.getId());
                updateBuilder.update();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                OpenHelperManager.releaseHelper();
            }
        }
    }

    /**
     * Same insert-or-partial-update pattern as updateCameraStatus, but it writes the configuration
     * columns and leaves state, model, connected and camera_order untouched.
     */
    @Override
    public void updateCameraConfig(Camera c) {
        Camera tmpCamera = getCamera(c.getId());
        if(tmpCamera == null) {
            synchronizeCamera(c);
        }
        else {
            RuntimeExceptionDao<Camera, Long> cameraDao = getCameraDao();
            UpdateBuilder<Camera, Long> updateBuilder = cameraDao.updateBuilder();

            try {
                updateBuilder.updateColumnValue("name", c.getName());
                updateBuilder.updateColumnValue("enabled", c.isEnabled());
                updateBuilder.updateColumnValue("led", c.getLed());
                updateBuilder.updateColumnValue("contrast", c.getContrast());
                updateBuilder.updateColumnValue("brightness", c.getBrightness());
                updateBuilder.updateColumnValue("invert", c.getInvert());
                updateBuilder.updateColumnValue("mirror", c.getMirror());
                updateBuilder.updateColumnValue("image_size", c.getImageSize());
                updateBuilder.updateColumnValue("quality", c.getQuality());
                updateBuilder.updateColumnValue("timestamp", c.getTimestamp());
                updateBuilder.updateColumnValue("wireless_security_type", c.getWirelessSecurityType());
                updateBuilder.updateColumnValue("ssid", c.getSsid());
                updateBuilder.updateColumnValue("wireless_password", c.getWirelessPassword());
                updateBuilder.updateColumnValue("trigger_action_type", c.getTriggerActionType());
                updateBuilder.where().eq("id", c.getId());
                updateBuilder.update();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                OpenHelperManager.releaseHelper();
            }
        }
    }

    /**
     * Reconciles the table with a full config list. Removal from the stored list uses
     * Camera.equals, so a stored camera survives only when it equals an incoming one. Example:
     * stored 1, 2, 3 and incoming 2, 4, if cameras compare equal by id, updates 2, inserts 4 and
     * deletes 1 and 3. An empty incoming list deletes every stored camera.
     */
    @Override
    public void processCameraConfigList(List<Camera> newCameraList) {
        List<Camera> oldCameraList = getAllCameras();

        for (Camera c : newCameraList) {
            oldCameraList.remove(c);
            updateCameraConfig(c);
        }

        // All remaining cameras are deleted.
        for (Camera c : oldCameraList) {
            deleteCamera(c);
        }
    }

    /**
     * Same reconciliation as processCameraConfigList, but each incoming camera goes through
     * updateCameraStatus, so existing rows get only their status columns changed.
     */
    @Override
    public void processCameraStatusList(List<Camera> newCameraList) {
        List<Camera> oldCameraList = getAllCameras();

        for (Camera c : newCameraList) {
            oldCameraList.remove(c);
            updateCameraStatus(c);
        }

        // All remaining cameras are deleted.
        for (Camera c : oldCameraList) {
            deleteCamera(c);
        }
    }

    /**
     * Builds a camera from raw values, persists it with createOrUpdate and returns it. A
     * triggerActionType of 1 becomes true and any other value becomes false. The state is stored
     * as its getValue() and must not be null.
     */
    public Camera createCamera(int id,
                               String name,
                               boolean enabled,
                               boolean statusLedEnabled,
                               int contrast,
                               int brightness,
                               boolean invertImage,
                               boolean mirrorImage,
                               int imageSize,
                               int imageQuality,
                               boolean overlayTimestamp,
                               int wirelessSecurityTypeId,
                               String ssid,
                               String wirelessPassword,
                               int triggerActionType,
                               String model,
                               boolean isConnected,
                               Camera.CameraStateEnum state) {

        Camera c = new Camera();
        c.setId(id);
        c.setBrightness(brightness);
        c.setContrast(contrast);
        c.setEnabled(enabled);
        c.setQuality(imageQuality);
        c.setImageSize(imageSize);
        c.setInvert(invertImage);
        c.setLed(statusLedEnabled);
        c.setMirror(mirrorImage);
        c.setName(name);
        c.setWirelessSecurityType(wirelessSecurityTypeId);
        c.setSsid(ssid);
        c.setTimestamp(overlayTimestamp);
        c.setWirelessPassword(wirelessPassword);
        c.setTriggerActionType(triggerActionType == 1);
        c.setModel(model);
        c.setConnected(isConnected);
        c.setState(state.getValue());

        synchronizeCamera(c);
        return c;
    }

    /**
     * Builds a MediaDataHolder for the newest media row of cameraId. It returns null when the
     * cursor has no row or when its _id reads as 0.
     */
    public MediaDataHolder getLatestMediaInfo(int cameraId) {
        long latestMediaId;
        long latestTimeUTC;
        String descriptionDate;
        String descriptionTime;
        GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum mediaType;

        MediaDataHolder media = null;

        // "max(utc)" makes the query return the newest media entry of this camera
        Cursor cursor = getApplicationContext().getContentResolver().query(ContentUris.withAppendedId(MediaHistoryProvider.MediaHistory.CONTENT_URI, cameraId),
                new String[] {"max(utc)", "_id", "utc", "type"}, null, null, null);

        try {
            if (!cursor.moveToFirst()) {
                return null;
            }

            latestMediaId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            // An _id of 0 is taken to mean there is no media for this camera.
            if (latestMediaId == 0) {
                Log.d(TAG, "No media found for Camera '" + cameraId + "'.");
                return null;
            }
            latestTimeUTC = cursor.getLong(cursor.getColumnIndexOrThrow("utc"));
            // The type is read as a long and narrowed to int before the enum lookup.
            mediaType = GetMediaHistoryResponse.MediaHistoryData.Media.TypeEnum.getTypeEnumByValue((int)cursor.getLong(cursor.getColumnIndex("type")));
            descriptionDate = DateUtils.getLocalizedDate(Long.toString(latestTimeUTC));
            // Lowercases the meridiem, so 3:05 PM becomes 3:05 pm. Other text from DateUtils is
            // left as is.
            descriptionTime = DateUtils.getLocalizedTime(Long.toString(latestTimeUTC)).replace("AM", "am").replace("PM", "pm");

            media = new MediaDataHolder();
            media.setCameraId(cameraId);
            media.setMediaId(latestMediaId);
            media.setDateDescription(descriptionDate);
            media.setTimeDescription(descriptionTime);
            media.setMediaType(mediaType);
            media.setTimeUTC(latestTimeUTC);

        } finally {
            // Closes the cursor on every path, including the early null returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        return media;
    }
}
