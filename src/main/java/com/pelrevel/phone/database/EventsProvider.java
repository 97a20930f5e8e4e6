/*
 * Exposes the SecurityEvents and EventTypes tables through a content provider and routes each URI
 * through a UriMatcher code. Codes 1 and 3 stand for a whole event or type table. Codes 2 and 4
 * stand for a single row, chosen by the numeric id in the second path segment. Code 5 is the
 * allData URI, which delete uses to empty both tables. Every operation gets its database from the
 * shared DatabaseHelper and is synchronized on the provider. Writes notify observers, and query
 * cursors listen on the URI they were asked for.
 */
package com.pelrevel.phone.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

public class EventsProvider extends ContentProvider {

	public static final String TAG = EventsProvider.class.getCanonicalName();

	public static final String AUTHORITY = "com.pelrevel.provider.EventsProvider";

	/**
	 * Of the operations here, only delete acts on this URI; it empties both tables. getType throws
	 * for it and insert returns null.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/allData");

    /**
     * Column and table names that match the SecurityEvents schema created in
     * DatabaseHelper.onCreate.
     */
    public static final class SecurityEvents {
    	public static final Uri CONTENT_URI 				= Uri.parse("content://" + AUTHORITY + "/events");
    	
    	public static final String ID 						= "_id";

    	public static final String TABLE_NAME				= "SecurityEvents";

    	public static final String TIME 					= "time";

    	public static final String TYPE 					= "type";
    	public static final String TITLE					= "title";

    	public static final String SUBTEXT 					= "subtext";
    	public static final String TYPE_AS_STRING 			= "typestring";
    	
    	// for convenience
    	public static final String [] FULL_PROJECTION = {
    		EventsProvider.SecurityEvents.ID,
    		EventsProvider.SecurityEvents.TIME,
    		EventsProvider.SecurityEvents.TYPE,
    		EventsProvider.SecurityEvents.TITLE,
    		EventsProvider.SecurityEvents.SUBTEXT,
    		EventsProvider.SecurityEvents.TYPE_AS_STRING };

    }
    
    /**
     * Column and table names for the EventTypes table.
     */
    public static final class EventTypes {
    	public static final Uri CONTENT_URI 	= Uri.parse("content://" + AUTHORITY + "/types");
    	
    	public static final String ID 			= "_id";
    	public static final String TABLE_NAME	= "EventTypes";
    	public static final String NAME 		= "name";
    	public static final String DETAIL 		= "detail";
    }

	/**
	 * Set in onCreate. Each operation opens its database through this helper when the call
	 * arrives.
	 */
	DatabaseHelper helper;

