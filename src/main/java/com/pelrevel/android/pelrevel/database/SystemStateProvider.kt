package com.pelrevel.android.pelrevel.database

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.events.OutOfStorageSpaceEvent
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils

/**
 *
 * Content provider that reads and writes Pelrevel persist data to a SQLite database.
 *
 * System State: used to read and write from the database.
 *  All system state data is stored in one row.
 * schema in {@link DatabaseHelper}
 */
class SystemStateProvider : ContentProvider() {
    private var dbHelper: DatabaseHelper? = null

    /**
     * Content URI, table and column names of the system state table.
     */
    object SystemState {
        // The CONTENT_URI represents the address of the SystemState table in the ContentProvider
        @JvmField val CONTENT_URI: Uri =
            Uri.parse("content://com.pelrevel.phone.provider.SystemStateProvider/systemState")
        val COLUMNS = arrayOf(
            "armState",
            "futureArmState",
            "isConnectedOrConnecting",
            "isHppLocal",
            "entryOrExitDelay",
            "isMaintenanceMode",
            "isPracticeMode"
        )
        val ALARM_COLUMNS = arrayOf("alarmState")

        const val TABLE_NAME = "systemstate"
        const val _ID = "_id"
        const val ARM_STATE = "armState"
        // Id of the single system state row
        const val RESERVED_ID = 1
    }

    object SystemSettings {
        val CONTENT_URI: Uri =
            Uri.parse("content://com.pelrevel.phone.provider.SystemStateProvider/settings")

        const val TABLE_NAME = "systemsettings"
    }

    override fun onCreate(): Boolean {
        dbHelper = context?.let { DatabaseHelper.getInstance(it) }
        return true
    }

    /**
     * Serializes calls on this provider instance. Update calls insert while holding the lock,
     * which works because the monitor is reentrant.
     */
    @Synchronized
    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        var db: SQLiteDatabase? = null
        try {
            // Opening for writing can throw, for example when storage is full. Falling back to a
            // read-only handle keeps queries working.
            db = dbHelper?.getWritableDatabase()
        } catch (ex: SQLiteException) {
            db = dbHelper?.readableDatabase
        }

