/*
 * Stores and reads the courtesy contact through the app's content resolver at the
 * AccountProvider.CourtesyContact content URI. The contact is handled as a single entity: lookup
 * by id and partial deletions throw UnsupportedOperationException, orphan lookup returns an empty
 * list, and deletion only wipes the whole table. save maps the model to column values and chooses
 * update or insert by querying for its id. findAll reads every row back through fromCursor, which
 * uses the same column names, so the two must be changed together. The application field must be
 * set before any resolver method is called.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabaseCorruptException

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.AccountProvider
import com.pelrevel.android.pelrevel.events.DatabaseErrorEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.CourtesyContact
import com.pelrevel.android.pelrevel.utils.BusProvider

class CourtesyContactsProviderCursorImpl : CourtesyContactsProvider {

    @JvmField
    var application: PelreVelApplication? = null

    override fun findById(id: Int?): CourtesyContact? {
        throw UnsupportedOperationException(
            javaClass.name + "::findById() is not supported as CourtesyContact is unique entity"
        )
    }

    override fun delete(models: List<*>) {
        throw UnsupportedOperationException(
            javaClass.name + "::delete() is not supported as CourtesyContact is unique entity"
        )
    }

    override fun deleteAll() {
        val resolver = application!!.contentResolver
        resolver.delete(AccountProvider.CourtesyContact.contentUri, null, null)
    }

    override fun deleteByCurrentIdList(idList: List<Int?>) {
        throw UnsupportedOperationException(
            javaClass.name
                    + "::deleteByCurrentIdList() is not supported as CourtesyContact is unique entity"
        )
    }

    /**
     * Returns an empty list regardless of input, so callers never find ids to purge here.
     */
    override fun findOrphanIds(deviceIdList: List<Int?>): List<Int?> {
        return ArrayList(0)
    }

    override fun save(contact: CourtesyContact) {
        val values = ContentValues()

        values.put("_id", contact.id)
        values.put("first", contact.firstName)
        values.put("last", contact.lastName)
        values.put("primary_phone", contact.primaryPhone)
        values.put("secondary_phone", contact.secondaryPhone)
        values.put("relationship", contact.relationship)
        // Stored as 1 or 0; fromCursor maps back only 1 to true.
        values.put(
            "verifyOnAlarm",
            if (contact.alarmVerification) 1 else 0
        )

        val contentResolver = application!!.contentResolver
        val contentUri = AccountProvider.CourtesyContact.contentUri
        // Existence check: if a row with this id is found the values are written with update,
        // otherwise they are inserted; a null cursor writes nothing.
        val cursor = contentResolver.query(
            contentUri,
            null,
            "_id = " + contact.id,
            null,
            null
        )
        if (cursor != null) {
            cursor.use {
                if (cursor.moveToFirst()) {
                    // The update passes no selection, so it applies to every row of the table,
                    // matching the single-contact model.
                    contentResolver.update(
                        contentUri,
                        values,
                        null, null
                    )
                } else {
                    contentResolver.insert(
                        contentUri,
                        values
                    )
                }
            }
        }
    }

    override fun findAll(): List<CourtesyContact> {
        val contactList = ArrayList<CourtesyContact>()
        val resolver = application!!.contentResolver
        val cursor = resolver.query(
            AccountProvider.CourtesyContact.contentUri, null,
            null, null, null
        )
        if (cursor != null) {
            cursor.use {
                try {
                    val count = cursor.count
                    // Advances once per counted row, e.g. a count of 3 reads rows 0, 1 and 2; an
                    // empty table returns an empty list.
                    for (i in 0 until count) {
                        cursor.moveToNext()
                        contactList.add(fromCursor(cursor))
                    }
                } catch (e: SQLiteDatabaseCorruptException) {
                    BusProvider.instance.post(DatabaseErrorEvent())
                    ApplicationStateManager.sharedInstance.systemReset()
                }
            }
        }
        return contactList
    }

    companion object {
        @JvmStatic
        fun fromCursor(cursor: Cursor): CourtesyContact {
            val courtesyContact = CourtesyContact()
            courtesyContact.id = cursor.getInt(cursor.getColumnIndex("_id"))
            courtesyContact.firstName =
                cursor.getString(cursor.getColumnIndex("first"))
            courtesyContact.lastName =
                cursor.getString(cursor.getColumnIndex("last"))
            courtesyContact.primaryPhone =
                cursor.getString(cursor.getColumnIndex("primary_phone"))
            courtesyContact.secondaryPhone =
                cursor.getString(cursor.getColumnIndex("secondary_phone"))
            courtesyContact.relationship =
                cursor.getString(cursor.getColumnIndex("relationship"))
            courtesyContact.alarmVerification =
                cursor.getInt(cursor.getColumnIndex("verifyOnAlarm")) == 1
            return courtesyContact
        }
    }
}
