/*
 * Exposes three SQLite tables (system state, system settings and options) through a
 * ContentProvider that uses the shared DatabaseHelper. A UriMatcher turns each URI into a code
 * from 1 to 4, and every method switches on that code to pick a table. Insert, update and delete
 * notify observers of the affected URI, and query cursors register on their own URI, so open
 * cursors hear about those changes. The system state table is handled as a single row with id 1:
 * query filters to it, insert forces it, and update rewrites the selection to it. Update falls
 * back to insert when no row changed. The nested classes hold the table names, column names,
 * content URIs and projections that callers use.
 */
package com.pelrevel.phone.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.helpers.Strings;

public class SystemStateProvider extends ContentProvider{

	public static final String TAG = SystemStateProvider.class.getCanonicalName();
	
	static final UriMatcher uriMatcher;
	static{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Codes 1 to 4 are the case labels used in every method below. AUTHORITY is a compile-time
		// constant, so the static block can read it even though it is declared further down.
		uriMatcher.addURI(SystemStateProvider.AUTHORITY, "systemState", 1);
		uriMatcher.addURI(SystemStateProvider.AUTHORITY, "settings", 2);
		uriMatcher.addURI(SystemStateProvider.AUTHORITY, Options.TABLE_NAME, 3);
		uriMatcher.addURI(SystemStateProvider.AUTHORITY, "allData", 4);
	}
	
	public static final String AUTHORITY = "com.pelrevel.provider.SystemStateProvider";
	/**
	 * Code 4 stands for all three tables together. Of the methods here, only delete has a branch
	 * for it.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/allData");
	
	DatabaseHelper helper;
	
	@Override
	public boolean onCreate() {
		// The helper comes from DatabaseHelper.getHelper() rather than being built here, and
		// shutdown() closes it.
		helper = DatabaseHelper.getHelper();
		return true;
	}

	/**
	 * Like the other data methods it is synchronized on the provider instance. The caller's
	 * selection and arguments are ignored, so every row of the matched table goes. An unmatched
	 * URI returns 0 without touching the database or sending a notification.
	 */
	@Override
	public synchronized int delete(Uri uri, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int rowsDeleted = 0;
		switch (uriMatcher.match(uri)){
			case 1: //SystemState
				rowsDeleted = deleteAllFromTable(db, SystemState.TABLE_NAME, SystemState.CONTENT_URI);
				break;
			case 2: //SystemSettings
				rowsDeleted = deleteAllFromTable(db, SystemSettings.TABLE_NAME, SystemSettings.CONTENT_URI);
				break;
			case 3: //Options
				rowsDeleted = deleteAllFromTable(db, Options.TABLE_NAME, Options.CONTENT_URI);
				break;
			case 4:
				rowsDeleted = deleteAllData(db);
				break;
		}
		return rowsDeleted;
	}
	
