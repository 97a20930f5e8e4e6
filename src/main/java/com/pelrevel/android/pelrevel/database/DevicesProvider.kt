/*
 * Serves device records through Android content URIs. It keeps a shared "devices" table alongside
 * three per-kind tables: "controllers", "base" and "repeaters". URI_MATCHER turns each URI into a
 * code, and that code picks the per-kind table and the type value stored in "devices"; id URIs
 * also turn their third path segment into an "_id=" clause ANDed with any caller selection.
 * Insert, update and delete write the "devices" row first and then the per-kind row, and insert
 * and update move "state" into "devices" only. Changes are followed by notifyChange, which reaches
 * query cursors because each one is registered on its request URI, and delete, insert, query and
 * update are synchronized on the provider instance.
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
import android.net.Uri
import android.text.TextUtils
import android.database.sqlite.SQLiteQueryBuilder
import android.util.Log
import com.pelrevel.android.pelrevel.events.OutOfStorageSpaceEvent
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

class DevicesProvider : ContentProvider() {

    /**
     * Stays null when onCreate runs without a context; delete and update then return 0 and insert
     * returns null without touching any table.
     */
    var databaseHelper: DatabaseHelper? = null

    /**
     * Returns true even when context is null, in which case databaseHelper stays null.
     */
    override fun onCreate(): Boolean {
        databaseHelper = context?.let { DatabaseHelper.getInstance(it) }
        return true
    }

    /**
     * Clears "devices", "controllers", "base" and "repeaters" and returns the summed row count.
     * Each table notifies its own content URI.
     */
    fun deleteAllRows(db: SQLiteDatabase): Int {
        var count = deleteTableAndNotify(db, "devices", Devices.CONTENT_URI)
        count += deleteTableAndNotify(db, "controllers", Controllers.CONTENT_URI)
        count += deleteTableAndNotify(db, "base", Bases.CONTENT_URI)
        count += deleteTableAndNotify(db, "repeaters", Repeaters.CONTENT_URI)
        return count
    }

    /**
     * Empties one table with no where clause and signals its URI unconditionally, so observers
     * refresh even if the table was already empty.
     */
    fun deleteTableAndNotify(db: SQLiteDatabase, tableName: String,
                             notifyUri: Uri): Int {
        val count: Int = db.delete(tableName, null, null)
        context?.contentResolver?.notifyChange(notifyUri, null)
        return count
    }

    /**
     * Removes the matching "devices" index rows before the per-kind rows, then notifies the
     * "devices" URI and the request URI.
     */
    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val db = databaseHelper?.writableDatabase
        var newSelection = selection
        var table: String? = null
        var type: String? = null
        var deviceId: String? = null

        var count = 0
        when (URI_MATCHER.match(uri)) {
            GENERIC_ID -> {
                deviceId = uri.pathSegments[2]
                newSelection = Controllers._ID + "=" + deviceId +
                        (if (!TextUtils.isEmpty(newSelection)) " AND (" + selection + ')' else "")
                table = "controllers"
                // Controllers are stored in "devices" under the literal type "gctype", while base
                // and repeater rows use values taken from DeviceType.
                type = "gctype"
            }

            BASE -> {
                table = "base"
                type = Devices.baseType
            }

            BASE_ID -> {
                table = "base"
                deviceId = uri.pathSegments[2]
                newSelection = Bases._ID + "=" + deviceId +
                        (if (!TextUtils.isEmpty(newSelection)) " AND (" + selection + ')' else "")
                type = Devices.baseType
            }

            REPEATER -> {
                table = "repeaters"
                type = Devices.repeaterType
            }

            REPEATER_ID -> {
                table = "repeaters"
                deviceId = uri.pathSegments[2]
                newSelection = Repeaters._ID + "=" + deviceId +
                        (if (!TextUtils.isEmpty(newSelection)) " AND (" + selection + ')' else "")
                type = Devices.repeaterType
            }

            GENERIC -> {
                table = "controllers"
                type = "gctype"
            }

            // Returns early, so the per-kind and request-URI notifications below are skipped;
            // deleteAllRows notifies each table itself.
            ALL -> return if (db != null) deleteAllRows(db) else count
        }
        if (db != null) {
            // With an id, only the "devices" row whose deviceId and type both match is removed.
            // Its deviceId holds the per-kind _id, as written by insert.
            if (deviceId == null) {
                db.delete("devices", "type=?", arrayOf(type))
            } else {
                db.delete("devices",
                        "deviceId=? AND type=?",
                        arrayOf(deviceId, type))
            }
            context?.contentResolver?.notifyChange(Devices.CONTENT_URI, null)
        }
        // The literal "1" is an always-true clause, so an absent selection removes every row of
        // the chosen table.
        val where: String = if (newSelection == null)
            "1"
        else
            newSelection
        if (table != null) {
            count = db?.delete(table, where, selectionArgs) ?: 0
        }
        context?.contentResolver?.notifyChange(uri, null)
        return count
    }

    /**
     * Reports directory MIME types for list URIs and item types for id URIs; an unmatched URI
     * throws rather than returning null.
     */
    override fun getType(uri: Uri): String {
        when (URI_MATCHER.match(uri)) {
            ALL -> return Devices.CONTENT_TYPE
            GENERIC -> return Controllers.CONTENT_TYPE
            REPEATER -> return Repeaters.CONTENT_TYPE
            BASE -> return Bases.CONTENT_TYPE
            BASE_ID -> return Bases.CONTENT_ITEM_TYPE
            GENERIC_ID -> return Controllers.CONTENT_ITEM_TYPE
            REPEATER_ID -> return Repeaters.CONTENT_ITEM_TYPE
            else -> throw IllegalArgumentException("Unsupported uri: $uri")
        }
    }

    /**
     * Only GENERIC, BASE and REPEATER URIs insert; any other URI returns null without writing.
     */
    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val db = databaseHelper?.writableDatabase
        // Builds the "devices" row from the caller's name, subtype and _id. Callers must supply
        // _id, since it becomes deviceId and also goes unchanged into the per-kind row, linking
        // the two.
        val valuesBulk = ContentValues()
        valuesBulk.put("name", values?.getAsString("name"))
        valuesBulk.put("subtype", values?.getAsInteger("subtype"))
        valuesBulk.put("deviceId", values?.getAsInteger("_id"))

        val pair = when (URI_MATCHER.match(uri)) {
            GENERIC -> {
                valuesBulk.put("type", "gctype")
                Pair(Controllers.CONTENT_URI, "controllers")
            }
            BASE -> {
                valuesBulk.put("type", Devices.baseType)
                Pair(Bases.CONTENT_URI, "base")
            }
            REPEATER -> {
                valuesBulk.put("type", Devices.repeaterType)
                Pair(Repeaters.CONTENT_URI, "repeaters")
            }
            else -> Pair(null, null)
        }

        val contentUri = pair?.first
        val tableName = pair?.second

        // "state" belongs only to "devices". It is copied there and removed from the caller's
        // ContentValues, so the per-kind insert never sees it and the caller's object is changed.
        if (values != null && values.containsKey("state")) {
            valuesBulk.put("state", values.getAsString("state"))
            values.remove("state")
        }

        // This check comes after state is moved, so values lose state even when nothing gets
        // inserted.
        if (tableName == null || contentUri == null ||
                db == null) {
            return null
        }

        // Both inserts share one transaction. It is marked successful only after the per-kind
        // insert succeeds, so endTransaction in finally rolls back the "devices" row on any
        // failure or early return.
        db.beginTransaction()
        try {
            // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint replaces the
            // existing one instead of failing; only a result of -1 means the insert failed.
            val oId = db.insertWithOnConflict("devices", null, valuesBulk, SQLiteDatabase.CONFLICT_REPLACE)
            if (oId > -1) {
                val id = db.insert(tableName, null, values)
                if (id > -1) {
                    db.setTransactionSuccessful()

                    // The returned URI carries the per-kind row id: id 7 in "base" gives
                    // .../devices/base/7. The "devices" row is announced separately by its own row
                    // id, oId.
                    val insertUri = ContentUris.withAppendedId(contentUri, id)
                    context?.contentResolver?.notifyChange(insertUri, null)
                    context?.contentResolver?.notifyChange(uri, null)
                    context?.contentResolver?.notifyChange(
                            ContentUris.withAppendedId(Devices.CONTENT_URI, oId), null)
                    return insertUri
                } else {
                    // Messages are written only when the configured Logging.LOG_LEVEL is at or
                    // below Log.ERROR.
                    if (Logging.LOG_LEVEL <= Log.ERROR) {
                        Log.e(TAG, "Failed to insert value into $tableName Devices Provider")
                    }
                    return null
                }
            } else {
                return null
            }
        } catch (ex: SQLiteFullException) {
            // A full disk is logged and broadcast on the bus; control then passes through finally
            // to the null return at the end.
            val message = ex.toString()
            if (Logging.LOG_LEVEL <= Log.ERROR) {
                Log.e(TAG, message)
            }
            BusProvider.instance.post(OutOfStorageSpaceEvent())
        } catch (e: Exception) {
            if (Logging.LOG_LEVEL <= Log.ERROR) {
                Log.e(TAG, "Failed to insert value into $tableName Devices Provider")
            }
            return null
        } finally {
            db.endTransaction()
        }
        return null
    }

    /**
     * Maps each URI to one table and builds the cursor with SQLiteQueryBuilder, with no grouping
     * or having clause.
     */
    @Synchronized
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {

        // Falls back to a readable database when opening for writing throws an SQLiteException.
        val db: SQLiteDatabase? = try {
            databaseHelper?.writableDatabase
        } catch (ex: SQLiteException) {
            databaseHelper?.readableDatabase
        }

        var newSelection = selection

        val queryBuilder = SQLiteQueryBuilder()
        val table: String? = when (URI_MATCHER.match(uri)) {
            ALL -> "devices"
            GENERIC -> "controllers"
            BASE -> "base"
            REPEATER -> "repeaters"
            // .../devices/repeaters/3 with no selection gives the clause "_id=3".
            REPEATER_ID -> {
                newSelection = Repeaters._ID + "=" + uri.pathSegments[2] +
                        (if (!TextUtils.isEmpty(newSelection)) " AND (" + selection + ')' else "")
                "repeaters"
            }
            BASE_ID -> {
                newSelection = Bases._ID + "=" + uri.pathSegments[2] +
                        (if (!TextUtils.isEmpty(newSelection)) " AND (" + selection + ')' else "")
                "base"
            }
            GENERIC_ID -> {
                newSelection = Controllers._ID + "=" + uri.pathSegments[2] +
                        (if (!TextUtils.isEmpty(newSelection)) " AND (" + selection + ')' else "")
                "controllers"
            }
            else -> null
        }
        queryBuilder.tables = table

        val cursor = queryBuilder.query(db, projection, newSelection, selectionArgs, null, null, sortOrder)
        // Registers the cursor on the request URI, so notifyChange calls for that URI from insert,
        // update and delete reach it.
        cursor.setNotificationUri(context?.contentResolver, uri)
        return cursor
    }

    /**
     * Only the three id URIs choose a per-kind table, so only they can change a per-kind row.
     */
    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {

        val db = databaseHelper?.writableDatabase
        var table: String? = null
        var type: String? = null
        var deviceId: String? = null
        var newSelection = selection

        val match = URI_MATCHER.match(uri)
        when (match) {
            BASE_ID -> {
                table = "base"
                type = Devices.baseType
                deviceId = uri.pathSegments[2]
                newSelection = Bases._ID + "=" + deviceId +
                        (if (!TextUtils.isEmpty(newSelection)) " AND (" + selection + ')' else "")
            }

            GENERIC_ID -> {
                table = "controllers"
                type = "gctype"
                deviceId = uri.pathSegments[2]
                newSelection = Controllers._ID + "=" + deviceId +
                        (if (!TextUtils.isEmpty(newSelection)) " AND (" + selection + ')' else "")
            }

            REPEATER_ID -> {
                table = "repeaters"
                type = Devices.repeaterType
                deviceId = uri.pathSegments[2]
                newSelection = Repeaters._ID + "=" + deviceId +
                        (if (!TextUtils.isEmpty(newSelection)) " AND (" + selection + ')' else "")
            }
        }

        // "name" is copied and kept in values, so it is written to both tables. "state" is moved,
        // so it lands only in "devices".
        val bulkUpdateValues = ContentValues()
        if (values != null) {
            if (values.containsKey("name")) {
                bulkUpdateValues.put("name", values.getAsString("name"))
            }
            if (values.containsKey("state")) {
                bulkUpdateValues.put("state", values.getAsString("state"))
                values.remove("state")
            }
        }

        // The "devices" row is matched by the URI id and the type: .../devices/base/7 updates the
        // row with deviceId "7" and baseType.
        if (bulkUpdateValues.size() > 0) {
            db?.update("devices", bulkUpdateValues,
                    "deviceId=? AND type=?",
                    arrayOf<String?>(deviceId, type))
            context?.contentResolver?.notifyChange(Devices.CONTENT_URI, null)
        }
        try {
            // If values held only state, values is now empty, so the count is 0 even though the
            // "devices" row changed.
            val count = if (table != null && values != null && values.size() > 0) (db?.update(table, values, newSelection, selectionArgs) ?: 0) else 0
            context?.contentResolver?.notifyChange(uri, null)
            return count
        } catch (ex: SQLiteFullException) {
            // Disk full during the per-kind update is broadcast and the method returns 0. No
            // transaction wraps the two updates, so the earlier "devices" change stays.
            val message = ex.toString()
            if (Logging.LOG_LEVEL <= Log.ERROR) {
                Log.e(TAG, message)
            }
            BusProvider.instance.post(OutOfStorageSpaceEvent())
        }
        return 0
    }

    object Devices {
        @JvmField val CONTENT_URI = Uri.parse(
                "content://com.pelrevel.phone.provider.DevicesProvider/devices")
        const val CONTENT_TYPE = "vnd.android.cursor.dir/vnd" +
                ".pelrevel.provider.devices"

        val baseType = DeviceType.BASE.deviceType
        val keypadType = DeviceType.KEYPAD.deviceType
        val repeaterType = DeviceType.REPEATER.deviceType
    }

    /**
     * Each per-kind object names its key column _id, which the id branches use to build their
     * selection.
     */
    object Controllers {
        val CONTENT_URI = Uri.parse(
                "content://com.pelrevel.phone.provider.DevicesProvider/devices/controllers")
        const val CONTENT_TYPE = "vnd.android.cursor.dir/vnd" + ".pelrevel.provider" +
                ".devices.controllers"
        const val CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd" +
                ".pelrevel.provider.devices.controllers"
        const val _ID = "_id"
    }

    object Bases {
        val CONTENT_URI = Uri.parse(
                "content://com.pelrevel.phone.provider.DevicesProvider/devices/base")
        const val CONTENT_TYPE = "vnd.android.cursor.dir/vnd" +
                ".pelrevel.provider.devices.base"
        const val CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd" +
                ".pelrevel.provider.devices.base"
        const val _ID = "_id"
        /**
         * The last entry is an SQL literal, so every row read with this projection carries the
         * text base in a DEVICE_CLASS column.
         */
        val PROJECTION = arrayOf("_id", "name", "subtype",
                "version", "serialNumber", "modelNumber", "alarmEnabled", "gprsAPN",
                "customerWirelessType", "customerWifiPassword",
                "customerSsid", "baseWifiPassword", "baseSsid",
                "baseWirelessType", "gasmInternalAntenna", "ledEnabled", "speakerEnabled",
                "stayExitToneEnabled", "awayExitToneEnabled",
                "instStayExitToneEnabled", "instAwayExitToneEnabled",
                "entryToneEnabled", "sirenEnabled", "chimeEnabled", "troubleBeepEnabled",
                "panicEnabled", "backlightAutoOffEnabled", "SIMICC",
                "wifiMACAddress",
                "etherMACAddress", "troubled", "lowbattery",
                "jammed345", "noac", "encKey345", "serialNumber345",
                "'base' as DEVICE_CLASS")
    }

    object Repeaters {
        val CONTENT_URI = Uri.parse(
                "content://com.pelrevel.phone.provider.DevicesProvider/devices/repeaters")
        const val CONTENT_TYPE = "vnd.android.cursor.dir/vnd" +
                ".pelrevel.provider.devices.repeater"
        const val CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd" +
                ".pelrevel.provider.devices.repeater"
        const val _ID = "_id"

        /**
         * Column names for the repeaters table; query applies no projection of its own, so callers
         * must pass it themselves.
         */
        val PROJECTION = arrayOf("_id", "name", "subtype",
                "modelNo", "encKey", "serialNo", "sirenEnabled",
                "doorChimeEnabled", "entryDelaySoundEnabled",
                "exitAwaySoundEnabled", "exitStaySoundEnabled", "noAc",
                "troubled", "tampered", "lowBattery", "repeatBroadcastEnabled")
    }

    companion object {
        val URI_MATCHER: UriMatcher

        private const val TAG = "DevicesProvider"

        /**
         * The codes only need to be distinct from one another and from UriMatcher.NO_MATCH, which
         * is -1.
         */
        private val GENERIC = 4
        private val ALL = 0
        private val GENERIC_TYPE = 5
        private val GENERIC_ID = 6
        private val GENERIC_TYPE_ID = 7
        private val BASE = 12
        private val BASE_ID = 13
        private val REPEATER = 16
        private val REPEATER_ID = 17

        init {
            // Every path must use the authority "com.pelrevel.phone.provider.DevicesProvider" to
            // match. A URI that matches no pattern gives NO_MATCH, which falls into the else
            // branches.
            URI_MATCHER = UriMatcher(UriMatcher.NO_MATCH)
            URI_MATCHER.addURI("com.pelrevel.phone.provider.DevicesProvider",
                    "devices", ALL)
            URI_MATCHER.addURI(
                    "com.pelrevel.phone.provider.DevicesProvider", "devices/controllers",
                    GENERIC)
            // "#" matches a numeric segment only, so pathSegments[2] in the id branches is always
            // digits, and "devices/controllers/type" does not hit GENERIC_ID.
            URI_MATCHER.addURI(
                    "com.pelrevel.phone.provider.DevicesProvider",
                    "devices/controllers/#", GENERIC_ID)
            URI_MATCHER.addURI(
                    "com.pelrevel.phone.provider.DevicesProvider",
                    "devices/controllers/type", GENERIC_TYPE)
            URI_MATCHER.addURI(
                    "com.pelrevel.phone.provider.DevicesProvider",
                    "devices/controllers/type/#", GENERIC_TYPE_ID)
            URI_MATCHER.addURI(
                    "com.pelrevel.phone.provider.DevicesProvider", "devices/base",
                    BASE)
            // Like the controller pattern, only a numeric id after "devices/base" reaches the
            // BASE_ID branches.
            URI_MATCHER.addURI("com.pelrevel.phone.provider.DevicesProvider",
                    "devices/base/#", BASE_ID)
            URI_MATCHER.addURI(
                    "com.pelrevel.phone.provider.DevicesProvider", "devices/repeaters",
                    REPEATER)
            URI_MATCHER.addURI(
                    "com.pelrevel.phone.provider.DevicesProvider", "devices/repeaters/#",
                    REPEATER_ID)
        }
    }
}
