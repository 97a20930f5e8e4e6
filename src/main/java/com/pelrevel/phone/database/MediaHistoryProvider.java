/*
 * Stores recording history in one SQLite table and exposes it through three URI shapes: the whole
 * table, a numbered path, and media/ followed by a recording's own id. The numbered path means
 * different things to different methods: delete and query read its number as a camera id, update
 * reads it as the row's _id, and insert ignores it. Each data method is synchronized, resolves its
 * table and filter through uriMatcher, and runs against the database of the DatabaseHelper taken
 * in onCreate.
 */
package com.pelrevel.phone.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class MediaHistoryProvider
  extends ContentProvider
{
  static final String TAG = MediaHistoryProvider.class.getCanonicalName();
  /**
   * Every column of the table, for callers that want whole rows.
   */
  public static final String[] FULL_PROJECTION = { MediaHistory.ID, MediaHistory.NAME,
                                                   MediaHistory.TIME, MediaHistory.TYPE,
                                                   MediaHistory.CAMERA_ID, MediaHistory.RESOLUTION,
                                                   MediaHistory.UTC };
  /**
   * Assigned in onCreate; every data method opens its database through it.
   */
  DatabaseHelper helper;

  public static final class MediaHistory
  {
    public static final String TABLE_NAME = "MediaHistory";

    public static final String ID = "_id";

    public static final String NAME = "name";

    public static final String TIME = "time";

    public static final String TYPE = "type";

    public static final String CAMERA_ID = "cameraId";

    public static final String RESOLUTION = "resolution";

    public static final String UTC = "utc";

    /**
     * Base of the row URIs that insert returns.
     */
    public static final Uri    CONTENT_URI             = Uri.parse("content://"
        + MediaHistoryProvider.AUTHORITY + "/mediaHistory");

      /**
       * The bare media path has no match code; only media/ followed by a row id is matched.
       */
      public static final Uri SINGLE_MEDIA_CONTENT_URI = Uri.parse("content://"
              + MediaHistoryProvider.AUTHORITY + "/mediaHistory/media");
  }

  /**
   * The content provider's authority.
   */
  public static final String AUTHORITY = "com.pelrevel.provider.MediaHistoryProvider";

  // ALL recordings
  private static final int ALL = 1;

  // path with an id (camera id for query and delete)
  private static final int ID_PATH = 2;

  // single recording by its own id
  private static final int MEDIA_ID = 3;

  /**
   * The shapes differ by segment count: mediaHistory/3 has two segments and reaches ID_PATH, while
   * mediaHistory/media/3 has three and reaches MEDIA_ID.
   */
  static final UriMatcher   uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
  static {
    uriMatcher.addURI(MediaHistoryProvider.AUTHORITY, "mediaHistory", MediaHistoryProvider.ALL);
    uriMatcher.addURI(MediaHistoryProvider.AUTHORITY, "mediaHistory/#",
                      MediaHistoryProvider.ID_PATH);
    uriMatcher.addURI(MediaHistoryProvider.AUTHORITY, "mediaHistory/media/#",
                      MediaHistoryProvider.MEDIA_ID);
  }

  @Override
  public boolean onCreate()
  {
    helper = DatabaseHelper.getHelper();
    return true;
  }

  @Override
  public synchronized int delete(final Uri uri, final String selection, final String[] selectionArgs)
  {
    final SQLiteDatabase db = helper.getWritableDatabase();

    String table = null;
    String where = selection;

    // ID_PATH filters on cameraId and MEDIA_ID on _id, each with the caller's selection ANDed in
    // parentheses. Example: mediaHistory/2 with selection type=1 deletes where "cameraId=2 AND
    // (type=1)".
    final int match = MediaHistoryProvider.uriMatcher.match(uri);
    switch (match) {
      case ID_PATH :
        table = MediaHistory.TABLE_NAME;
        final String rowId = uri.getPathSegments().get(1);
        where = MediaHistory.CAMERA_ID + "=" + rowId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
    // The caller's selection is used unchanged; a null selection deletes every row.
    case ALL:
        table = MediaHistory.TABLE_NAME;
        break;
    case MEDIA_ID:
        table = MediaHistory.TABLE_NAME;
        // For mediaHistory/media/9 the segments are [mediaHistory, media, 9], so index 2 holds the
        // id.
        final String rowId2 = uri.getPathSegments().get(2);
        where = MediaHistory.ID + "=" + rowId2 + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
     default :
       break;
     }

     final int delete = db.delete(table, where, selectionArgs);

     Log.d(TAG, "delete count = " + delete);

     // When no row matched, observers are not notified.
     if (delete > 0) {
       getContext().getContentResolver().notifyChange(uri, null);
     }

     return delete;
   }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized Uri insert(final Uri uri, final ContentValues values)
  {

    Uri rowUri = null;

    final SQLiteDatabase db = helper.getWritableDatabase();

    String table = null;
    String nullColumnHack = null;

    Uri contentUri = null;

    // Only ALL and ID_PATH set a table; for any other URI nothing is written and null is returned.
    // The number in an ID_PATH URI is not used.
    final int match = MediaHistoryProvider.uriMatcher.match(uri);
    switch (match) {
      case ALL :
      case ID_PATH :
        contentUri = MediaHistory.CONTENT_URI;
        table = MediaHistory.TABLE_NAME;
        break;
    }

    if (table != null) {
      // With CONFLICT_IGNORE a constraint clash returns -1 instead of throwing, so a duplicate
      // yields a null URI and no notification.
      final long rowId = db.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_IGNORE);
      if (rowId > -1) {
        // The row URI is CONTENT_URI plus SQLite's row id, for example mediaHistory/42, and this
        // provider's matcher reads that shape as ID_PATH.
        rowUri = ContentUris.withAppendedId(contentUri, rowId);
        Log.d(TAG, "Inserted new row into MediaHistory: ('" + rowUri + "') with values '" + values + "'.");

        // Notifies the request URI, not the new row URI, so cursors watching it or URIs above it
        // refresh.
        getContext().getContentResolver().notifyChange(uri, null);
      }
    }

    return rowUri;
  }

  @Override
  public synchronized Cursor query(Uri uri, final String[] projection, final String selection,
                    final String[] selectionArgs, final String sortOrder)
  {
      SQLiteDatabase db = null;
      try {
        // Falls back to a read-only handle when SQLite cannot open the database for writing.
        db = helper.getWritableDatabase();
      }
      catch (SQLiteException ex){
          db = helper.getReadableDatabase();
      }

    String table = null;
    String groupBy = null;
    String having = null;

    final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    final int match = MediaHistoryProvider.uriMatcher.match(uri);
    switch (match) {
    // Unlike delete, the URI filter goes through appendWhere, and SQLiteQueryBuilder ANDs it with
    // the caller's selection at query time.
    case ID_PATH :
      table = MediaHistory.TABLE_NAME;
      final String rowId = uri.getPathSegments().get(1);
      builder.appendWhere(MediaHistory.CAMERA_ID + "=" + rowId);
      break;
    case ALL:
      table = MediaHistory.TABLE_NAME;
      break;
    case MEDIA_ID:
      table = MediaHistory.TABLE_NAME;
      final String rowId2 = uri.getPathSegments().get(2);
      builder.appendWhere(MediaHistory.ID + "=" + rowId2);
      break;
    default :
      break;
    }

    builder.setTables(table);

    Log.d(TAG, "Querying ('" + selection + "') from MediaHistory: '" + uri + "'.");

    final Cursor cursor = builder.query(db, projection, selection,
                                        selectionArgs, groupBy, having, sortOrder);
    // The cursor refreshes when a change is notified on the request URI or a URI beneath it.
    cursor.setNotificationUri(getContext().getContentResolver(), uri);

    return cursor;
  }

  @Override
  public synchronized int update(Uri uri, final ContentValues values, final String selection,
                    final String[] selectionArgs)
  {

    final SQLiteDatabase db = helper.getWritableDatabase();

    String table = null;
    String where = selection;

    final int match = MediaHistoryProvider.uriMatcher.match(uri);

    // Here the number in an ID_PATH URI is compared with _id, not with cameraId as in delete and
    // query.
    switch (match) {
      case ID_PATH :
        table = MediaHistory.TABLE_NAME;
        final String rowId = uri.getPathSegments().get(1);
        where = MediaHistory.ID + "=" + rowId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
     case ALL:
        table = MediaHistory.TABLE_NAME;
        break;
    default:
      break;
    }

    final int count = db.update(table, values, where, selectionArgs);

    // Unlike delete, observers are notified even when count is 0.
    getContext().getContentResolver().notifyChange(uri, null);

    return count;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getType(final Uri uri)
  {
    String type = null;

    // Only ALL and ID_PATH have MIME types; MEDIA_ID and unknown URIs throw.
    switch (MediaHistoryProvider.uriMatcher.match(uri))
    {
    case ALL :
      type = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.pelrevel.provider.mediaHistory";
      break;
    case ID_PATH :
      type = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.pelrevel.provider.mediaHistory";
      break;
    default :
      throw new IllegalArgumentException("Unsupported uri: " + uri);
    }

    return type;
  }
}
