/*
 * Exposes four SQLite tables through an Android ContentProvider, choosing the table from the code
 * the companion's UriMatcher returns: codes 1 to 4 name one table each, and code 6 ("allData") is
 * handled only by delete, where it clears all four. Every entry point gets its database from the
 * DatabaseHelper stored in onCreate, and query, insert, update and delete are @Synchronized on the
 * provider instance. Insert replaces rows whose key clashes, and update falls back to insert when
 * no row matched, so writes behave as upserts. A SQLiteFullException during a write is caught and
 * turned into an OutOfStorageSpaceEvent posted on BusProvider.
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
import android.net.Uri

import com.pelrevel.android.pelrevel.events.OutOfStorageSpaceEvent
import com.pelrevel.android.pelrevel.utils.BusProvider

class AccountProvider : ContentProvider() {
    /**
     * Set only in onCreate; if no context was available it stays null, and insert, update and
     * delete then write nothing and return null or 0.
     */
    var databaseHelper: DatabaseHelper? = null

    /**
     * Each path in these URIs is registered with the same code in the companion's uriMatcher, so
     * renaming a path means changing both places.
     */
    object SiteProfile {
        const val TABLE_NAME = "SiteProfile"
        val contentUri: Uri = Uri.parse("content://$AUTHORITY/siteProfile")
    }

    object CourtesyContact {
        const val TABLE_NAME = "CourtesyContact"
        val contentUri: Uri = Uri.parse("content://$AUTHORITY/courtesyContact")
    }

    object AgencyContact {
        const val TABLE_NAME = "AgencyContact"
        val contentUri: Uri = Uri.parse("content://$AUTHORITY/agencyContact")
    }

    object DispatchInstruction {
        const val TABLE_NAME = "DispatchInstruction"
        val contentUri: Uri = Uri.parse("content://$AUTHORITY/dispatchInstruction")
    }

    override fun onCreate(): Boolean {
        // Returns true even when the helper could not be obtained, so the framework treats the
        // provider as loaded either way.
        databaseHelper = context?.let { DatabaseHelper.getInstance(it) }
        return true
    }


    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // A SQLiteException while opening for writing falls back to the readable handle, so reads
        // can still be served.
        val db: SQLiteDatabase? = try {
            databaseHelper?.writableDatabase
        } catch (e: SQLiteException) {
            databaseHelper?.readableDatabase
        }
        val qb = SQLiteQueryBuilder()
        // Unmatched URIs, including allData (code 6), yield a null cursor instead of an exception.
        val tableName: String? = when (uriMatcher.match(uri)) {
            1 -> SiteProfile.TABLE_NAME
            2 -> CourtesyContact.TABLE_NAME
            // Codes 3 and 4 are pinned to the row with _id 1, and SQLiteQueryBuilder ANDs this
            // with any caller selection.
            3 -> {
                qb.appendWhere("_id = 1")
                AgencyContact.TABLE_NAME
            }
            4 -> {
                qb.appendWhere("_id = 1")
                DispatchInstruction.TABLE_NAME
            }
            else -> return null
        }
        qb.tables = tableName
        val c = qb.query(db, projection, selection, selectionArgs, null, null, null)
        // Registering the cursor on the requested URI lets notifyChange calls on that URI from the
        // write methods prompt observers to re-query.
        context?.let { c.setNotificationUri(it.contentResolver, uri) }
        return c
    }

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        var value: Uri? = null
        var rowId: Long? = null
        val db: SQLiteDatabase? = databaseHelper?.writableDatabase

        try {
            var tableName: String? = null

            when (uriMatcher.match(uri)) {
                1 -> tableName = SiteProfile.TABLE_NAME
                2 -> tableName = CourtesyContact.TABLE_NAME
                3 -> tableName = AgencyContact.TABLE_NAME
                4 -> tableName = DispatchInstruction.TABLE_NAME
            }

            if (tableName == null || db == null) {
                rowId = null
            } else {

                // With CONFLICT_REPLACE, a row whose key clashes with an existing one replaces it;
                // the call returns -1 on failure.
                rowId = db.insertWithOnConflict(tableName, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE).toLong()
            }

            // Sent even when nothing was inserted, such as for an unmatched URI or a null
            // database.
            context?.contentResolver?.notifyChange(uri, null)

            if (rowId != null && rowId > -1) {
                value = ContentUris.withAppendedId(allDataUri, rowId)
            }
        } catch (eb: SQLiteFullException) {
            val NotifyPanelFullEvent = OutOfStorageSpaceEvent()
            BusProvider.post(NotifyPanelFullEvent)
        }

        return value
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        var tableName: String?
        var affected = 0
        // Starts at 1 so that a successful fallback insert reports one changed row.
        var returnValue = 1
        val db: SQLiteDatabase? = databaseHelper?.writableDatabase

        var whereClause: String? = null

        // For matched codes the caller's selection and selectionArgs are ignored: code 1 matches
        // on the "ian" value inside values, code 2 on the "_id" value inside values, and codes 3
        // and 4 on _id 1. For an unmatched URI, tableName stays null, so no update runs.
        when (uriMatcher.match(uri)) {
            1 -> {
                tableName = SiteProfile.TABLE_NAME
                whereClause = "ian=" + values?.getAsInteger("ian")
            }

            2 -> {
                tableName = CourtesyContact.TABLE_NAME
                whereClause = "_id=" + values?.getAsString("_id")
            }

            3 -> {
                tableName = AgencyContact.TABLE_NAME
                whereClause = "_id=1"
            }
            4 -> {
                tableName = DispatchInstruction.TABLE_NAME
                whereClause = "_id=1"
            }

            else -> {
                tableName = null
                whereClause = selection
            }
        }

        try {
            if (tableName != null) {

                // Keys are concatenated into the clause, which is why whereArgs is null; an ian of
                // 42 gives "ian=42".
                affected = db?.update(tableName, values, whereClause, null) ?: 0
            }

            // Nothing was updated, so the row is inserted instead
            if (affected == 0) {
                // Calling insert here re-enters the lock this thread already holds, which Kotlin's
                // @Synchronized allows. A null result covers an unmatched URI, a null database, a
                // failed insert or full storage.
                if (insert(uri, values) == null) {
                    return 0
                }
            } else {
                returnValue = affected
            }
        } catch (eb: SQLiteFullException) {

            val NotifyPanelFullEvent = OutOfStorageSpaceEvent()
            BusProvider.post(NotifyPanelFullEvent)
            // Reached only when db.update throws, so affected is still 0 at this point.
            return affected
        }

        try {
            context?.contentResolver?.notifyChange(uri, null)
        } catch (eb: SQLiteFullException) {

            val NotifyPanelFullEvent = OutOfStorageSpaceEvent()
            BusProvider.post(NotifyPanelFullEvent)
        }

        return returnValue
    }

    /**
     * Notifies the table's own content URI, not necessarily the URI the caller used. A null
     * selection removes every row in the table.
     */
    fun deleteFromTable(db: SQLiteDatabase, tableName: String, contentUri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val rows = db.delete(tableName, selection, selectionArgs)
        context?.contentResolver?.notifyChange(contentUri, null)
        return rows
    }

    /**
     * Clears the four tables one after another without a transaction, so if a later delete throws,
     * the earlier tables stay cleared. Each table gets its own change notification.
     */
    fun deleteAllTables(db: SQLiteDatabase): Int {
        var rows = deleteFromTable(db, SiteProfile.TABLE_NAME,
                SiteProfile.contentUri, null, null)
        rows += deleteFromTable(db, CourtesyContact.TABLE_NAME,
                CourtesyContact.contentUri, null, null)
        rows += deleteFromTable(db, AgencyContact.TABLE_NAME,
                AgencyContact.contentUri, null, null)
        rows += deleteFromTable(db, DispatchInstruction.TABLE_NAME,
                DispatchInstruction.contentUri, null, null)
        return rows
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        var rows = 0
        val db: SQLiteDatabase? = databaseHelper?.writableDatabase

        if (db != null) {
            // When the URI is unmatched or the database is null, delete returns 0 and sends no
            // notification.
            when (uriMatcher.match(uri)) {
                1 -> rows = deleteFromTable(db, SiteProfile.TABLE_NAME, SiteProfile.contentUri, selection, selectionArgs)

                2 -> rows = deleteFromTable(db, CourtesyContact.TABLE_NAME,
                        CourtesyContact.contentUri, selection, selectionArgs)

                3 -> rows = deleteFromTable(db, AgencyContact.TABLE_NAME,
                        AgencyContact.contentUri, selection, selectionArgs)

                4 -> rows = deleteFromTable(db, DispatchInstruction.TABLE_NAME,
                        DispatchInstruction.contentUri, selection, selectionArgs)

                6 -> rows = deleteAllTables(db)
            }
        }

        return rows
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * The codes registered in init are the same values every method's when branches switch on.
     */
    companion object {
        const val AUTHORITY = "com.pelrevel.phone.provider.AccountProvider"
        /**
         * Also used as the base of the URIs that insert returns.
         */
        val allDataUri: Uri = Uri.parse("content://" + AUTHORITY + "/" + "allData")
        val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        init {
            uriMatcher.addURI(AUTHORITY, "siteProfile", 1)
            uriMatcher.addURI(AUTHORITY, "courtesyContact", 2)
            uriMatcher.addURI(AUTHORITY, "agencyContact", 3)
            uriMatcher.addURI(AUTHORITY, "dispatchInstruction", 4)
            uriMatcher.addURI(AUTHORITY, "allData", 6)
        }
    }
}
