/*
 * Serves two SQLite tables, Notifications and Emails, under one authority, plus an allData URI
 * that delete uses to wipe both tables. Each synchronized data method maps the URI through
 * uriMatcher to a table and, for numbered URIs, to an _id filter taken from the last path segment.
 * Writes to Emails act as an upsert: update inserts the values when nothing matched, and deleting
 * a single email goes through update to blank its nickname, which can therefore create the row.
 * insert uses CONFLICT_REPLACE, so a clashing row is replaced. The DatabaseHelper fetched in
 * onCreate supplies every database handle.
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

public class NotificationsProvider
  extends ContentProvider
{
  static final String TAG = NotificationsProvider.class.getCanonicalName();

  public static class Notifications {

    public static final String TABLE_NAME = "Notifications";

    public static final String ID = "_id";

    public static final String DESCRIPTION = "description";

    public static final String ENABLED = "enabled";

    public static final Uri CONTENT_URI = Uri.parse("content://"
        + NotificationsProvider.AUTHORITY + "/notifications");

    public static final String[] PROJECTION_DESCRIPTION = { ID, DESCRIPTION };
  }

  /**
   * The email URIs nest under /notifications, so the matcher tells them apart from numbered
   * notifications by the literal emails segment.
   */
  public static class Emails {

    public static final String TABLE_NAME = "Emails";

    public static final String ID = "_id";

    public static final String RECIPIENT = "recipient";

    public static final String NICKNAME = "nickname";

    public static final String FORMAT = "format";

    public static final String MOBILE_TYPE = "mobileType";

    public static final Uri CONTENT_URI = Uri.parse("content://"
        + NotificationsProvider.AUTHORITY + "/notifications" + "/emails");

    public static final String[] PROJECTION_ALL = { ID, NICKNAME, FORMAT, MOBILE_TYPE, RECIPIENT };
  }

  /**
   * In delete, this URI clears both tables; getType rejects it.
   */
  public static final Uri   CONTENT_URI   = Uri.parse("content://"
                                                          + NotificationsProvider.AUTHORITY
                                                          + "/allData");
  /**
   * The content provider's authority.
   */
  public static final String AUTHORITY = "com.pelrevel.provider.NotificationsProvider";

  // ALL notifications
  private static final int NOTIFICATIONS = 1;

  // single notifications
  private static final int NOTIFICATIONS_ID = 2;

  // ALL emails
  private static final int EMAILS = 3;

  // single email
  private static final int EMAILS_ID = 4;

  private static final int ALL_DATA = 5;

  /**
   * '#' matches digits only, so notifications/emails reaches EMAILS rather than NOTIFICATIONS_ID,
   * and notifications/emails/4, with three segments, reaches EMAILS_ID.
   */
  static final UriMatcher   uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
  static {
    uriMatcher.addURI(NotificationsProvider.AUTHORITY,
                      "notifications",
                      NotificationsProvider.NOTIFICATIONS);
    uriMatcher.addURI(NotificationsProvider.AUTHORITY,
                      "notifications/#",
                      NotificationsProvider.NOTIFICATIONS_ID);
    uriMatcher.addURI(NotificationsProvider.AUTHORITY,
                      "notifications/emails",
                      NotificationsProvider.EMAILS);
    uriMatcher.addURI(NotificationsProvider.AUTHORITY,
                      "notifications/emails/#",
                      NotificationsProvider.EMAILS_ID);
    uriMatcher.addURI(NotificationsProvider.AUTHORITY, "allData", NotificationsProvider.ALL_DATA);
  }

  /**
   * Assigned in onCreate; every data method gets its database from it.
   */
  DatabaseHelper helper;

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

    // ALL_DATA and EMAILS_ID return early; the other cases fall through to the shared delete
    // below.
    final int match = NotificationsProvider.uriMatcher.match(uri);
    switch (match) {
      case ALL_DATA :
        // Clears both tables and notifies each table's own URI rather than allData.
        return deleteAllData(db);
      case NOTIFICATIONS_ID :
        table = Notifications.TABLE_NAME;
        // notifications/3 splits into [notifications, 3], so the id sits at index 1.
        final String rowId = uri.getPathSegments().get(1);
        where = Notifications.ID + "=" + rowId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
        break;
      case EMAILS :
        table = Emails.TABLE_NAME;
        break;
      case EMAILS_ID : {
        // a single email is cleared by blanking its nickname instead of deleting the row
        ContentValues values = new ContentValues();
        values.put(Emails.NICKNAME, "");

        // Runs update's EMAILS_ID branch, which inserts a row with an empty nickname if nothing
        // matched the id and selection; update's count is dropped and 1 is returned either way.
        update(uri, values, selection, selectionArgs);
      }
      return 1;
    case NOTIFICATIONS:
        table = Notifications.TABLE_NAME;
    default:
        break;
    }

    // The condition "1" is true for every row, so with no selection the whole table is cleared and
    // delete still reports how many rows went.
    if (where == null) {
      where = "1";
    }

    final int delete = db.delete(table, where, selectionArgs);

    // Observers of the request URI are notified even when nothing was deleted.
    getContext().getContentResolver().notifyChange(uri, null);

    return delete;
  }

  @Override
  public String getType(final Uri uri)
  {
    String type = null;

    // Only the four table shapes have MIME types; allData and unknown URIs throw.
    switch (NotificationsProvider.uriMatcher.match(uri))
    {
    case NOTIFICATIONS :
      type = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.pelrevel.provider.notifications";
      break;
    case NOTIFICATIONS_ID :
      type = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.pelrevel.provider.notifications";
      break;
    case EMAILS:
      type = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.pelrevel.provider.notifications/emails";
      break;
    case EMAILS_ID:
      type = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.pelrevel.provider.notifications/emails";
      break;
    default :
      throw new IllegalArgumentException("Unsupported uri: " + uri);
    }

    return type;
  }

  @Override
  public synchronized Uri insert(final Uri uri, final ContentValues values)
  {
    Uri rowUri = null;

    final SQLiteDatabase db = helper.getWritableDatabase();

    String table = null;
    String nullColumnHack = null;

    Uri contentUri = null;

    // Numbered URIs insert like their collection URIs; the number is not put into values, so the
    // row's _id comes from values or from SQLite.
    final int match = NotificationsProvider.uriMatcher.match(uri);
    switch (match) {
      case NOTIFICATIONS_ID :
      case NOTIFICATIONS :
        contentUri = Notifications.CONTENT_URI;
        table = Notifications.TABLE_NAME;
        break;
      case EMAILS_ID :
      case EMAILS :
        contentUri = Emails.CONTENT_URI;
        table = Emails.TABLE_NAME;
        break;
    }

    // CONFLICT_REPLACE removes any existing row that clashes on _id or another unique key before
    // inserting, so a repeated insert overwrites the row instead of failing.
    final long rowId = db.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
    if (rowId > -1) {
      // The row URI uses SQLite's row id, for example notifications/emails/7, and that URI is the
      // one notified.
      rowUri = ContentUris.withAppendedId(contentUri, rowId);

      getContext().getContentResolver().notifyChange(rowUri, null);
    }

    return rowUri;
  }

  @Override
  public synchronized Cursor query(Uri uri, String[] projection, final String selection,
                    String[] selectionArgs, final String sortOrder)
  {
    SQLiteDatabase db = null;
    try {
      // Falls back to a read-only handle when SQLite cannot open the database for writing.
      db = helper.getWritableDatabase();
    }
    catch (SQLiteException ex) {
      db = helper.getReadableDatabase();
    }

    String table = null;
    String groupBy = null;
    String having = null;

    final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    final int match = NotificationsProvider.uriMatcher.match(uri);
    // Numbered URIs narrow by _id through appendWhere, which SQLiteQueryBuilder ANDs with the
    // caller's selection; collection URIs use the selection alone.
    switch (match) {
      case NOTIFICATIONS_ID :
        table = Notifications.TABLE_NAME;
        final String rowId = uri.getPathSegments().get(1);
        builder.appendWhere(Notifications.ID + "=" + rowId);
        break;
      case NOTIFICATIONS :
        table = Notifications.TABLE_NAME;
        break;
    case EMAILS_ID:
        table = Emails.TABLE_NAME;
        // notifications/emails/7 splits into three segments, so the id is at index 2.
        final String email_rowId = uri.getPathSegments().get(2);
        builder.appendWhere(Emails.ID + "=" + email_rowId);
        break;
     case EMAILS:
        table = Emails.TABLE_NAME;
        break;
     default :
      break;
    }

    builder.setTables(table);

    final Cursor cursor = builder.query(db, projection, selection,
                                        selectionArgs, groupBy, having, sortOrder);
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
    // Set only for email URIs, turning an update that matches nothing into an insert.
    boolean insertIfNoRowsUpdated = false;

    final int match = NotificationsProvider.uriMatcher.match(uri);
    switch (match) {
      case NOTIFICATIONS_ID :
        table = Notifications.TABLE_NAME;
        final String rowId = uri.getPathSegments().get(1);
        where = Notifications.ID + "=" + rowId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");

        break;
      case EMAILS :
        table = Emails.TABLE_NAME;
        insertIfNoRowsUpdated = true;
        break;
      case EMAILS_ID :
          table = Emails.TABLE_NAME;
          insertIfNoRowsUpdated = true;
          final String email_rowId = uri.getPathSegments().get(2);
          where = Emails.ID + "=" + email_rowId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
          break;
    default :
         break;
    }

    // Example: updating notifications/emails/7 when row 7 is missing changes 0 rows, so insert
    // adds the values as a new row; count becomes 1 on success, while a failed insert returns 0 at
    // once without notifying.
    int count = db.update(table, values, where, selectionArgs);
    if (count == 0 && insertIfNoRowsUpdated) {
      // insert notifies the new row URI itself, and the request URI is notified again below.
      final Uri rowUri = insert(uri, values);

      if (rowUri != null) {
        count = 1;
      }
      else {
        return 0;
      }
    }

    getContext().getContentResolver().notifyChange(uri, null);

    return count;
  }

  /**
   * A null where removes every row; the caller chooses which URI's observers are told.
   */
  private int deleteAllFromTable(final SQLiteDatabase db, final String table, final Uri uri) {
    final int delete = db.delete(table, null, null);
    getContext().getContentResolver().notifyChange(uri, null);
    return delete;
  }

  /**
   * Returns the sum of both tables' counts. The emails URI lies beneath the notifications URI, so
   * observers of notifications hear both deletes, while observers of allData hear neither.
   */
  private int deleteAllData(final SQLiteDatabase db) {
    int rowsDeleted = 0;
    rowsDeleted += deleteAllFromTable(db, NotificationsProvider.Notifications.TABLE_NAME, NotificationsProvider.Notifications.CONTENT_URI);
    rowsDeleted += deleteAllFromTable(db, NotificationsProvider.Emails.TABLE_NAME, NotificationsProvider.Emails.CONTENT_URI);
    return rowsDeleted;
  }

}