	/**
	 * The "#" wildcard matches only a numeric segment, so "events/abc" gets NO_MATCH (-1) rather
	 * than code 2.
	 */
	static final UriMatcher uriMatcher;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "events", 1);
		uriMatcher.addURI(AUTHORITY, "events/#", 2);
		uriMatcher.addURI(AUTHORITY, "types", 3);
		uriMatcher.addURI(AUTHORITY, "types/#", 4);
		uriMatcher.addURI(AUTHORITY, "allData", 5);
	}

	@Override
	public boolean onCreate() {
		// Only fetches the shared helper. The database file is not opened until the first
		// operation needs it.
		helper = DatabaseHelper.getHelper();
		return true;
	}

	@Override
	public synchronized int delete(Uri uri, String _selection, String[] _selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = null;
		String selection = _selection;
		String[] selectionArgs = _selectionArgs;
		switch (uriMatcher.match(uri)) {
		case 1:
			table = SecurityEvents.TABLE_NAME;
			break;
		case 2:
			table = SecurityEvents.TABLE_NAME;
			// Segment 0 is "events" and segment 1 is the id. The matcher has already made sure the
			// id is numeric.
			String event_id = uri.getPathSegments().get(1);
			selection = SecurityEvents.ID + "=" + event_id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
			break;
		case 3:
			table = EventTypes.TABLE_NAME;
			break;
		case 4:
			table = EventTypes.TABLE_NAME;
			String type_id = uri.getPathSegments().get(1);
			selection = EventTypes.ID + "=" + type_id
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
			break;
		case 5:
			// Returns early, so the notification below is skipped. deleteAllData notifies each
			// table's own URI instead.
			return deleteAllData(db);

		}

		int rowsDeleted = db.delete(table, selection != null ? selection : "1", selectionArgs);

		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	/**
	 * Deletes every row of one table and notifies that table's URI, so observers of each table are
	 * told separately.
	 */
	private int deleteAllFromTable(SQLiteDatabase db, String tableName, Uri notificationUri) {
		int rowsDeleted = db.delete(tableName, null, null);
		getContext().getContentResolver().notifyChange(notificationUri, null);
		return rowsDeleted;
	}

	/**
	 * Returns the total across both tables. For example, 5 events and 2 types give 7.
	 */
	private int deleteAllData(SQLiteDatabase db) {
		int rowsDeleted = 0;
		rowsDeleted += deleteAllFromTable(db, SecurityEvents.TABLE_NAME, SecurityEvents.CONTENT_URI);
		rowsDeleted += deleteAllFromTable(db, EventTypes.TABLE_NAME, EventTypes.CONTENT_URI);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		String result= null;

		switch (uriMatcher.match(uri)) {
		case 1:
			result= "vnd.android.cursor.dir/vnd.pelrevel.provider.events";
			break;
		case 2:
			result= "vnd.android.cursor.item/vnd.pelrevel.provider.events";
			break;
		case 3:
			result= "vnd.android.cursor.dir/vnd.pelrevel.provider.types";
			break;
		case 4:
			result="vnd.android.cursor.item/vnd.pelrevel.provider.types";
			break;
		default:
			throw new IllegalArgumentException("Unsupported uri: " + uri);
		}

		return result;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = null;
		String nullColumnName = null;
		Uri content_uri = null;
		Uri result = null;

		switch (uriMatcher.match(uri)) {
		case 1:
		case 2:
			content_uri = SecurityEvents.CONTENT_URI;
			table = SecurityEvents.TABLE_NAME;
			break;
		case 3:
		case 4:
			content_uri = EventTypes.CONTENT_URI;
			table = EventTypes.TABLE_NAME;
			break;
		}

		if (table != null) {
			// A row skipped by the ignore rule, such as a duplicate _id or a duplicate (time,
			// type) pair, or an error gives -1. In that case nothing is notified and null is
			// returned.
			long lid = db.insertWithOnConflict(table, nullColumnName, values, SQLiteDatabase.CONFLICT_IGNORE);
			if (lid > -1) {
				result = ContentUris.withAppendedId(content_uri, lid);
				getContext().getContentResolver().notifyChange(result, null);
			}
		}
		return result;
	}

	/**
	 * The ? placeholders follow the column order above. The bind indexes 1 to 6 in bulkInsert must
	 * keep this same order.
	 */
	private static String BULK_INSERT_SQL = "insert or ignore into "
			+ SecurityEvents.TABLE_NAME
			+ " ("
			+ SecurityEvents.ID
			+ ", "
			+ SecurityEvents.TIME
			+ ", "
			+ SecurityEvents.TYPE + ", " + SecurityEvents.TITLE + ", " + SecurityEvents.SUBTEXT + ", "
			+ SecurityEvents.TYPE_AS_STRING + ") values(?, ?, ?, ?, ?, ?)";

	@Override
	public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = null;
		Uri content_uri;
		int rowsInserted = 0;

		switch (uriMatcher.match(uri)) {
		case 1:
			content_uri = SecurityEvents.CONTENT_URI;
			table = SecurityEvents.TABLE_NAME;
			break;
		default:
			throw new RuntimeException("not supported");
		}

		if (table != null) {
			SQLiteStatement bulkInsertStmt = null;
			try {
				bulkInsertStmt = db.compileStatement(BULK_INSERT_SQL);
				db.beginTransaction();
				for (int i = 0; i < values.length; i++) {
					bulkInsertStmt.clearBindings();
					// Each value must hold all six keys with non-null values. A missing number
					// fails when it is unboxed, and a null string is rejected by bindString. When
					// that happens, the exception skips setTransactionSuccessful and the whole
					// batch rolls back.
					bulkInsertStmt.bindLong(1, values[i].getAsLong(SecurityEvents.ID));
					bulkInsertStmt.bindLong(2, values[i].getAsLong(SecurityEvents.TIME));
					bulkInsertStmt.bindLong(3, values[i].getAsLong(SecurityEvents.TYPE));
					bulkInsertStmt.bindString(4, values[i].getAsString(SecurityEvents.TITLE));
					bulkInsertStmt.bindString(5, values[i].getAsString(SecurityEvents.SUBTEXT));
					bulkInsertStmt.bindString(6, values[i].getAsString(SecurityEvents.TYPE_AS_STRING));
					bulkInsertStmt.execute();
				}
				db.setTransactionSuccessful();
				rowsInserted = values.length;
				getContext().getContentResolver().notifyChange(content_uri, null);
			} finally {
				// Checks inTransaction because compileStatement can throw before beginTransaction
				// has run. If setTransactionSuccessful was never reached, ending the transaction
				// here discards every row in the batch.
				if (db.inTransaction())
					db.endTransaction();
				if (bulkInsertStmt != null)
					bulkInsertStmt.close();
			}
		}
		return rowsInserted;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db;
		try {
			// Tries a writable database first and falls back to a readable one if opening for
			// write throws.
			db = helper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = helper.getReadableDatabase();
		}
		String groupBy = null;
		String having = null;

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String table = null;
		
		switch (uriMatcher.match(uri)) {
		case 1:
			table = SecurityEvents.TABLE_NAME;
			break;
		case 2:
			table = SecurityEvents.TABLE_NAME;
			String event_id = uri.getPathSegments().get(1);
			// appendWhere is ANDed with the caller's selection, so an item query returns at most
			// the one row with that id.
			queryBuilder.appendWhere(SecurityEvents.ID + "=" + event_id);
			break;
		case 3:
			table = EventTypes.TABLE_NAME;
			break;
		case 4:
			table = EventTypes.TABLE_NAME;
			String type_id = uri.getPathSegments().get(1);
			queryBuilder.appendWhere(EventTypes.ID + "=" + type_id);
			break;
		}

		queryBuilder.setTables(table);
		Cursor result = queryBuilder.query(db, projection, selection, selectionArgs, groupBy, having, sortOrder);

		// The cursor registers for this URI and its descendants. For example, a cursor on
		// ".../events" hears the ".../events/7" notification that insert sends.
		result.setNotificationUri(getContext().getContentResolver(), uri);
		return result;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String _selection, String[] _selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = null;
		String selection = _selection;
		String[] selectionArgs = _selectionArgs;
		switch (uriMatcher.match(uri)) {
		case 1:
			table = SecurityEvents.TABLE_NAME;
			break;
		case 2:
			table = SecurityEvents.TABLE_NAME;
			String event_id = uri.getPathSegments().get(1);
			selection = SecurityEvents.ID + "=" + event_id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
			break;
		case 3:
			table = EventTypes.TABLE_NAME;
			break;
		case 4:
			table = EventTypes.TABLE_NAME;
			String type_id = uri.getPathSegments().get(1);
			selection = EventTypes.ID + "=" + type_id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
			break;
		}

		int count = db.update(table, values, selection, selectionArgs);

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
