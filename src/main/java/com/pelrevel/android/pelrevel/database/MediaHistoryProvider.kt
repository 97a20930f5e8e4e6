/*
 * Exposes one SQLite table of media history rows through an Android content provider, reached by
 * URIs for the whole collection (the plain path or the path ending in "/-1") or for one numeric
 * id. bulkInsert compiles a single insert-or-ignore statement and runs it for each row inside one
 * transaction, while insert goes through insertWithOnConflict with conflicts ignored. Single-id
 * URIs add a filter to the caller's selection: by camera id for delete and query, by manifest id
 * for update. Full-disk errors during inserts are logged and posted to the BusProvider bus as an
 * OutOfStorageSpaceEvent instead of being thrown. Every method reads the database through
 * databaseHelper, which onCreate sets.
 */
package com.pelrevel.android.pelrevel.database

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import android.database.sqlite.SQLiteQueryBuilder
import android.database.sqlite.SQLiteStatement
import android.net.Uri
import android.text.TextUtils
import com.pelrevel.android.pelrevel.events.OutOfStorageSpaceEvent
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

class MediaHistoryProvider: ContentProvider() {
    companion object {
        /**
         * The fifteen placeholders match, in order, the bind indices 1 to 15 in bulkInsert, so
         * reordering columns here needs the same change there; "or ignore" skips a row that breaks
         * a table constraint instead of aborting the whole batch.
         */
        private val insertSql = "insert or ignore into ${MediaHistory.TABLE} " +
                "(${MediaHistory.MANIFEST_ID}, ${MediaHistory.CAMERA_ID}, ${MediaHistory.COL_TYPE}, " +
                "${MediaHistory.UTC}, ${MediaHistory.DURATION}, ${MediaHistory.COL_MEDIA_BASE}, " +
                "${MediaHistory.COL_MANIFEST_BASE}, ${MediaHistory.COL_THUMB_BASE}, ${MediaHistory.COL_GIF_BASE}, " +
                "${MediaHistory.COL_THUMB_EXTENSION}, ${MediaHistory.COL_GIF_EXTENSION}, ${MediaHistory.COL_PRIMARY_EXTENSION}, " +
                "${MediaHistory.COL_BUCKET}, ${MediaHistory.HAS_GIF}, ${MediaHistory.HAS_THUMB}) " +
                "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"

        private const val AUTHORITY = "com.pelrevel.phone.provider.MediaHistoryProvider"
        private const val MEDIA_HISTORY = "mediaHistory"

        /**
         * Match codes returned by uriMatcher and switched on in every provider method.
         */
        private const val MEDIA_HISTORY_ALL = 1
        private const val MEDIA_HISTORY_ID = 2

        private val uriMatcher: UriMatcher

        init {
            uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
                addURI(AUTHORITY, MEDIA_HISTORY, MEDIA_HISTORY_ALL)
                // Registering "-1" maps that path to the whole table; UriMatcher's "#" accepts
                // only digit characters, so "-1" would otherwise return NO_MATCH.
                addURI(AUTHORITY, "$MEDIA_HISTORY/-1", MEDIA_HISTORY_ALL)
                addURI(AUTHORITY, "$MEDIA_HISTORY/#", MEDIA_HISTORY_ID)
            }
        }
    }

    object MediaHistory {
        const val TABLE = "MediaHistory"
        const val MANIFEST_ID = "manifestId"
        const val CAMERA_ID = "cameraId"
        const val COL_TYPE = "type"
        const val UTC = "utc"
        const val DURATION = "duration"
        const val COL_MEDIA_BASE = "mediaBase"
        const val COL_MANIFEST_BASE = "manifestBase"
        const val COL_THUMB_BASE = "thumbBase"
        const val COL_GIF_BASE = "gifBase"
        const val COL_THUMB_EXTENSION = "thumbExt"
        const val COL_GIF_EXTENSION = "gifExt"
        const val COL_PRIMARY_EXTENSION = "primaryExt"
        const val COL_BUCKET = "bucket"
        const val HAS_GIF = "hasGif"
        const val HAS_THUMB = "hasThumb"

        @JvmField val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/${MediaHistoryProvider.MEDIA_HISTORY}")
    }

    /**
     * Stays null if onCreate had no context; the safe calls below then leave every method with a
     * null database.
     */
    var databaseHelper: DatabaseHelper? = null

    /**
     * Both URI kinds insert into the same table and any id in the URI is ignored; an unmatched URI
     * throws IllegalStateException.
     */
    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        val db: SQLiteDatabase? = databaseHelper?.writableDatabase

        var uriType = uriMatcher.match(uri)
        var count = 0L

        if ((uriType == MEDIA_HISTORY_ALL) || (uriType == MEDIA_HISTORY_ID))
        {
            val notifyUri = MediaHistory.CONTENT_URI

            // Holds a SQLiteFullException from either the inserts or the change notification, so
            // one branch below does the reporting for both.
            var exception: SQLiteFullException? = null
            var compiled: SQLiteStatement? = null
            try {
                try {
                    // The statement is compiled once and reused for each row; clearBindings at the
                    // start of each row drops the previous row's values.
                    val statement = db?.compileStatement(insertSql)
                    compiled = statement
                    db?.beginTransaction()

                    values.forEach {
                        if (statement != null) {
                            statement.clearBindings()

                            // bindLong takes a primitive, so each row must contain manifestId,
                            // cameraId, utc and duration, and hasGif and hasThumb for the
                            // conditions below, or a NullPointerException is thrown; a missing
                            // string column is bound as an empty string.
                            statement.bindLong(1, it.getAsLong(MediaHistory.MANIFEST_ID))
                            statement.bindLong(2, it.getAsLong(MediaHistory.CAMERA_ID))
                            statement.bindString(3, it.getAsString(MediaHistory.COL_TYPE) ?: "")
                            statement.bindLong(4, it.getAsLong(MediaHistory.UTC))
                            statement.bindLong(5, it.getAsLong(MediaHistory.DURATION))
                            statement.bindString(6, it.getAsString(MediaHistory.COL_MEDIA_BASE) ?: "")
                            statement.bindString(7, it.getAsString(MediaHistory.COL_MANIFEST_BASE) ?: "")
                            statement.bindString(8, it.getAsString(MediaHistory.COL_THUMB_BASE) ?: "")
                            statement.bindString(9, it.getAsString(MediaHistory.COL_GIF_BASE) ?: "")
                            statement.bindString(10, it.getAsString(MediaHistory.COL_THUMB_EXTENSION) ?: "")
                            statement.bindString(11, it.getAsString(MediaHistory.COL_GIF_EXTENSION) ?: "")
                            statement.bindString(12, it.getAsString(MediaHistory.COL_PRIMARY_EXTENSION) ?: "")
                            statement.bindString(13, it.getAsString(MediaHistory.COL_BUCKET) ?: "")
                            // Booleans are stored as 1 or 0.
                            statement.bindLong(14, if (it.getAsBoolean(MediaHistory.HAS_GIF)) 1L else 0L)
                            statement.bindLong(15, if (it.getAsBoolean(MediaHistory.HAS_THUMB)) 1L else 0L)

                            statement.execute()
                        }
                    }
                    // This only marks the transaction for commit; the commit happens in
                    // endTransaction in the finally block, and when a full-disk error comes first
                    // that call rolls back and count stays 0.
                    db?.setTransactionSuccessful()
                    // Count is the size of the input array, so rows skipped by "or ignore" are
                    // included.
                    count = values.size.toLong()
                } catch (e: SQLiteFullException) {
                    exception = e
                }
                // Observers are notified only after every insert succeeded.
                if (exception == null) {
                    try {
                        context?.contentResolver?.notifyChange(notifyUri, null)
                    } catch (e: SQLiteFullException) {
                        exception = e
                    }
                }

                // The error is reported, not rethrown, so the caller just receives the count.
                if (exception != null)
                {
                    Logging.e(exception.toString())
                    BusProvider.instance.post(OutOfStorageSpaceEvent())
                }
            } finally {
                // Always close a transaction left open, also when an error is thrown
                if (db?.inTransaction() == true)
                    db.endTransaction()
                // Releases the compiled statement after the transaction has been ended.
                compiled?.close()
            }

        } else {
            throw IllegalStateException("Wrong content URI")
        }
        return count.toInt()
    }

    @Synchronized
    override fun delete(uri: Uri, selectionIn: String?, selectionArgsIn: Array<String>?): Int {
        var selection = selectionIn
        var selectionArgs = selectionArgsIn
        val db: SQLiteDatabase? = databaseHelper?.writableDatabase

        var uriType = uriMatcher.match(uri)
        var table: String? = null

        table = when (uriType) {
            MEDIA_HISTORY_ALL -> MediaHistory.TABLE
            MEDIA_HISTORY_ID -> {
                // Segment 1 is the id after "mediaHistory"; for .../mediaHistory/42 with selection
                // "type=?" the result is "cameraId=42 AND (type=?)".
                val id = uri.pathSegments[1]
                // Merge the ID in this uri with any previous part of the where
                selection = "${MediaHistory.CAMERA_ID}=$id" +
                        if (!TextUtils.isEmpty(selection)) " AND ($selection)" else ""
                MediaHistory.TABLE
            }
            else -> null
        }

        // If the URI pattern matches, delete the matching rows
        val rowsDeleted = if (table != null) {
            // With no database the result is 0 rows.
            db?.delete(table, selection, selectionArgs) ?: 0
        } else {
            0
        }

        Logging.e("Table $table selection $selection")

        // Notify, if anything was deleted
        if (rowsDeleted > 0) {
            // Observers of the caller's URI are notified only when rows were actually removed.
            context?.contentResolver?.notifyChange(uri, null)
        }

        return rowsDeleted
    }

    /**
     * The dir type describes the whole collection and the item type one row; unmatched URIs throw
     * IllegalArgumentException.
     */
    override fun getType(uri: Uri): String {
        return when (uriMatcher.match(uri)) {
            MEDIA_HISTORY_ALL -> "vnd.android.cursor.dir/vnd.pelrevel.provider.${MediaHistoryProvider.MEDIA_HISTORY}"
            MEDIA_HISTORY_ID -> "vnd.android.cursor.item/vnd.pelrevel.provider.${MediaHistoryProvider.MEDIA_HISTORY}"
            else -> throw IllegalArgumentException("Unsupported uri: $uri")
        }
    }

    @Synchronized
    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        val db = databaseHelper?.writableDatabase

        var uriType = uriMatcher.match(uri)

        // Both URI kinds target the same table; any id in the URI is ignored.
        val (notifyUri, table) = when (uriType) {
            MEDIA_HISTORY_ALL, MEDIA_HISTORY_ID -> Pair(MediaHistory.CONTENT_URI, MediaHistory.TABLE)
            else -> Pair(null, null)
        }

        if (table != null && notifyUri != null) {

            var id = -1L
            try {
                // With CONFLICT_IGNORE a conflicting row yields -1, which skips the notification
                // and makes the method return null.
                id = db?.insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE) ?: -1L

                if (id > -1L) {
                    // The returned URI appends the new row id, e.g. row 7 gives
                    // .../mediaHistory/7, which the matcher maps to MEDIA_HISTORY_ID.
                    val insertedUri = ContentUris.withAppendedId(notifyUri, id)
                    Logging.e("Inserted $insertedUri values: $contentValues")
                    context?.contentResolver?.notifyChange(uri, null)

                    return insertedUri
                }
            }
            catch (e: SQLiteFullException) {
                Logging.e(e.toString())
                BusProvider.instance.post(OutOfStorageSpaceEvent())
            }
        }
        return null
    }

    /**
     * Returns true even when no context is available and databaseHelper stays null.
     */
    override fun onCreate(): Boolean {
        databaseHelper = context?.let { DatabaseHelper.getInstance(it) }

        return true
    }

    @Synchronized
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        // Prefers a writable database and falls back to a readable one if opening for writing
        // throws SQLiteException.
        var db = try {
            databaseHelper?.writableDatabase
        } catch (e: SQLiteException) {
            databaseHelper?.readableDatabase
        }

        val queryBuilder = SQLiteQueryBuilder()

        var uriType = uriMatcher.match(uri)
        var table: String? = null

        when (uriType) {
            MEDIA_HISTORY_ALL -> table = MediaHistory.TABLE
            MEDIA_HISTORY_ID -> {
                table = MediaHistory.TABLE
                // The builder ANDs this camera id filter with the caller's selection; an unmatched
                // URI leaves table null.
                queryBuilder.appendWhere("${MediaHistory.CAMERA_ID}=${uri.pathSegments[1]}")
            }
        }

        queryBuilder.tables = table

        Logging.e("Table $table Uri $uri selection $selection")

        val cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder)
        // Registering the caller's URI lets the cursor's observers hear later notifyChange calls
        // made for that URI.
        cursor.setNotificationUri(context?.contentResolver, uri)
        return cursor
    }

    @Synchronized
    override  fun update(uri: Uri, values: ContentValues?, selectionIn: String?, selectionArgs: Array<String>?): Int {
        var selection = selectionIn
        var db = databaseHelper?.writableDatabase

        var uriType = uriMatcher.match(uri)
        var table: String? = null

        table = when (uriType) {
            MEDIA_HISTORY_ALL -> MediaHistory.TABLE
            MEDIA_HISTORY_ID -> {
                val id = uri.pathSegments[1]
                // Merge the ID in this uri with any previous part of the where
                selection = "${MediaHistory.MANIFEST_ID}=$id" +
                        if (!TextUtils.isEmpty(selection)) " AND ($selection)" else ""
                MediaHistory.TABLE
            }
            else -> null
        }

        var count = if (table != null) {
            db?.update(table, values, selection, selectionArgs) ?: 0
        } else {
            0
        }

        // The notification is sent even when no row was updated or the URI did not match.
        context?.contentResolver?.notifyChange(uri, null)
        return count
    }
}
