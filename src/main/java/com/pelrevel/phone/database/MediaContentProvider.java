/*
 * Serves one SQLite table through content URIs and splits its rows into full items and thumbnails
 * by the 0/1 value of the thumbnail column. Each of insert, query, update and delete matches the
 * URI against uriMatcher. Query, update and delete turn the match into a filter on that flag,
 * adding an _id test when the URI ends in a number, while insert writes the flag into the values
 * instead. These four methods are synchronized and take their database from the DatabaseHelper
 * fetched in onCreate, so onCreate must have run first. openFile opens, read-only, the file named
 * by a row's _data column.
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
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileNotFoundException;

public class MediaContentProvider extends ContentProvider {

  static final String TAG = MediaContentProvider.class.getCanonicalName();
  /**
   * Columns for a complete row; _data holds the file path that openFile reaches through
   * openFileHelper.
   */
  public static final String[] FULL_PROJECTION = {MediaContent.ID,
          MediaContent.THUMBNAIL, MediaContent._DATA};

  /**
   * Assigned once in onCreate; insert, query, update and delete all get their database handle from
   * it.
   */
  DatabaseHelper helper;

  /**
   * Column names and base URIs of the MediaContent table; both URIs address this same table and
   * differ only in which thumbnail flag value the provider filters on or stores.
   */
  public static final class MediaContent {
    public static final String TABLE_NAME = "MediaContent";

    public static final String ID = "_id";

    public static final String THUMBNAIL = "thumbnail";

    /**
     * openFileHelper looks up this column name to find the file behind a row's URI.
     */
    public static final String _DATA = "_data";

    public static final Uri CONTENT_FULL_URI = Uri.parse("content://"
            + MediaContentProvider.AUTHORITY + "/mediaContent");

    /**
     * The extra thumb segment makes the provider filter on, or store, thumbnail = 1 instead of 0.
     */
    public static final Uri CONTENT_THUMB_URI = Uri.parse("content://"
            + MediaContentProvider.AUTHORITY + "/mediaContent/thumb");
  }

  /**
   * The content provider's authority.
   */
  private static final String AUTHORITY = "com.pelrevel.provider.MediaContentProvider";

  /**
   * Match codes returned by uriMatcher; in the _ID codes the last path segment is a numeric row
   * id.
   */
  private static final int FULL = 1;

  private static final int FULL_ID = 2;

  private static final int THUMB = 3;

  private static final int THUMB_ID = 4;

  /**
   * '#' matches digits only, so the literal thumb in mediaContent/thumb reaches THUMB rather than
   * FULL_ID.
   */
  static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
  static {
    uriMatcher.addURI(MediaContentProvider.AUTHORITY, "mediaContent",
            MediaContentProvider.FULL);
    uriMatcher.addURI(MediaContentProvider.AUTHORITY, "mediaContent/#",
            MediaContentProvider.FULL_ID);
    uriMatcher.addURI(MediaContentProvider.AUTHORITY, "mediaContent/thumb",
            MediaContentProvider.THUMB);
    uriMatcher.addURI(MediaContentProvider.AUTHORITY, "mediaContent/thumb/#",
            MediaContentProvider.THUMB_ID);
  }

  @Override
  public boolean onCreate() {
    // Only fetches the shared helper; returning true reports that the provider loaded.
    helper = DatabaseHelper.getHelper();
    return true;
  }

  @Override
  public synchronized int delete(final Uri uri, final String selection,
                    final String[] selectionArgs) {

    final SQLiteDatabase db = helper.getWritableDatabase();

    String table = null;

    String where = selection;
    // Builds the WHERE clause from the URI: always the thumbnail flag, plus _id for numbered URIs,
    // with any caller selection ANDed in parentheses so an OR inside it stays within the flag
    // filter. Example: mediaContent/7 with selection x gives "_id=7 AND thumbnail= 0 AND (x)".
    final int match = MediaContentProvider.uriMatcher.match(uri);
    switch (match) {
      case FULL_ID:
        table = MediaContent.TABLE_NAME;
        // The segments of mediaContent/7 are [mediaContent, 7], so index 1 holds the row id.
        final String full_rowId = uri.getPathSegments().get(1);
        where = MediaContent.ID + "=" + full_rowId + " AND " + MediaContent.THUMBNAIL + "= 0" +
                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
      // The collection case combines the caller's selection with the flag filter.
      case FULL:
        table = MediaContent.TABLE_NAME;
        where = MediaContent.THUMBNAIL + "= 0" +
                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
      case THUMB_ID:
        table = MediaContent.TABLE_NAME;
        // mediaContent/thumb/12 splits into [mediaContent, thumb, 12], so the id sits at index 2.
        final String thumb_rowId = uri.getPathSegments().get(2);
        where = MediaContent.ID + "=" + thumb_rowId + " AND " + MediaContent.THUMBNAIL + "= 1" +
                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
      case THUMB:
        table = MediaContent.TABLE_NAME;
        where = MediaContent.THUMBNAIL + "= 1" +
                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
      default:
        break;
    }

    // selectionArgs bind to '?' placeholders in the caller's selection, which always ends the
    // built clause.
    final int delete = db.delete(table, where, selectionArgs);
    // Observers of the request URI are notified even when no row was removed.
    getContext().getContentResolver().notifyChange(uri, null);

    return delete;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized Uri insert(final Uri uri, final ContentValues values) {

    Uri rowUri = null;

    final SQLiteDatabase db = helper.getWritableDatabase();

    String table = null;
    String nullColumnHack = null;

    Uri contentUri = null;

    // The flag is written into the caller's own ContentValues, so any thumbnail value it supplied
    // is overwritten by what the URI implies; numbered URIs insert exactly like their collection
    // URI.
    final int match = MediaContentProvider.uriMatcher.match(uri);
    switch (match) {
      case FULL_ID:
      case FULL:
        values.put(MediaContent.THUMBNAIL, 0);
        contentUri = MediaContent.CONTENT_FULL_URI;
        break;
      case THUMB:
      case THUMB_ID:
        values.put(MediaContent.THUMBNAIL, 1);
        contentUri = MediaContent.CONTENT_THUMB_URI;
        break;
      default:
        break;
    }

    table = MediaContent.TABLE_NAME;
    // values must carry _id as a Long, since the cast and unboxing throw otherwise; this id, not
    // the row id SQLite returns, names the new row's URI.
    long id = (Long) values.get(MediaContent.ID);
    if (table != null) {
      // With CONFLICT_IGNORE a clashing row makes the call return -1 instead of throwing, and then
      // null is returned and no one is notified.
      final long rowId = db.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_IGNORE);
      if (rowId > -1) {
        // Example: inserting _id 5 through mediaContent/thumb returns mediaContent/thumb/5 under
        // this authority.
        rowUri = ContentUris.withAppendedId(contentUri, id);
        Log.d(TAG, "Inserted new row ('" + rowUri + "') into MediaContent: '" + values + "'.");
        getContext().getContentResolver().notifyChange(rowUri, null);
      }
    }

    return rowUri;
  }

  @Override
  public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selArgs, String sortOrder){
    SQLiteDatabase db = null;
    // Prefers a writable handle and falls back to a read-only one when SQLite cannot open the
    // database for writing, so reads still succeed.
    try {
      db = helper.getWritableDatabase();
    }
    catch (SQLiteException ex){
      db = helper.getReadableDatabase();
    }

    String table = null;
    String where = selection;
    String groupBy = null;
    String having = null;
    String orderBy = null;

    final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    final int match = MediaContentProvider.uriMatcher.match(uri);
    // FULL_ID folds everything into the where string passed to query; the other shapes use
    // appendWhere, which SQLiteQueryBuilder ANDs with the caller's selection when the query runs.
    switch (match) {
      case FULL_ID:
        table = MediaContent.TABLE_NAME;
        final String full_rowId = uri.getPathSegments().get(1);
        where = MediaContent.ID + "=" + full_rowId + " AND " + MediaContent.THUMBNAIL + "= 0" +
                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
      case FULL:
        table = MediaContent.TABLE_NAME;
        builder.appendWhere(MediaContent.THUMBNAIL + "= 0");
        break;
      case THUMB_ID:
        table = MediaContent.TABLE_NAME;
        final String thumb_rowId = uri.getPathSegments().get(2);
        // appendWhere concatenates its arguments, so for mediaContent/thumb/12 the two calls yield
        // "_id=12 AND thumbnail= 1".
        builder.appendWhere(MediaContent.ID + "=" + thumb_rowId);
        builder.appendWhere(" AND " + MediaContent.THUMBNAIL + "= 1");
        break;
      case THUMB:
        table = MediaContent.TABLE_NAME;
        builder.appendWhere(MediaContent.THUMBNAIL + "= 1");
        break;
      default:
        break;
    }
    orderBy = sortOrder;

    builder.setTables(table);

    final Cursor cursor = builder.query(db, projection, where, selArgs,
            groupBy, having, orderBy);
    // The cursor watches the request URI and URIs beneath it, so insert's notification on a row
    // URI such as mediaContent/5 also refreshes a cursor on mediaContent.
    cursor.setNotificationUri(getContext().getContentResolver(), uri);

    return cursor;
  }

  @Override
  public synchronized int update(Uri uri, ContentValues values, String selection,
                    String[] selectionArgs) {

    final SQLiteDatabase db = helper.getWritableDatabase();

    String table = null;
    String where = selection;

    // Uses the same URI-to-WHERE mapping as delete, so an update touches only rows whose thumbnail
    // flag matches the URI.
    final int match = MediaContentProvider.uriMatcher.match(uri);
    switch (match) {
      case FULL_ID:
        table = MediaContent.TABLE_NAME;
        final String full_rowId = uri.getPathSegments().get(1);
        where = MediaContent.ID + "=" + full_rowId + " AND " + MediaContent.THUMBNAIL + "= 0" +
                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
      case FULL:
        table = MediaContent.TABLE_NAME;
        where = MediaContent.THUMBNAIL + "= 0" +
                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
      case THUMB_ID:
        table = MediaContent.TABLE_NAME;
        final String thumb_rowId = uri.getPathSegments().get(2);
        where = MediaContent.ID + "=" + thumb_rowId + " AND " + MediaContent.THUMBNAIL + "= 1" +
                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
      case THUMB:
        table = MediaContent.TABLE_NAME;
        where = MediaContent.THUMBNAIL + "= 1" +
                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
      default:
        break;
    }

    final int count = db.update(table, values,
            where, selectionArgs);

    getContext().getContentResolver().notifyChange(uri, null);

    return count;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getType(final Uri uri) {
    String type = null;

    // Collection URIs get the dir base type and numbered URIs the item base type, with a .thumb
    // suffix for thumbnails; any other URI throws.
    switch (MediaContentProvider.uriMatcher.match(uri)) {
      case FULL:
        type = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.pelrevel.provider.mediaContent";
        break;
      case FULL_ID:
        type = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.pelrevel.provider.mediaContent";
        break;
      case THUMB:
        type = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.pelrevel.provider.mediaContent.thumb";
        break;
      case THUMB_ID:
        type = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.pelrevel.provider.mediaContent.thumb";
        break;
      default:
        throw new IllegalArgumentException("Unsupported uri: " + uri);
    }

    return type;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ParcelFileDescriptor openFile(final Uri uri, final String mode)
          throws FileNotFoundException {
    // Only read mode is served; the comparison ignores case, so R also passes, and a null mode
    // throws before the comparison.
    if (!"r".equals(mode.toLowerCase())) {
      throw new FileNotFoundException("Unsupported mode, " + mode + ", for uri: " + uri);
    }

    // openFileHelper queries this URI for the _data column and opens the file named there, so the
    // URI must resolve to a row that holds a path.
    final ParcelFileDescriptor pfd = openFileHelper(uri,
            mode);
    return pfd;
  }

}
