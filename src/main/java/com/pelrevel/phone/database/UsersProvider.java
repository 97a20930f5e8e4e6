package com.pelrevel.phone.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Exposes the users table as a directory and as single rows addressed by users/<id>.
 */
public class UsersProvider extends ContentProvider{

	public static final String TAG = UsersProvider.class.getCanonicalName();
	
	static final UriMatcher uriMatcher;
	static{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(UsersProvider.AUTHORITY, Users.TABLE_NAME, Users.USERS_CONTENT);
		// "#" matches only a numeric segment, so the id later concatenated into a selection holds
		// digits only.
		uriMatcher.addURI(UsersProvider.AUTHORITY, Users.TABLE_NAME + "/#", Users.USERS_CONTENT_ITEM);
	}
	
	public static final String AUTHORITY = "com.pelrevel.provider.UsersProvider";
	
	DatabaseHelper helper;
	
	@Override
	public boolean onCreate() {
		helper = DatabaseHelper.getHelper();
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db;
		try{
			db = helper.getWritableDatabase();
		}catch(SQLiteException e){
			db = helper.getReadableDatabase();
		}
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

		switch (uriMatcher.match(uri)) {
            case Users.USERS_CONTENT:
               break;
           case Users.USERS_CONTENT_ITEM:
               // The path "users/5" splits into ["users", "5"], so index 1 holds the id.
               String rowId = uri.getPathSegments().get(Users.USERS_ITEM_INDEX);
               selection = getSelectionString(selection, rowId);
               break;
           // Unmatched URIs fall through and query the whole table with the caller's selection.
           default:
		}

        String groupBy = null;
        String having = null;
        builder.setDistinct(true);
        builder.setTables(Users.TABLE_NAME);

		return queryDb(uri, projection, selection, selectionArgs, sortOrder, db, groupBy, having, builder);
		
		
}

    /**
     * Creates the selection string for the users id.
     * <p/>
     * Overide this if the mappings are not to the user id field name.
     *
     *
     *
     * @param selection default selection argument.
     * @param rowId     the id of the row to be selected.
     * @return the full selection string.
     */
    protected String getSelectionString(String selection, String rowId) {
        // Example: rowId "5" and selection "type=?" give "users._id=5 AND (type=?)". The
        // parentheses stop an OR in the caller's selection from escaping the id filter.
        String newSelection = Users.TABLE_NAME + "." + Users.ID + "=" + rowId +
                (!TextUtils.isEmpty(selection) ?
                        " AND (" + selection + ')' : "");
        return newSelection;
    }

    /**
     * Perform the actual query of the database.
     * <p/>
     * Overide this if there is some special processing of the result cursor.
     *
     * @param uri           The content provider uri
     * @param projection    The query projection array
     * @param selection     The query selection string
     * @param selectionArgs an array of values for any ?s used in the selection string
     * @param sortOrder     the order of the rows for the query
     * @param db            the database to use for the query
     * @param groupBy       the group by clause
     * @param having        the having clause
     * @param builder       a SQLiteQueryBuilder object which contains additional query information
     * @return the result cursor from the query.
     */
    protected Cursor queryDb(Uri uri, String[] projection, String selection, String[] selectionArgs,
                             String sortOrder, SQLiteDatabase db, String groupBy, String having,
                             SQLiteQueryBuilder builder) {
        Cursor returnCursor = builder.query(db, projection, selection, selectionArgs, groupBy, having, sortOrder);
        returnCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return returnCursor;
    }

	
	@Override
	public synchronized int delete(Uri uri, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {
            case Users.USERS_CONTENT:
               break;
           case Users.USERS_CONTENT_ITEM:
               String rowId = uri.getPathSegments().get(Users.USERS_ITEM_INDEX);
               // Same id filter as the query, without the table prefix.
               selection = Users.ID + "=" + rowId +
                       (!TextUtils.isEmpty(selection) ?
                               " AND (" + selection + ')' : "");
               break;
        }
		// "1" instead of null, so SQLite reports the number of rows removed when deleting
		// everything.
		selection = (selection == null) ? "1" : selection;
        int count = db.delete(Users.TABLE_NAME, selection, selectionArgs);
        // Notifies the URI as given, even when no row was removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)){
			//users
			case Users.USERS_CONTENT:{
				return "vnd.android.cursor.dir/vnd.pelrevel.provider.users";
			}
            case Users.USERS_CONTENT_ITEM: {
                return "vnd.android.cursor.item/vnd.pelrevel.provider.users";
            }
			default:{
				throw new IllegalArgumentException("Unsupported uri: "+uri);
			}
		}
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues contentValues) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String nullColumnHack = null;
		Uri newUri = null;
		// The URI is not matched, so every insert goes into the users table. Observers are
		// notified on the new row's URI, and only on success.
		long rowId = db.insert(Users.TABLE_NAME, nullColumnHack, contentValues);
		if(rowId>-1){
			newUri = ContentUris.withAppendedId(Users.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(newUri, null);
		}
		return newUri;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues contentValues, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {
            case Users.USERS_CONTENT:
               break;
           case Users.USERS_CONTENT_ITEM:
               String rowId = uri.getPathSegments().get(Users.USERS_ITEM_INDEX);
               // Same id filter as the query, without the table prefix.
               selection = Users.ID + "=" + rowId +
                       (!TextUtils.isEmpty(selection) ?
                               " AND (" + selection + ')' : "");
               break;
        }

        // The description column is never changed through update. The key is removed from the
        // caller's own ContentValues object.
        contentValues.remove(Users.DESCRIPTION);

        int result = db.update(Users.TABLE_NAME, contentValues, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}
	
	public static final class Users{

        public static final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/users");

		public static final String TABLE_NAME ="users";
		
		public static final String ID = "_id";
		public static final String CODE = "code";
		public static final String DESCRIPTION = "description";
		public static final String TYPE = "type";
		public static final String QUARIZO = "quarizo";
		public static final String NAME = "name";
        public static final String QUARIZO_ID = "quarizo_id";
        public static final String PANIC_ENABLED = "panicEnabled";

        /**
         * USERS_CONTENT and USERS_CONTENT_ITEM are matcher codes. USERS_ITEM_INDEX is the path
         * segment that holds the id, not a match code.
         */
        private static final int USERS_CONTENT = 0;
        private static final int USERS_CONTENT_ITEM = 1;
        private static final int USERS_ITEM_INDEX = 1;

		public static final String PROJECTION_USER_CODES[] = {CODE};
        public static final String PROJECTION_USER[] = {ID, CODE, NAME, TYPE, QUARIZO, QUARIZO_ID, PANIC_ENABLED};
	}
}