        val qb = SQLiteQueryBuilder()
        var table: String? = null
        when (uriMatcher.match(uri)) {
            URI_SYSTEM_STATE_TABLE -> {
                table = SystemState.TABLE_NAME
                // Limits every system state query to the reserved row. Any caller selection is
                // added to this restriction, not used in its place.
                qb.appendWhere(SystemState._ID + "= " + SystemState.RESERVED_ID)
            }
            URI_SYSTEM_SETTINGS -> table = SystemSettings.TABLE_NAME
            else -> {}
        }
        qb.setTables(table)
        val c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder)
        // Lets cursors re-query when update or delete sends a change notification for this uri.
        c.setNotificationUri(context?.contentResolver, uri)
        return c
    }


    /**
     * Here only one row can exist, so the id is set in the insert.
     *
     * @param uri    Content uri of the table to insert into
     * @param values Content values to be stored in the database
     * @return the given uri if the row was stored, null otherwise
     */
    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val db = dbHelper?.getWritableDatabase()

        var result: Uri? = null
        var rowId: Long = -1
        var table: String? = null

        when (uriMatcher.match(uri)) {
            URI_SYSTEM_STATE_TABLE -> {
                table = SystemState.TABLE_NAME
                // Any caller-supplied id is replaced by the reserved id, so the table can hold
                // only the one system state row.
                if (values != null && values.containsKey(SystemState._ID)) {
                    values.remove(SystemState._ID)
                }
                values?.put(SystemState._ID, SystemState.RESERVED_ID)
                values?.also {
                    if (it.containsKey(SystemState.ARM_STATE)) {
                        val armState = it.getAsString(SystemState.ARM_STATE)
                        // A present but null or empty arm state rejects the whole insert, not just
                        // that column.
                        if (StringUtils.isNullOrEmpty(armState)) {
                            return null
                        } else {
                            // Reject arm states that are not valid.
                            if (PelreVelApi.ArmState.fromArmString(armState) == PelreVelApi.ArmState.INVALID) return null
                        }
                    }
                }

            }
            URI_SYSTEM_SETTINGS -> table = SystemSettings.TABLE_NAME
            else -> {}
        }

        try {
            if (table != null) {
                // With CONFLICT_IGNORE, a second insert of the reserved row returns -1 instead of
                // throwing, so this method returns null.
                rowId = db?.insertWithOnConflict(
                        table, null,
                        values, SQLiteDatabase.CONFLICT_IGNORE
                ) ?: -1
            }
        } catch (ex: SQLiteFullException) {
            // A full disk is reported on the bus, not thrown. The row id stays -1, so the caller
            // gets null.
            BusProvider.post(OutOfStorageSpaceEvent())
        }

        // Only a non-negative row id means a row was written.
        if (rowId > -1) {
            result = uri
        }
        return result
    }


    @Synchronized
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        val db = dbHelper?.getWritableDatabase()
        val match = uriMatcher.match(uri)
        val table = when (match) {
            URI_SYSTEM_STATE_TABLE -> SystemState.TABLE_NAME
            URI_SYSTEM_SETTINGS -> SystemSettings.TABLE_NAME
            else -> null
        }
        // The system state table only has the reserved row.
        val whereClause =
            if (match == URI_SYSTEM_STATE_TABLE)
                "${SystemState._ID}=${SystemState.RESERVED_ID}"
            else
                selection

        var count = 0
        try {
            count = if (table != null && db != null) db.update(
                    table,
                    values, whereClause, if (match == URI_SYSTEM_STATE_TABLE) null else selectionArgs
            ) else 0
        } catch (ex: SQLiteFullException) {
            BusProvider.post(OutOfStorageSpaceEvent())

            return 0
        }

        try {
            // No row was updated, so insert one instead
            if (count == 0) {
                // Update falls back to insert when no row matched. If the insert is rejected (bad
                // arm state, conflict or full disk), 0 is returned and nothing is notified.
                insert(uri, values) ?: return 0
                count = 1
            }
            // Observers are notified only after a write succeeded or the fallback insert stored a
            // row.
            context?.getContentResolver()?.notifyChange(uri, null)
        } catch (ex: SQLiteFullException) {
            BusProvider.post(OutOfStorageSpaceEvent())
        }

        return count
    }

    /**
     * Deletes every row of the table, because no selection is passed. Observers are notified even
     * when nothing was deleted.
     */
    private fun deleteAndNotify(db: SQLiteDatabase?, table: String, uri: Uri): Int {
        var rowsDeleted = 0;
        rowsDeleted = db?.delete(table, null, null) ?: 0;
        context?.getContentResolver()?.notifyChange(uri, null);
        return rowsDeleted
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val db = dbHelper?.getWritableDatabase()
        var rowsDeleted = 0
        val match = uriMatcher.match(uri)
        when (match) {
            URI_SYSTEM_STATE_TABLE -> {
                // Notifies with the table's own content uri, so observers of that table see the
                // change whichever uri was used.
                rowsDeleted = deleteAndNotify(db, SystemState.TABLE_NAME, SystemState.CONTENT_URI)
            }
            URI_SYSTEM_SETTINGS -> {
                rowsDeleted = deleteAndNotify(db, SystemSettings.TABLE_NAME, SystemSettings.CONTENT_URI)
            }
            URI_ALL -> {
                // Clears both tables and returns the combined count, for example 1 state row plus
                // 3 settings rows gives 4.
                rowsDeleted = deleteAndNotify(db, SystemState.TABLE_NAME, SystemState.CONTENT_URI) +
                        deleteAndNotify(db, SystemSettings.TABLE_NAME, SystemSettings.CONTENT_URI)
            }
        }

        return rowsDeleted
    }

    @Synchronized
    override fun getType(uri: Uri): String? {
        // The allData uri has no MIME type, so this throws for it even though delete accepts it.
        val type = when (uriMatcher.match(uri)) {
            URI_SYSTEM_STATE_TABLE -> CONTENT_ITEM_TYPE_SYSTEM_STATE
            URI_SYSTEM_SETTINGS -> CONTENT_ITEM_TYPE_SYSTEM_SETTINGS
            else -> throw IllegalArgumentException("Unsupported uri: $uri")
        }

        return type
    }

    companion object {
        /**
         * Shared by all provider instances and filled once by the companion init block.
         */
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * Content uri covering all tables of this provider.
         */
        val baseUri: Uri = Uri.parse("content://com.pelrevel.phone.provider.SystemStateProvider/allData")

        // uri for system state table
        private const val URI_SYSTEM_STATE_TABLE = 1
        private const val URI_SYSTEM_SETTINGS = 2
        private const val URI_ALL = 3

        fun addMatchers(authority: String) {
            // These paths must match the last segment of each CONTENT_URI and baseUri, or those
            // uris will not match.
            uriMatcher.addURI(authority, "systemState", URI_SYSTEM_STATE_TABLE)
            uriMatcher.addURI(authority, "settings", URI_SYSTEM_SETTINGS)
            uriMatcher.addURI(authority, "allData", URI_ALL)
        }

        // Authority of this content provider
        const val CONTENT_PROVIDER = "com.pelrevel.phone.provider.SystemStateProvider"
        // The MIME types of a single row of each table.
        private const val CONTENT_ITEM_TYPE_SYSTEM_STATE =
            ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.pelrevel.provider.systemState"
        private const val CONTENT_ITEM_TYPE_SYSTEM_SETTINGS =
            ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.pelrevel.provider.settings"

        /**
         * Add matchers to match the uri for each table.
         */
        init {
            addMatchers(CONTENT_PROVIDER)
        }
    }
}