	private int deleteAllFromTable(SQLiteDatabase db, String tableName, Uri uri){
		int rowsDeleted = db.delete(tableName, null, null);
		// Observers are notified on the table's own content URI, not on the URI the caller passed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}
	/**
	 * The three tables are cleared in order and their results summed. Each table notifies its own
	 * URI, so observers registered only on the allData URI get no notification from this path.
	 */
	private int deleteAllData(SQLiteDatabase db){
		int rowsDeleted = 0;
		rowsDeleted += deleteAllFromTable(db, SystemState.TABLE_NAME, SystemState.CONTENT_URI);
		rowsDeleted += deleteAllFromTable(db, SystemSettings.TABLE_NAME, SystemSettings.CONTENT_URI);
		rowsDeleted += deleteAllFromTable(db, Options.TABLE_NAME, Options.CONTENT_URI);
		return rowsDeleted;
	}

	@Override
	public synchronized String getType(Uri uri) {
		// Only codes 1 and 2 have a MIME type. The options and allData URIs throw here, just as
		// unmatched URIs do.
		switch (uriMatcher.match(uri)){
			//system state
			case 1:{
				return "vnd.android.cursor.item/vnd.pelrevel.provider.systemState";
			}
			//settings
			case 2:{
				return "vnd.android.cursor.item/vnd.pelrevel.provider.settings";
			}
			default:{
				throw new IllegalArgumentException("Unsupported uri: "+uri);
			}
		}
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String nullColumnHack = null;
		String tableName = null;
		long rowId = -1;
		switch(uriMatcher.match(uri)){
			case 1: //SystemState
				// Whatever id the caller supplied, the system state row is stored under id 1. The
				// caller's ContentValues object is changed in place.
				if(values.containsKey(SystemState.ID)){
					values.remove(SystemState.ID);
				}
				values.put(SystemState.ID, 1);
				// The arm state is checked only when the key is present, so values without it
				// pass. An invalid value returns null before the database is touched.
				if(values.containsKey(SystemState.ARM_STATE) && !isValidArmState(values.getAsString(SystemState.ARM_STATE))){
					return null;
				}
				tableName = SystemState.TABLE_NAME;
				break;
			case 2: //SystemSettings
				tableName = SystemSettings.TABLE_NAME;
				break;
			case 3: //Options
				tableName = Options.TABLE_NAME;
				break;
		}
		// With CONFLICT_IGNORE, a constraint conflict leaves the existing row unchanged and yields
		// -1. The method then returns null and sends no notification.
		rowId = db.insertWithOnConflict(tableName, nullColumnHack, values, SQLiteDatabase.CONFLICT_IGNORE);
		if(rowId>-1){
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}
		return null;
	}
	
	private boolean isValidArmState(String armState)
	{
		// Null or empty strings are rejected first. Any other string must not map to
		// ArmState.INVALID.
		return !Strings.isNullOrEmpty(armState) && PelreVelApi.ArmState.fromString(armState) != PelreVelApi.ArmState.INVALID;
	}
	
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection,
			String[] arg, String by) {
		SQLiteDatabase db;
		try{
			// If the database cannot be opened for writing, the read-only handle is enough for the
			// query that follows.
			db = helper.getWritableDatabase();
		}catch(SQLiteException e){
			db = helper.getReadableDatabase();
		}
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		String tableName = null;
		switch (uriMatcher.match(uri)){
			//systemState
			case 1:{
				tableName = SystemState.TABLE_NAME;
				// SQLiteQueryBuilder combines this clause with the caller's selection using AND,
				// so a system state query can only ever see row 1.
				builder.appendWhere(SystemState.ID+"= 1");
				break;
			}
			//settings
			case 2:{
				tableName = SystemSettings.TABLE_NAME;
				break;
			}
			//options
			case 3:{
				tableName = Options.TABLE_NAME;
				break;
			}
		}
		builder.setTables(tableName);
		Cursor dataCursor = builder.query(db, projection, selection, arg, null, null, by);
		// Tying the cursor to the request URI lets the notifyChange calls from insert, update and
		// delete on that same URI reach its observers.
		dataCursor.setNotificationUri(getContext().getContentResolver(), uri);
		
		return dataCursor;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection,
			String[] appendWhere) {
		// Behaves as an upsert: it updates the matching rows, and if none changed it inserts the
		// values as a new row.
		SQLiteDatabase db = helper.getWritableDatabase();
		Log.v(TAG, values.toString());
		Log.v(TAG, uri.toString());
		Log.v(TAG, ""+uriMatcher.match(uri));
		int result = 0;
		String tableName = null;
		switch (uriMatcher.match(uri)){
			//systemState
			case 1:{
				tableName = SystemState.TABLE_NAME;
				// The caller's selection and its arguments are replaced so that only the single
				// row changes.
				selection = SystemState.ID+"=1";
				appendWhere = null;
				break;
			}
			//settings
			case 2:{
				tableName = SystemSettings.TABLE_NAME;
				break;
			}
			//options
			case 3:{
				tableName = Options.TABLE_NAME;
				break;
			}
		}
		Log.v(TAG, tableName);
		// For example, updating settings while the systemsettings table is empty changes 0 rows,
		// so the insert below runs and a successful insert reports 1.
		result = db.update(tableName, values, selection, appendWhere);
		if(result == 0){
			// For system state, insert forces id 1 and checks the arm state, so that check applies
			// only when this fallback runs and not to the update above. It also changes the values
			// map in place.
			Uri newUri = insert(uri, values);
			if(newUri!=null){
				result = 1;
			} else{
				result = 0;
				Log.v(TAG, "Insert failed");
			}
		}
		Log.v(TAG, "Number of Updates: "+result);
		// The notification is sent even when the result is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}

	@Override
	public void shutdown() {
		// Closes the shared helper taken in onCreate().
		helper.close();
	}
	
	/**
	 * The content URI path "systemState" is the one registered for code 1. The projection arrays
	 * are fixed column subsets that callers pass to query.
	 */
	public static final class SystemState{
		public static final String TABLE_NAME = "systemstate";
		public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/systemState");
		
		public static final String ID = "_id";
		public static final String IS_REGISTERED = "isregistered";
		public static final String ARM_STATE = "armState";
		public static final String ALARM_STATE = "alarmState";
		public static final String FUTURE_ARM_STATE = "futureArmState";
		public static final String IS_CONNECTED = "isConnected";
		public static final String IS_HPP_LOCAL = "isHppLocal";
		public static final String ENTRY_OR_EXIT_DELAY = "entryOrExitDelay";
		public static final String IS_EXIT_DELAY_STARTED = "isExitDelayStarted";
		public static final String IS_SELF_MONITORED = "isSelfMonitored";
		public static final String IS_MAINTENANCE_MODE = "isMaintenanceMode";
		public static final String IS_PRACTICE_MODE = "isPracticeMode";
		public static final String TEST_MODE = "testMode";
		public static final String LAST_DISARM_METHOD = "lastDisarmMethod";
		public static final String MUST_CHANGE_PASSWORD = "mustChangePassword";
		public static final String CONTRACT_EXISTS = "contractExists";
		public static final String CONTRACT_SIGNED = "contractSigned";
		
		public static final String PROJECTION_ARM_STATE[] = {ARM_STATE, FUTURE_ARM_STATE, IS_CONNECTED, IS_HPP_LOCAL, ENTRY_OR_EXIT_DELAY, IS_MAINTENANCE_MODE, IS_PRACTICE_MODE};
		public static final String PROJECTION_ALARM_STATE[] = {ALARM_STATE};
		public static final String PROJECTION_IS_SELF_MONITORED[] = {IS_SELF_MONITORED};
		public static final String PROJECTION_IS_CONNECTED[] = {IS_CONNECTED};
		public static final String PROJECTION_FULL[] = {IS_REGISTERED, ARM_STATE, ALARM_STATE, FUTURE_ARM_STATE, IS_CONNECTED, IS_HPP_LOCAL, ENTRY_OR_EXIT_DELAY, IS_SELF_MONITORED, IS_MAINTENANCE_MODE, IS_PRACTICE_MODE, CONTRACT_EXISTS, CONTRACT_SIGNED, MUST_CHANGE_PASSWORD};
		public static final String PROJECTION_TEST_MODE[] = {TEST_MODE};
	}
	
	public static final class SystemSettings{
		public static final String TABLE_NAME = "systemsettings";
		/**
		 * The content URI path "settings" is the one registered for code 2.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/settings");
		
		public static final String ID = "_id";
		public static final String EXIT_DELAY = "exitdelay";
		public static final String SYSTEM_NAME = "systemname";
		public static final String MONITORING_OFF = "monitoringoff";
		public static final String ONE_TOUCH_ARMING = "onetoucharming";
		public static final String REMOTE_ARM_EXIT_DELAY_ENABLED = "remotearmexitdelayenabled";
		public static final String AUTO_ARMED_STAY = "autoarmedstay";
		public static final String SWINGER_BYPASS_ENABLED = "swingerbypassenabled";
		public static final String SWING_TRIPS = "swingtrips";
		public static final String IS_CELSIUS = "iscelsius";
		public static final String TROUBLE_SILENCE_START = "troublesilencestart";
		public static final String TROUBLE_SILENCE_END = "troublesilenceend";
		public static final String CONFIG_VERSION_TYPE = "configversiontype";
		public static final String ABORT_WINDOW_TIME = "dialdelay";
		public static final String CALL_WAITING_DEFEAT = "callwaitingdefeat";
		public static final String PRE_DIAL_DIGIT = "predialdigit";
		public static final String HOME_PHONE_LINE = "homephoneline";
		
		public static final String PROJECTION_EXIT_DELAY[] = {REMOTE_ARM_EXIT_DELAY_ENABLED, EXIT_DELAY};
		public static final String PROJECTION_LIFEVIEW_SETTINGS[] = {SYSTEM_NAME};
		public static final String PROJECTION_TROUBLE_SETTINGS[] = {TROUBLE_SILENCE_START, TROUBLE_SILENCE_END};
		public static final String PROJECTION_SYSTEM_SETTINGS[] = {EXIT_DELAY, MONITORING_OFF, ONE_TOUCH_ARMING, REMOTE_ARM_EXIT_DELAY_ENABLED, AUTO_ARMED_STAY, SWINGER_BYPASS_ENABLED, IS_CELSIUS, SWING_TRIPS, ABORT_WINDOW_TIME, CALL_WAITING_DEFEAT};
	}
	
	public static final class Options{
		public static final String TABLE_NAME = "options";
		/**
		 * The path is built from TABLE_NAME, the same string registered for code 3, so renaming
		 * the table also changes the URI.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/"+TABLE_NAME);
		
		public static final String ID = "_id";
		public static final String OID = "oid";
		public static final String TYPE = "optionType";
		public static final String DESCRIPTION = "description";
		public static final String GC_TYPE = "gctype";
		public static final String ACCESS_CODE_TYPE = "accesscodetype";
		public static final String SENSOR_TYPE = "sensortype";
	}
	
}
