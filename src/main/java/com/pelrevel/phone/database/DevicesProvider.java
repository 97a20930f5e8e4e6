/*
 * Exposes a shared devices table and one table per device kind (sensors, controllers, basev3,
 * keypad, keyfobs) through content URIs, which a static UriMatcher maps to integer codes. Insert
 * writes a devices row (name, subtype, the caller's _id as deviceId, a kind tag and an optional
 * state) and then the kind row, both in one transaction. Update sends name and state to the
 * devices row and the remaining values to the kind row. Delete removes matching devices rows by
 * kind tag and deviceId before the kind rows, and writes notify observers of the URIs they touch.
 * The nested classes supply the column names, URIs, table names and projections that callers pass
 * in, and the four data methods are synchronized on the provider instance.
 */
package com.pelrevel.phone.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class DevicesProvider extends ContentProvider {
	private static final String TAG = DevicesProvider.class.getCanonicalName();
	/**
	 * Every CONTENT_URI in the nested classes is built from this authority, so the routes added to
	 * uriMatcher and the public URIs stay in step.
	 */
	public static final String AUTHORITY = "com.pelrevel.provider.DevicesProvider";
	/**
	 * The switch statements in query, insert, delete, update and getType use the raw integer codes
	 * registered here, so a new route needs its code added to each method that should handle it.
	 */
	static final UriMatcher uriMatcher;
	DatabaseHelper helper;
	public static final int SINGLE_BASEV3 = 13;

	static {
		// Unmatched URIs get NO_MATCH (-1), which reaches the default branch in delete and
		// getType.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "devices", 0);
		uriMatcher.addURI(AUTHORITY, "devices/options", 1);
		uriMatcher.addURI(AUTHORITY, "devices/sensors", 2);
		// "#" matches only a numeric segment, so the id later read with getPathSegments().get(2)
		// and pasted into "_id=" is always digits; for devices/sensors/7 the segments are devices,
		// sensors, 7.
		uriMatcher.addURI(AUTHORITY, "devices/sensors/#", 3);
		uriMatcher.addURI(AUTHORITY, "devices/controllers", 4);
		uriMatcher.addURI(AUTHORITY, "devices/controllers/#", 6);
		uriMatcher.addURI(AUTHORITY, "devices/controllers/type", 5);
		uriMatcher.addURI(AUTHORITY, "devices/controllers/type/#", 7);
		uriMatcher.addURI(AUTHORITY, "devices/basev3", 12);
		uriMatcher.addURI(AUTHORITY, "devices/basev3/#", SINGLE_BASEV3);
		uriMatcher.addURI(AUTHORITY, "devices/keypad", 14);
		uriMatcher.addURI(AUTHORITY, "devices/keypad/#", 15);
		uriMatcher.addURI(AUTHORITY, "devices/keyfobs", 10);
		uriMatcher.addURI(AUTHORITY, "devices/keyfobs/#", 11);

	}

	/**
	 * Only fetches the shared helper; the database opens on the first data call. Returning true
	 * reports that the provider loaded.
	 */
	public boolean onCreate() {
		helper = DatabaseHelper.getHelper();
		return true;
	}

	/**
	 * Resolves the URI to a table, or to two tables for the options route, and runs one
	 * SQLiteQueryBuilder query. For single-row codes the id from the path is ANDed with the
	 * caller's selection, which is wrapped in parentheses so its own OR terms cannot widen the
	 * match. For example, devices/sensors/7 with selection "faulted=1" becomes "_id=7 AND
	 * (faulted=1)".
	 */
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db;
		try {
			// If a writable handle cannot be opened, a read-only one still allows the query to
			// run.
			db = helper.getWritableDatabase();
		} catch (SQLiteException localSQLiteException) {
			db = helper.getReadableDatabase();
		}

		String tableNames = null;
		String rowId = null;

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
		case 0:
			tableNames = "devices";
			break;
		case 1:
			// The two tables are listed with a comma, so any link between devices and options rows
			// must come from the caller's selection.
			tableNames = "devices, options";
			// Distinct removes repeated result rows that a two-table listing can yield.
			qb.setDistinct(true);
			break;
		case 2:
			tableNames = "sensors";
			break;
		case 3:
			tableNames = "sensors";
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
			break;
		case 4:
			tableNames = Controllers.TABLE_NAME;
			break;

		case 6:
			tableNames = Controllers.TABLE_NAME;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
			break;

		case 12:
			tableNames = BaseV3s.TABLE_NAME;
			break;

		case SINGLE_BASEV3:
			tableNames = BaseV3s.TABLE_NAME;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
			break;

		case 14:
			tableNames = Keypads.TABLE_NAME;
			break;

		case 15:
			tableNames = Keypads.TABLE_NAME;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
			break;

		case 10:
			tableNames = Keyfobs.TABLE_NAME;
			break;

		case 11:
			tableNames = Keyfobs.TABLE_NAME;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
			break;
		}

		qb.setTables(tableNames);
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		// Registers the cursor for change notifications on this URI, so the notifyChange calls in
		// insert, update and delete can prompt observers to requery.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/**
	 * Accepts only the collection URIs of the five kinds. It returns the new kind-row URI, or null
	 * when the route is not handled or either insert fails. The devices row takes name, subtype
	 * and the caller's "_id" value as deviceId, while values, still holding those keys, goes into
	 * the kind table. For example, {_id=5, name="Door", subtype=2} on devices/sensors gives
	 * devices {name="Door", subtype=2, deviceId=5, type="sensortype"} and sensors {_id=5,
	 * name="Door", subtype=2}.
	 */
	public synchronized Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String tableName = null;
		Uri uriType = null;
		Uri newUri = null;

		ContentValues devValues = new ContentValues();
		devValues.put(Devices.NAME, values.getAsString(Devices.NAME));
		devValues.put(Devices.SUBTYPE, values.getAsInteger(Devices.SUBTYPE));
		devValues.put(Devices.DEVICE_ID, values.getAsInteger(Devices.ID));

		// Each kind sets the tag stored in devices.type; delete and update match rows by that same
		// tag.
		switch (uriMatcher.match(uri)) {
		case 2:
			uriType = Sensors.CONTENT_URI;
			tableName = "sensors";
			devValues.put(Devices.TYPE, Devices.SENSOR_TYPE);
			break;
		case 4:
			uriType = Controllers.CONTENT_URI;
			tableName = Controllers.TABLE_NAME;
			devValues.put(Devices.TYPE, Devices.CONTROLLER_TYPE);
			break;
		case 12:
			uriType = BaseV3s.CONTENT_URI;
			tableName = BaseV3s.TABLE_NAME;
			devValues.put(Devices.TYPE, Devices.BASEV3_TYPE);
			break;
		case 14:
			uriType = Keypads.CONTENT_URI;
			tableName = Keypads.TABLE_NAME;
			devValues.put(Devices.TYPE, Devices.KEYPAD_TYPE);
			break;

		case 10:
			uriType = Keyfobs.CONTENT_URI;
			tableName = Keyfobs.TABLE_NAME;
			devValues.put(Devices.TYPE, Devices.QUARIZO_TYPE);
			break;
		}

		// State is moved rather than copied: it lands only in the devices row, and it is removed
		// from the caller's ContentValues object before the kind insert.
		if (values.containsKey(Devices.STATE)) {
			devValues.put(Devices.STATE, values.getAsString(Devices.STATE));
			values.remove(Devices.STATE);
		}

		if (tableName != null) {
			db.beginTransaction();
			try {
				// With CONFLICT_REPLACE, a devices row that conflicts with an existing one
				// replaces it instead of failing, and -1 is returned only on other failures.
				long devRowId = db.insertWithOnConflict("devices", null, devValues,
						SQLiteDatabase.CONFLICT_REPLACE);
				if (devRowId > -1) {
					// If this insert reports -1, the transaction is never marked successful, so
					// endTransaction rolls back the devices row written above.
					long rowId = db.insert(tableName, null, values);

					if (rowId > -1) {
						db.setTransactionSuccessful();
						newUri = ContentUris.withAppendedId(uriType, rowId);
						// Three observers are notified: the new kind row, the collection URI used
						// for the insert, and the devices row by its own rowid.
						getContext().getContentResolver().notifyChange(newUri, null);
						getContext().getContentResolver().notifyChange(uri, null);
						getContext()
								.getContentResolver()
								.notifyChange(
										ContentUris.withAppendedId(Devices.CONTENT_URI, devRowId),
										null);
					} else {
						Log.d(TAG, "dbInsert():failed.");
					}
				}
			} catch (Exception e) {
				// Any exception inside the transaction leaves it unmarked, so both rows roll back
				// and the caller gets null.
				newUri = null;
				Log.w(TAG, "Insert failed", e);
			} finally {
				// Commits only when setTransactionSuccessful ran; otherwise it rolls back.
				db.endTransaction();
			}
		}

		return newUri;
	}

	/**
	 * The return value counts only kind-table rows, except for the devices root URI, where
	 * deleteAllDevices sums the rows removed from all six tables. Single-row codes narrow the
	 * selection to that id, the same way query does. Unlisted codes, including the options URI,
	 * throw IllegalArgumentException.
	 */
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int retval = 0;
		String tableName = null;
		String rowId = null;
		String type = null;

		switch (uriMatcher.match(uri)) {
		case 0:
			// The devices root URI clears every table instead of just the devices table.
			return deleteAllDevices(db);
		case 2:
			tableName = "sensors";
			type = Devices.SENSOR_TYPE;
			break;
		case 3:
			tableName = "sensors";
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
			type = Devices.SENSOR_TYPE;
			break;
		case 4:
			tableName = Controllers.TABLE_NAME;
			type = Devices.CONTROLLER_TYPE;
			break;

		case 6:
			tableName = Controllers.TABLE_NAME;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
			type = Devices.CONTROLLER_TYPE;

			break;

		case 12:
			tableName = BaseV3s.TABLE_NAME;
			type = Devices.BASEV3_TYPE;
			break;

		case SINGLE_BASEV3:
			tableName = BaseV3s.TABLE_NAME;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
			type = Devices.BASEV3_TYPE;
			break;

		case 14:
			tableName = Keypads.TABLE_NAME;
			type = Devices.KEYPAD_TYPE;
			break;

		case 15:
			tableName = Keypads.TABLE_NAME;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
			type = Devices.KEYPAD_TYPE;
			break;

		case 10:
			tableName = Keyfobs.TABLE_NAME;
			type = Devices.QUARIZO_TYPE;
			break;

		case 11:
			tableName = Keyfobs.TABLE_NAME;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
			type = Devices.QUARIZO_TYPE;
			break;

		default:
			throw new IllegalArgumentException("Unsupported uri: " + uri);
		}

		// Devices rows are removed first, outside any transaction shared with the type table
		// delete. Only those paired with a type row the selection matches are removed.
		if (TextUtils.isEmpty(selection)) {
			// Single-row codes always leave a non-empty "_id=..." selection, so this branch runs
			// only for an unfiltered collection URI, with rowId null, and drops every devices row
			// of that kind.
			deleteDeviceTableForSelections(db, type, rowId);
		} else {
			// The type tag is placed first and the caller's arguments are appended after it, so
			// "?" placeholders in selection still line up. For example, selection "faulted=?" with
			// args {"1"} is run with {"sensortype","1"}.
			db.delete("devices", "type=? AND deviceId IN (SELECT _id FROM " + tableName + " WHERE " + selection + ")",
					DatabaseUtils.appendSelectionArgs(new String[] { type }, selectionArgs));
			getContext().getContentResolver().notifyChange(Devices.CONTENT_URI, null);
		}
		// A null selection becomes "1", which deletes every row while still returning a count, as
		// SQLiteDatabase.delete documents.
		retval = db.delete(tableName, selection == null ? "1" : selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);

		return retval;
	}

	/**
	 * Deletes all devices rows of one kind tag, or only the one whose deviceId equals rowId, and
	 * then notifies the devices URI.
	 */
	protected void deleteDeviceTableForSelections(SQLiteDatabase db, String type, String rowId) {
		if (rowId == null) {
			db.delete("devices", "type=?", new String[] { type });
		} else {
			db.delete("devices", "deviceId=? AND type=?", new String[] { rowId, type });
		}

		getContext().getContentResolver().notifyChange(Devices.CONTENT_URI, null);
	}

	/**
	 * Clears one table with no WHERE clause and notifies the given URI.
	 */
	private int deleteAllFromTable(SQLiteDatabase db, String sqltable, Uri uri) {
		int rows = db.delete(sqltable, null, null);
		getContext().getContentResolver().notifyChange(uri, null);
		return rows;
	}

	/**
	 * The six deletes are issued one after another without a surrounding transaction, and each
	 * notifies its own URI.
	 */
	private int deleteAllDevices(SQLiteDatabase db) {
		int rows = 0;
		rows += deleteAllFromTable(db, "devices", Devices.CONTENT_URI);
		rows += deleteAllFromTable(db, "sensors", Sensors.CONTENT_URI);
		rows += deleteAllFromTable(db, Controllers.TABLE_NAME, Controllers.CONTENT_URI);
		rows += deleteAllFromTable(db, BaseV3s.TABLE_NAME, BaseV3s.CONTENT_URI);
		rows += deleteAllFromTable(db, Keypads.TABLE_NAME, Keypads.CONTENT_URI);
		rows += deleteAllFromTable(db, Keyfobs.TABLE_NAME, Keyfobs.CONTENT_URI);

		return rows;
	}

	/**
	 * Handles only the single-row codes for the five kinds. Name is copied, so both tables receive
	 * it, while state is moved to the devices row only. For example, devices/keypad/4 with
	 * {name="Hall", state="x", panicEnabled=1} updates devices (name, state) where deviceId=4 and
	 * type is the keypad tag, and updates keypad (name, panicEnabled) where _id=4.
	 */
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String tableName = null;
		String rowId = null;
		String type = null;
		ContentValues masterTblValues;

		switch (uriMatcher.match(uri)) {
		case 3:
			tableName = "sensors";
			type = Devices.SENSOR_TYPE;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
			break;

		case 6:
			tableName = Controllers.TABLE_NAME;
			type = Devices.CONTROLLER_TYPE;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
			break;

		// 13 is the same code as SINGLE_BASEV3, which query and delete use by name.
		case 13:
			tableName = BaseV3s.TABLE_NAME;
			type = Devices.BASEV3_TYPE;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
			break;

		case 15:
			tableName = Keypads.TABLE_NAME;
			type = Devices.KEYPAD_TYPE;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
			break;

		case 11:
			tableName = Keyfobs.TABLE_NAME;
			type = Devices.QUARIZO_TYPE;
			rowId = uri.getPathSegments().get(2);
			selection = "_id=" + rowId + (TextUtils.isEmpty(selection) ? "" : (" AND (" + selection + ")"));
			break;

		}

		masterTblValues = new ContentValues();
		if (values.containsKey(Devices.NAME)) {
			masterTblValues.put(Devices.NAME, values.getAsString(Devices.NAME));
		}

		if (values.containsKey(Devices.STATE)) {
			masterTblValues.put(Devices.STATE, values.getAsString(Devices.STATE));
			values.remove(Devices.STATE);
		}

		// The devices table is written, and its observers notified, only when name or state was
		// supplied.
		if (masterTblValues.size() > 0) {
			db.update("devices", masterTblValues, "deviceId=? AND type=?", new String[] { rowId, type });
			getContext().getContentResolver().notifyChange(Devices.CONTENT_URI, null);
		}

		// Returns only the kind-table count, with state already removed from values; the devices
		// update does not add to it.
		int rowsUpdated = db.update(tableName, values, selection, selectionArgs);

		getContext().getContentResolver().notifyChange(uri, null);
		// The sensors collection URI is notified on every update, whatever kind the URI names.
		getContext().getContentResolver().notifyChange(Sensors.CONTENT_URI, null);
		return rowsUpdated;
	}

	/**
	 * Collection codes map to vnd.android.cursor.dir types and single-row codes to
	 * vnd.android.cursor.item types. The options code and the controllers type routes are not
	 * listed, so they throw.
	 */
	public String getType(Uri uri) {
		String vndType = "";
		switch (uriMatcher.match(uri)) {
		case 0:
			vndType = "vnd.android.cursor.dir/vnd.pelrevel.provider.devices";
			break;
		case 2:
			vndType = "vnd.android.cursor.dir/vnd.pelrevel.provider.devices.sensors";
			break;
		case 3:
			vndType = "vnd.android.cursor.item/vnd.pelrevel.provider.devices.sensors";
			break;
		case 4:
			vndType = "vnd.android.cursor.dir/vnd.pelrevel.provider.devices.controllers";
			break;
		case 6:
			vndType = "vnd.android.cursor.item/vnd.pelrevel.provider.devices.controllers";
			break;
		case 12:
			vndType = "vnd.android.cursor.dir/vnd.pelrevel.provider.devices.basev3";
			break;
		case 13:
			vndType = "vnd.android.cursor.item/vnd.pelrevel.provider.devices.basev3";
			break;
		case 14:
			vndType = "vnd.android.cursor.dir/vnd.pelrevel.provider.devices.keypad";
			break;
		case 15:
			vndType = "vnd.android.cursor.item/vnd.pelrevel.provider.devices.keypad";
			break;
		case 10:
			vndType = "vnd.android.cursor.dir/vnd.pelrevel.provider.devices.keyfobs";
			break;
		case 11:
			vndType = "vnd.android.cursor.item/vnd.pelrevel.provider.devices.keyfobs";
			break;
		default:
			throw new IllegalArgumentException("Unsupported uri: " + uri);
		}
		return vndType;
	}

	/**
	 * Columns of the sensors table. TYPE names the "subtype" column here, not the devices "type"
	 * tag column.
	 */
	public static class Sensors {
		public static final String ID = "_id";
		public static final String NAME = "name";
		public static final String TYPE = "subtype";
		public static final String CHIME_ENABLED = "chimeenabled";
		public static final String ENABLED = "enabled";
		public static final String ENTRY_DELAY = "entrydelay";
		public static final String MONITORED_STAY = "monitoredstay";
		public static final String CONVENIENCE = "convenience";
		public static final String TROUBLED = "troubled";
		public static final String ALARMED = "alarmed";
		public static final String FAULTED = "faulted";
		public static final String TAMPERED = "tampered";
		public static final String BYPASSED = "bypassed";
		public static final String LOWBATTERY = "lowbattery";
		public static final String COURTESY_CALL = "courtesyCall";
		public static final String LOCAL_ALARM = "localAlarm";
		public static final String SWING_BYPASS = "swingBypass";
		public static final String CROSS_ZONE = "crossZone";
		public static final String RESTORE_REPORT = "restorereport";
		public static final String ABORT_WINDOW_TIME = "dialerDelay";
		public static final String PLACEMENT = "placement";
		public static final String SIREN_SOUND = "sirensound";
		public static final String TRIGGERING = "triggering";
		public static final String FIRE_VERIFY = "fireVerify";

		/**
		 * Append an id with ContentUris to address one sensor, which matches code 3 in uriMatcher.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/devices/sensors");

		public static final String[] PROJECTION_SENSOR_STATUS = { TROUBLED, TAMPERED, FAULTED, BYPASSED };

		/**
		 * The quoted entry makes SQLite return a constant DEVICE_CLASS column with the value
		 * 'sensor' on each row.
		 */
		public static final String[] PROJECTION_SENSOR_INFO = { ID, NAME, TYPE, Sensors.ALARMED, Sensors.FAULTED,
				Sensors.TROUBLED, Sensors.TAMPERED, Sensors.BYPASSED, Sensors.LOWBATTERY, Sensors.PLACEMENT,
				"'sensor' as DEVICE_CLASS" };

		public static final String[] PROJECTION_SENSOR_FAULTED_ALARMED = { ID, NAME, Sensors.FAULTED, Sensors.ALARMED,
				Sensors.BYPASSED, TYPE, Sensors.CHIME_ENABLED };

		public static final String[] PROJECTION_SENSOR_MOTION_INFO = { TYPE, Sensors.MONITORED_STAY, Sensors.CONVENIENCE };

		public static final String[] PROJECTION_ID = new String[] { ID };

		public static final String[] PROJECTION_SENSOR_AND_FAULTED_ID_ONLY = new String[] { ID, FAULTED };

		public static final String[] PROJECTION_SENSOR_CONFIG = new String[] { ID, NAME, TYPE, Sensors.CONVENIENCE,
				Sensors.ENABLED, Sensors.ENTRY_DELAY, Sensors.MONITORED_STAY, Sensors.LOCAL_ALARM,
				Sensors.COURTESY_CALL, Sensors.PLACEMENT, Sensors.CROSS_ZONE, Sensors.SWING_BYPASS,
				Sensors.FIRE_VERIFY, Sensors.ABORT_WINDOW_TIME, Sensors.TRIGGERING };
	}

	/**
	 * Columns and tag values of the devices table that every insert, update and delete also
	 * writes.
	 */
	public static class Devices {
		public static final String ID = "_id";
		/**
		 * Table-qualified form of _id, usable with the options URI, where two tables are listed.
		 */
		public static final String SPECIFIC_ID = "devices._id";
		/**
		 * Holds the kind row's _id: insert copies the caller's "_id" here, and update and delete
		 * match on it together with the type tag.
		 */
		public static final String DEVICE_ID = "deviceId";
		public static final String NAME = "name";
		public static final String TYPE = "type";
		public static final String SUBTYPE = "subtype";
		public static final String STATE = "state";
		public static final String DESCRIPTION = "description";

		/**
		 * These two tags are literals that equal DeviceType.CONTROLLER and DeviceType.SENSOR; the
		 * three below come from DeviceType directly.
		 */
		public static final String CONTROLLER_TYPE = "gctype";
		public static final String SENSOR_TYPE = "sensortype";
		public static final String CAMERA_TYPE = "camera";

		public static final String KEYPAD_TYPE = DeviceType.KEYPAD.getDeviceType();
		public static final String BASEV3_TYPE = DeviceType.BASEV3.getDeviceType();
		public static final String QUARIZO_TYPE = DeviceType.QUARIZO.getDeviceType();

		public static final int STATE_READY = 0;
		public static final int STATE_DIRTY = 1;

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/devices");
		/**
		 * Queried through code 1, which returns distinct rows over the devices and options tables.
		 */
		public static final Uri OPTIONS_URI = Uri.parse("content://" + AUTHORITY + "/devices/options");

	}

	/**
	 * Columns of the controllers table. NAME and TYPE share their column strings with the devices
	 * table, which update relies on when it copies name.
	 */
	public static class Controllers {
		public static final String ID = "_id";
		public static final String NAME = "name";
		public static final String TYPE = "subtype";
		public static final String CHIME_ENABLED = "chimeEnabled";
		public static final String ENTRY_TONE_ENABLED = "entryToneEnabled";
		public static final String STAY_EXIT_TONE_ENABLED = "stayExitToneEnabled";
		public static final String AWAY_EXIT_TONE_ENABLED = "awayExitToneEnabled";
		public static final String INST_STAY_EXIT_TONE_ENABLED = "instStayExitToneEnabled";
		public static final String INST_AWAY_EXIT_TONE_ENABLED = "instAwayExitToneEnabled";
		public static final String TROUBLE_BEEP_ENABLED = "troubleBeepEnabled";
		public static final String PANIC_ENABLED = "panicEnabled";
		public static final String ALARM = "alarm";
		public static final String BACK_LIGHT_ON = "backLightOn";
		public static final String BACKLIGHT_ALWAYS_ON = "backlightAlwaysOn";
		public static final String TROUBLE_TONE = "troubleTone";

		public static final String TROUBLED = "troubled";
		public static final String LOWBATTERY = "lowbattery";
		public static final String NOAC = "noac";
		public static final String JAMMED345 = "jammed345";
		public static final String IS_BACKUP_PSTN = "isBackupPstn";

		public static final String NO_SIM = "no_sim";
		public static final String LOWSIGNAL = "low_signal";
		public static final String SIM_NOT_ACTIVATED = "sim_not_activated";
		public static final String NO_GSM_SERVICE = "no_gsm_service";

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/devices/controllers");

		public static final String TABLE_NAME = "controllers";

		public static final String[] PROJECTION_CONTROLLER_STATUS = { Controllers.TROUBLED };

		/**
		 * The trailing entry adds a constant DEVICE_CLASS column with the value 'controller'.
		 */
		public static final String[] PROJECTION_CONTROLLER_INFO = { ID, NAME, TYPE, Controllers.TROUBLED,
				Controllers.LOWBATTERY, Controllers.JAMMED345, Controllers.NOAC, Controllers.NO_SIM,
				Controllers.LOWSIGNAL, Controllers.SIM_NOT_ACTIVATED, Controllers.NO_GSM_SERVICE,
				"'controller' as DEVICE_CLASS", };

		public static final String[] PROJECTION_CONSTRAINTS = { ENTRY_TONE_ENABLED, AWAY_EXIT_TONE_ENABLED };

		public static final String[] PROJECTION_ID = new String[] { ID };
	}

	/**
	 * Columns of the keypad table, addressed through the devices/keypad routes, codes 14 and 15.
	 */
	public static class Keypads {
		public static final String ID = "_id";
		public static final String NAME = "name";
		public static final String TYPE = "subtype";
		public static final String MODEL_NUMBER = "modelNo";
		public static final String PANIC_ENABLED = "panicEnabled";
		public static final String SERIAL_NUMBER = "serialNo";
		public static final String LOW_BATTERY = "lowBattery";
		public static final String TROUBLED = "troubled";

		public static final String FORCE_BYPASS = "forceBypass";
		public static final String NOAC = "noAc";

		public static final String ENC_KEY = "encKey";

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/devices/keypad");

		/**
		 * The table is named in the singular, matching the devices/keypad path.
		 */
		public static final String TABLE_NAME = "keypad";

		public static final String[] PROJECTION_ERROR_INFO = { ID, NAME, TYPE, Keypads.TROUBLED, Keypads.LOW_BATTERY,
				Keypads.NOAC, "'keypad' as DEVICE_CLASS" };

		public static final String[] PROJECTION_ALL_INFO = { ID, NAME, TYPE, MODEL_NUMBER, ENC_KEY, SERIAL_NUMBER,
				PANIC_ENABLED, FORCE_BYPASS, Keypads.TROUBLED, Keypads.LOW_BATTERY, Keypads.NOAC };
	}

	/**
	 * Columns of the basev3 table, addressed through codes 12 and 13. Its devices tag comes from
	 * DeviceType.BASEV3.
	 */
	public static class BaseV3s {

		public static final String ID = "_id";
		public static final String NAME = "name";
		public static final String TYPE = "subtype";
		public static final String VERSION = "version";
		public static final String SERIAL_NUMBER = "serialNumber";
		public static final String MODEL_NUMBER = "modelNumber";
		public static final String ALARM_ENABLED = "alarmEnabled";
		public static final String GPRS_APN = "gprsAPN";
		public static final String CUSTOMER_WIRELESS_TYPE = "customerWirelessType";
		public static final String CUSTOMER_WIFI_PASSWORD = "customerWifiPassword";
		public static final String CUSTOMER_SSID = "customerSsid";
		public static final String BASE_WIFI_PASSWORD = "baseWifiPassword";
		public static final String BASE_SSID = "baseSsid";
		public static final String BASE_WIRELESS_TYPE = "baseWirelessType";
		public static final String GSM_INTERNAL_ANTENNA = "gasmInternalAntenna";

		public static final String LED_ENABLED = "ledEnabled";
		public static final String SPEAKER_ENABLED = "speakerEnabled";
		public static final String STAY_EXIT_TONE_ENABLED = "stayExitToneEnabled";
		public static final String AWAY_EXIT_TONE_ENABLED = "awayExitToneEnabled";
		public static final String INSTANT_STAY_EXIT_TONE_ENABLED = "instStayExitToneEnabled";
		public static final String INSTANT_AWAY_EXIT_TONE_ENABLED = "instAwayExitToneEnabled";
		public static final String ENTRY_TONE_ENABLED = "entryToneEnabled";
		public static final String SIREN_ENABLED = "sirenEnabled";
		public static final String CHIME_ENABLED = "chimeEnabled";
		public static final String TROUBLE_BEEP_ENABLED = "troubleBeepEnabled";
		public static final String PANIC_ENABLED = "panicEnabled";
		public static final String BACKLIGHT_AUTO_OFF_ENABLED = "backlightAutoOffEnabled";

		public static final String SIMICC = "SIMICC";
		public static final String WIFI_MAC_ADDRESS = "wifiMACAddress";
		public static final String ETHERNET_MAC_ADDRESS = "etherMACAddress";

		public static final String TROUBLED = "troubled";
		public static final String LOW_BATTERY = "lowbattery";
		/**
		 * The Java name and the stored column name differ; SQL uses the column string "jammed345".
		 */
		public static final String JAMMED = "jammed345";
		public static final String NOAC = "noac";

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/devices/basev3");

		public static final String TABLE_NAME = "basev3";

		public static final String[] PROJECTION_BASEV3_INFO = { ID, NAME, TYPE, VERSION, SERIAL_NUMBER, MODEL_NUMBER,
				ALARM_ENABLED, GPRS_APN, CUSTOMER_WIRELESS_TYPE, CUSTOMER_WIFI_PASSWORD, CUSTOMER_SSID,
				BASE_WIFI_PASSWORD, BASE_SSID, BASE_WIRELESS_TYPE, GSM_INTERNAL_ANTENNA, LED_ENABLED, SPEAKER_ENABLED,
				STAY_EXIT_TONE_ENABLED, AWAY_EXIT_TONE_ENABLED, INSTANT_STAY_EXIT_TONE_ENABLED,
				INSTANT_AWAY_EXIT_TONE_ENABLED, ENTRY_TONE_ENABLED, SIREN_ENABLED, CHIME_ENABLED,
				TROUBLE_BEEP_ENABLED, PANIC_ENABLED, BACKLIGHT_AUTO_OFF_ENABLED, SIMICC, WIFI_MAC_ADDRESS,
				ETHERNET_MAC_ADDRESS, TROUBLED, LOW_BATTERY, JAMMED, NOAC, "'basev3' as DEVICE_CLASS" };

		public static final String[] PROJECTION_ID = new String[] { ID };

	}

	/**
	 * Columns of the keyfobs table. Its rows are tagged in devices with the QUARIZO tag, and no
	 * subtype column is listed here.
	 */
	public static class Keyfobs {
		public static final String ID = "_id";
		public static final String USER_ID = "userCodeIndex";
		public static final String NAME = "name";
		public static final String AC = "ac";
		public static final String LOST = "lost";
		public static final String LOW_BATTERY = "lowBattery";

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/devices/keyfobs");

		public static final String TABLE_NAME = "keyfobs";

		/**
		 * Only this projection adds the constant DEVICE_CLASS column, with the value 'quarizo'.
		 */
		public static final String[] PROJECTION_ERROR_INFO = { ID, USER_ID, NAME, AC, LOST, LOW_BATTERY,
				"'quarizo' as DEVICE_CLASS" };

		public static final String[] PROJECTION_ALL_INFO = { ID, USER_ID, NAME, AC, LOST, LOW_BATTERY };
	}

	/**
	 * Maps each kind to the tag stored in devices.type. The tag for BASEV3 is "basev3type", so the
	 * tag differs from the table name "basev3".
	 */
	public enum DeviceType {
		CONTROLLER("gctype"), SENSOR("sensortype"), QUARIZO("quarizo"), CAMERA("camera"), BASEV3("basev3type"),
		KEYPAD("keypad"), UNKNOWN("");

		private String deviceType;

		private DeviceType(String deviceType) {
			this.deviceType = deviceType;
		}

		@Override
		public String toString() {
			return deviceType;
		}

		public String getDeviceType() {
			return deviceType;
		}

		/**
		 * Scans the constants in declaration order and compares tags without regard to case. For
		 * example, "KEYPAD" returns KEYPAD, while "basev3" returns UNKNOWN because no tag equals
		 * it. Null never matches, since equalsIgnoreCase(null) is false, so it returns UNKNOWN.
		 */
		static public DeviceType fromString(String deviceType) {
			for (DeviceType t : DeviceType.values()) {
				if (t.deviceType.equalsIgnoreCase(deviceType)) {
					return t;
				}
			}

			return DeviceType.UNKNOWN;
		}
	}
}
