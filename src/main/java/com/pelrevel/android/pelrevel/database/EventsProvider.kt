/*
 * Exposes two SQLite tables, SecurityEvents and EventTypes, as a content provider whose database
 * comes from the DatabaseHelper set up in onCreate. A shared UriMatcher turns each URI into a
 * code: 1 and 3 for whole tables, 2 and 4 for one row by id, and 5 for allData, which only delete
 * acts on. The synchronized methods bulkInsert, delete, insert, query and update each pick a table
 * and selection from that code, run the SQL and then notify resolver observers. When storage runs
 * out during bulkInsert, insert or update, the SQLiteFullException is caught and an
 * OutOfStorageSpaceEvent is posted on the bus instead of being thrown.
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
import android.provider.BaseColumns
import android.text.TextUtils
import com.pelrevel.android.pelrevel.events.OutOfStorageSpaceEvent
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.d

/*
Provider for our events database
 */
class EventsProvider : ContentProvider() {
    companion object {
        private val AUTHORITY = "com.pelrevel.phone.provider.EventsProvider"
        /**
         * Uses the allData path, which the matcher maps to code 5; delete treats that code as
         * clearing both tables.
         */
        private val BASE_CONTENT_URI = Uri.parse("content://$AUTHORITY/allData")
        private val uriMatcher: UriMatcher

        /**
         * The "#" patterns match only numeric segments, so for codes 2 and 4 pathSegments[1] is
         * always the digits of the row id.
         */
        init {
            uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
            uriMatcher.addURI(AUTHORITY, "events", 1)
            uriMatcher.addURI(AUTHORITY, "events/#", 2)
            uriMatcher.addURI(AUTHORITY, "types", 3)
            uriMatcher.addURI(AUTHORITY, "types/#", 4)
            uriMatcher.addURI(AUTHORITY, "allData", 5)
        }
    }

    object SecurityEvents {
        val contentUri = Uri.parse("content://$AUTHORITY/events")
        /**
         * After _ID, the columns follow the same order that bulkInsert binds into its insert
         * statement.
         */
        val columns = arrayOf(
                BaseColumns._ID,
                "time",
                "type",
                "aux1",
                "aux2",
                "aux3",
                "aux4",
                "aux5",
                "iconId"
        )
    }

    object EventTypes {
        val contentUri = Uri.parse("content://$AUTHORITY/types")
    }

    /**
     * Stays null until onCreate, and stays null if there is no context then; the methods reach it
     * through safe calls.
     */
    private var databaseHelper: DatabaseHelper? = null

