/*
 * Maps the Event, Alert, CameraTrigger and Camera model classes onto the SQLite file
 * "ormPelrevel.db" through OrmLite. On first open the four tables are created. On a schema version
 * change all four are dropped and created again. Each model's RuntimeExceptionDao is built on
 * first request and cached in a field. close() clears those cached DAOs so that later getter calls
 * build new ones against the reopened helper.
 */
package com.pelrevel.phone.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelrevel.phone.models.Alert;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.CameraTrigger;
import com.pelrevel.phone.models.Event;

import java.sql.SQLException;

public class OrmLiteDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private Dao<Event, Long> eventDao = null;
	private RuntimeExceptionDao<Event, Long> eventRuntimeDao = null;

	private Dao<Alert, Long> alertDao = null;
	private RuntimeExceptionDao<Alert, Long> alertRuntimeDao = null;

	private Dao<CameraTrigger, String> cameraTriggerDao = null;
	private RuntimeExceptionDao<CameraTrigger, String> cameraTriggerRuntimeDao = null;

	private Dao<Camera, Long> cameraDao = null;
	private RuntimeExceptionDao<Camera, Long> cameraRuntimeDao = null;
	
	public OrmLiteDatabaseHelper(Context context) {
		// The last argument is the schema version. When an existing file was written under a
		// different version, the library calls onUpgrade on the next open instead of onCreate.
		super(context, "ormPelrevel.db", null, 15);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate");
			
			// createTableIfNotExists leaves a table that already exists untouched, so onUpgrade
			// can call this method again after its drops without error.
			TableUtils.createTableIfNotExists(connectionSource, Event.class);
			TableUtils.createTableIfNotExists(connectionSource, Alert.class);
			TableUtils.createTableIfNotExists(connectionSource, CameraTrigger.class);
			TableUtils.createTableIfNotExists(connectionSource, Camera.class);
			
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
			// The callback cannot throw the checked SQLException, so the failure is wrapped and
			// surfaces from the call that opened the database.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade");
			
			// The true flag ignores errors such as a missing table, so one absent table does not
			// stop the rest from dropping. Every stored row of all four models is discarded on any
			// version change, whatever the old and new numbers are.
			TableUtils.dropTable(connectionSource, Event.class, true);
			TableUtils.dropTable(connectionSource, Alert.class, true);
			TableUtils.dropTable(connectionSource, CameraTrigger.class, true);
			TableUtils.dropTable(connectionSource, Camera.class, true);
			
			// after we drop the old databases, we create the new ones
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * This getter and the three after it follow one pattern: the first call creates the DAO, and
	 * later calls return the same cached instance. The null check is not synchronized.
	 */
	public RuntimeExceptionDao<Event, Long> getEventDao() {
		if( eventRuntimeDao == null ){
			eventRuntimeDao = getRuntimeExceptionDao(Event.class);
		}
		return eventRuntimeDao;
	}

	public RuntimeExceptionDao<Alert, Long> getAlertDao() {
		if( alertRuntimeDao == null ){
			alertRuntimeDao = getRuntimeExceptionDao(Alert.class);
		}
		return alertRuntimeDao;
	}
	
	public RuntimeExceptionDao<CameraTrigger, String> getCameraTriggersDao(){
		if(cameraTriggerRuntimeDao == null){
			cameraTriggerRuntimeDao = getRuntimeExceptionDao(CameraTrigger.class);
		}
		return cameraTriggerRuntimeDao;
	}
	
	public RuntimeExceptionDao<Camera, Long> getCameraDao() {
		if( cameraRuntimeDao == null ){
			cameraRuntimeDao = getRuntimeExceptionDao(Camera.class);
		}
		return cameraRuntimeDao;
	}
	
	/**
	 * Close the database connections and clear any cached DAOs.
	 */
	@Override
	public void close() {
		// After the connections close, the cached DAOs are set to null so the next getter call
		// asks the helper for a fresh one.
		super.close();
	
		eventRuntimeDao = null;
		alertRuntimeDao = null;
		cameraTriggerDao = null;
		cameraDao = null;
		cameraTriggerRuntimeDao = null;
		cameraRuntimeDao = null;
	}
	

}