    @Synchronized
    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        var count = 0
        val db: SQLiteDatabase? = databaseHelper?.writableDatabase
        try {
            // Only code 1 is handled. Any other URI throws a RuntimeException that the catch below
            // does not handle, so it reaches the caller after the finally block runs.
            when (uriMatcher.match(uri)) {
                1 -> {
                    val contentUri = SecurityEvents.contentUri
                    db?.let {
                        // Compiled once and reused for every row. With "insert or ignore", a row
                        // that breaks a constraint is skipped without an error.
                        val statement: SQLiteStatement? = db.compileStatement(("insert or ignore into SecurityEvents \n" +
                                                        "            (time, \n" +
                                                        "            type, \n" +
                                                        "            aux1, \n" +
                                                        "            aux2, \n" +
                                                        "            aux3, \n" +
                                                        "            aux4, \n" +
                                                        "            aux5, \n" +
                                                        "            iconId) values(?, ?, ?, ?, ?, ?, ?, ?)"))
                        // Opened after the statement is compiled, so the whole batch commits or
                        // rolls back as one unit.
                        db.beginTransaction()

                        try {
                            for (value in values) {
                                statement?.let {
                                    // Clearing first keeps no value from the previous row. Every
                                    // key must be present: a missing number fails on unboxing and
                                    // a null string is rejected by bindString, which aborts the
                                    // loop and rolls back the batch.
                                    statement.clearBindings()
                                    statement.bindLong(1, value.getAsLong("time"))
                                    statement.bindLong(2, value.getAsLong("type"))
                                    statement.bindString(3, value.getAsString("aux1"))
                                    statement.bindString(4, value.getAsString("aux2"))
                                    statement.bindString(5, value.getAsString("aux3"))
                                    statement.bindString(6, value.getAsString("aux4"))
                                    statement.bindString(7, value.getAsString("aux5"))
                                    statement.bindLong(8, value.getAsLong("iconId"))
                                    statement.execute()
                                }
                            }
                        } finally {
                            // Runs even when a row fails, so the compiled statement is released
                            // before the exception leaves.
                            statement?.close()
                        }
                    }
                    // Reached only after every row has executed. The real commit happens in
                    // endTransaction in the outer finally.
                    db?.setTransactionSuccessful()
                    // This is the input size, not the number of rows stored: 3 values with one
                    // ignored duplicate still return 3.
                    count = values.size

                    // Observers of the events collection are told once per batch, not once per
                    // row.
                    val eventsUri = context
                    if (eventsUri != null) {
                        eventsUri.contentResolver?.notifyChange(contentUri, null)
                    }

                }
                else -> throw RuntimeException("not supported")
            }
        } catch (e: SQLiteFullException) {
            e.toString().d()
            // The exception is raised before count is assigned, so 0 is returned, and the
            // transaction is never marked successful, so the finally block rolls it back.
            BusProvider.instance.post(OutOfStorageSpaceEvent())
        }
        finally {
            // The inTransaction check covers a null database and the unsupported-URI path, where
            // no transaction was ever started.
            if (db != null && db.inTransaction()) {
                db.endTransaction()
            }
        }
        return count
    }

    @Synchronized
    override fun delete(uri: Uri, s: String?, aS: Array<String>?): Int {
        var selection = s
        var count = 0
        val db = databaseHelper?.writableDatabase
        val ctx = context
        // Starts as the request URI, so a single-row delete notifies that row's URI.
        var notifyUri: Uri? = uri
        var table: String? = null
        when (uriMatcher.match(uri)) {
            1 -> table = "SecurityEvents"
            2 -> {
                table = "SecurityEvents"
                // For events/7 with selection "type=3", the result is "_id=7 AND (type=3)". The
                // parentheses keep OR clauses in the caller's selection bound to this row.
                selection = "_id=" + uri.pathSegments[1] + (if (!TextUtils.isEmpty(selection)) " AND (" + selection + ")" else "")
            }
            3 -> table = "EventTypes"
            4 -> {
                table = "EventTypes"
                selection = "_id=" + uri.pathSegments[1] + (if (!TextUtils.isEmpty(selection)) " AND (" + selection + ")" else "")
            }
            // Empties both tables and ignores the selection and its arguments. Each table's URI is
            // notified separately. With no database, it returns 0 and notifies nobody.
            5 -> {
                if (db != null) {
                    notifyUri = SecurityEvents.contentUri
                    count += db.delete("SecurityEvents", null, null)
                    ctx?.contentResolver?.notifyChange(notifyUri , null)

                    notifyUri = EventTypes.contentUri
                    count += db.delete("EventTypes", null, null)
                    ctx?.contentResolver?.notifyChange(notifyUri , null)
                }
                return count
            }
        }
        // A where clause of "1" matches every row, and it still lets SQLiteDatabase.delete report
        // how many rows it removed.
        if (selection == null) {
            selection = "1"
        }
        // An unmatched URI leaves table null. Nothing is deleted and 0 is returned, but the URI is
        // still notified below.
        if (table != null) {
            count = db?.delete(table, selection, aS) ?: 0
        }
        // notifyUri cannot be null here, because only code 5 reassigns it and that branch has
        // already returned.
        ctx?.contentResolver?.notifyChange(notifyUri!!, null)
        return count
    }

    /**
     * allData has no MIME type, so it throws just as an unknown URI does.
     */
    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            1 -> "vnd.android.cursor.dir/vnd.pelrevel.provider.events"
            2 -> "vnd.android.cursor.item/vnd.pelrevel.provider.events"
            3 -> "vnd.android.cursor.dir/vnd.pelrevel.provider.types"
            4 -> "vnd.android.cursor.item/vnd.pelrevel.provider.types"
            else -> throw IllegalArgumentException("Unsupported uri: $uri")
        }
    }

    @Synchronized
    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        var rowId = -1L
        val db = databaseHelper?.writableDatabase
        // The single-row codes map to the same table as the collection. Any id in the URI is
        // ignored and the database assigns a new one.
        val (contentUri, tableName) = when (uriMatcher.match(uri)) {
            1, 2 -> Pair(SecurityEvents.contentUri, "SecurityEvents")
            3, 4 -> Pair(EventTypes.contentUri, "EventTypes")
            else -> Pair(null, null)
        }

        try {
            if (null != tableName && null != contentUri) {
                // With CONFLICT_IGNORE, a conflicting row yields -1, so a duplicate returns null
                // and sends no notification.
                rowId = db?.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE) ?: -1L
                if (rowId > -1) {
                    // For example, row id 42 in SecurityEvents becomes the events URI with "/42"
                    // appended.
                    val newElementUri = ContentUris.withAppendedId(contentUri, rowId)
                    context?.contentResolver?.notifyChange(newElementUri, null)
                    return newElementUri
                }
            }
            return null
        } catch (e: SQLiteFullException) {
            e.toString().d()
            BusProvider.instance.post(OutOfStorageSpaceEvent())
            return null
        }
    }

    override fun onCreate(): Boolean {
        // Returns true even when there is no context and the helper stays null.
        this.databaseHelper = context?.let { DatabaseHelper.getInstance(it) }
        return true
    }

    @Synchronized
    override fun query(uri: Uri, strings: Array<String>?, s: String?, aS: Array<String>?, s2: String?): Cursor {
        var selection = s
        var db: SQLiteDatabase? = null
        // If opening for writing raises an SQLiteException, the query falls back to a read-only
        // handle.
        try {
            db = databaseHelper?.writableDatabase
        } catch (e: SQLiteException) {
            db = databaseHelper?.readableDatabase
        }

        val queryBuilder = SQLiteQueryBuilder()

        var table: String? = null
        // Any URI with no match here, allData included, leaves table null.
        when (uriMatcher.match(uri)) {
            1 -> table = "SecurityEvents"
            2 -> {
                table = "SecurityEvents"
                // SQLiteQueryBuilder joins this clause to the caller's selection with AND. For
                // events/5 with "type=2", the filter is _id=5 and type=2.
                queryBuilder.appendWhere("_id=" + uri.pathSegments[1])
            }
            3 -> table = "EventTypes"
            4 -> {
                table = "EventTypes"
                queryBuilder.appendWhere("_id=" + uri.pathSegments[1])
            }
        }

        queryBuilder.tables = table
        val cursor = queryBuilder.query(db, strings, selection, aS, null, null, s2)
        // The cursor watches the requested URI and its descendants, so an insert that notifies
        // events/42 also reaches a cursor opened on events.
        cursor.setNotificationUri(context?.contentResolver, uri)
        return cursor
    }

    @Synchronized
    override fun update(uri: Uri, contentValues: ContentValues?, s: String?, aS: Array<String>?): Int {
        var selection = s
        var count = 0
        val db = databaseHelper?.writableDatabase
        var table: String? = null
        when (uriMatcher.match(uri)) {
            1 -> table = "SecurityEvents"
            2 -> {
                table = "SecurityEvents"
                // Same id-plus-selection composition as in delete, for example "_id=7 AND
                // (type=3)".
                selection = "_id=" + uri.pathSegments[1] + (if (!TextUtils.isEmpty(selection)) " AND (" + selection + ")" else "")
            }
            3 -> table = "EventTypes"
            4 -> {
                table = "EventTypes"
                selection = "_id=" + uri.pathSegments[1] + (if (!TextUtils.isEmpty(selection)) " AND (" + selection + ")" else "")
            }
        }
        try {
            if (table != null) {
                // A null selection here updates every row in the table.
                count = db?.update(table, contentValues, selection, aS) ?: 0
            }
            // Sent even when no row changed or the URI matched no table.
            context?.contentResolver?.notifyChange(uri, null)
        } catch (e: SQLiteFullException) {
            e.toString().d()
            BusProvider.instance.post(OutOfStorageSpaceEvent())
        }

        return count
    }
}
