/*
 * Stores repeater devices through the content resolver at the repeater content URI, converts
 * cursor rows into Repeater objects, and posts bus events when repeaters are inserted or deleted.
 * save chooses between insert and update by first querying for the record's id, and both delete
 * methods funnel into deleteRepeater. The untyped interface parameters are cast to ContentValues,
 * Repeater lists, Long lists or Long ids, so callers must pass those types. The context field has
 * to be assigned before any method runs.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.BaseColumns
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.database.DevicesProvider
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.models.Repeater
import com.pelrevel.android.pelrevel.utils.BusProvider

class RepeaterProviderCursorImpl : RepeaterProvider {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, and no method here
     * assigns it.
     */
    lateinit var context: Context

    /**
     * The id is both appended to the URI and repeated in the selection, so values must carry an
     * _ID that converts to an integer.
     */
    fun updateRepeater(values: ContentValues) {
        context.contentResolver.update(
                ContentUris.withAppendedId(
                        DevicesProvider.Repeaters.CONTENT_URI,
                        values.getAsInteger(BaseColumns._ID).toLong()),
                values,
                BaseColumns._ID + " = ?", arrayOf(
                values.getAsString(BaseColumns._ID))
        )
    }

    fun insertRepeater(values: ContentValues) {
        context.contentResolver.insert(
                DevicesProvider.Repeaters.CONTENT_URI,
                values)
        // Posted after the insert call returns, using the _ID from the supplied values rather than
        // any id returned by the insert.
        BusProvider.post(NewDeviceAvailableEvent(values.getAsInteger(BaseColumns._ID)
                .toLong(), DeviceType.REPEATER))
    }

    fun deleteRepeater(deviceId: Long) {
        val uri = ContentUris.withAppendedId(
                DevicesProvider.Repeaters.CONTENT_URI,
                deviceId)
        context.contentResolver.delete(uri, null, null)
        BusProvider.post(DeviceDeletedEvent(DeviceType.REPEATER, deviceId, ""))
    }

    /**
     * Acts as an upsert: a zero-row result inserts, anything else updates, and a null cursor means
     * nothing is written.
     */
    override fun save(model: Any) {
        val repeaterRecord = model as ContentValues
        val cursor = context.contentResolver.query(
                DevicesProvider.Repeaters.CONTENT_URI,
                arrayOf(BaseColumns._ID),
                BaseColumns._ID + " = ?",
                arrayOf(repeaterRecord.getAsString(BaseColumns._ID)), null)
        cursor?.use {
            if (it.count == 0) {
                insertRepeater(repeaterRecord)
            } else {
                updateRepeater(repeaterRecord)
            }
        }
    }

    override fun delete(models: List<*>) {
        // Each element must be a Repeater, and each deletion posts its own DeviceDeletedEvent.
        for (repeater in models as List<Repeater>) {
            deleteRepeater(repeater.id.toLong())
        }
    }

    override fun deleteByCurrentIdList(idsFromPush: List<*>) {
        for (repeaterId in idsFromPush as List<Long>) {
            deleteRepeater(repeaterId)
        }
    }

    /**
     * The id must be a Long or the cast throws; LIMIT 1 is appended through the sort-order
     * argument.
     */
    override fun findById(id: Any?): Repeater? {
        val cursor: Cursor? = context.contentResolver.query(
                DevicesProvider.Repeaters.CONTENT_URI,
                DevicesProvider.Repeaters.PROJECTION,
                BaseColumns._ID + " = ?", arrayOf((id as Long).toString()),
                BaseColumns._ID + " LIMIT 1"
        )
        var repeater: Repeater? = null
        cursor?.use {
            // When no row matches, moveToFirst fails, but toRepeater sees a count of 0 and returns
            // null.
            it.moveToFirst()
            repeater = toRepeater(it)
        }
        return repeater
    }

    override fun findAll(): List<Repeater> {
        val cursor = context.contentResolver.query(DevicesProvider.Repeaters.CONTENT_URI,
                DevicesProvider.Repeaters.PROJECTION, null, null, null)
        val repeaters = ArrayList<Repeater>()
        cursor?.use {
            while (it.moveToNext()) {
                // The loop body runs only when a row exists, so the count is above 0 here and the
                // null branch of toRepeater is not reached.
                val repeater = toRepeater(cursor)
                if (repeater != null) {
                    repeaters.add(repeater)
                }
            }
        }
        return repeaters
    }

    /**
     * Returns the stored ids that are missing from deviceIdList; stored 1, 2 and 3 checked against
     * a list holding 2 gives 1 and 3. The check compares with equals on Long values, so an Int 2
     * in the list would not match.
     */
    override fun findOrphanIds(deviceIdList: List<*>): List<Long> {
        val cursor = ::context.get().contentResolver.query(
                DevicesProvider.Repeaters.CONTENT_URI,
                arrayOf(BaseColumns._ID), null, null, null)
        // A null cursor throws here instead of producing an empty list.
        val dbIds = cursor!!.use { c ->
            val idIndex = c.getColumnIndex(BaseColumns._ID)
            val ids = ArrayList<Long>(c.count)

            while (c.moveToNext()) {
                ids.add(c.getLong(idIndex))
            }

            ids
        }
        return dbIds.filterNot { deviceIdList.contains(it) }
    }

    companion object {
        // Maps the current cursor row to a Repeater, or null when the cursor is empty
        fun toRepeater(cursor: Cursor?): Repeater? {
            // A null cursor throws here, and every column read below except repeatBroadcastEnabled
            // must be present in the cursor.
            return if (cursor!!.count < 1) {
                null
            } else {
                Repeater().apply {
                    id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))
                    name = cursor.getString(cursor.getColumnIndex("name"))
                    encKey = cursor.getLong(cursor.getColumnIndex("encKey"))
                    serialNo =
                        cursor.getLong(cursor.getColumnIndex("serialNo"))
                    modelNo = cursor.getLong(cursor.getColumnIndex("modelNo"))
                    isSirenEnabled =
                        cursor.getInt(cursor.getColumnIndex("sirenEnabled")) > 0
                    isEntryDelaySoundEnabled =
                        cursor.getInt(cursor.getColumnIndex("entryDelaySoundEnabled")) > 0
                    isExitAwaySoundEnabled =
                        cursor.getInt(cursor.getColumnIndex("exitAwaySoundEnabled")) > 0
                    isExitStaySoundEnabled =
                        cursor.getInt(cursor.getColumnIndex("exitStaySoundEnabled")) > 0
                    isDoorChimeEnabled =
                        cursor.getInt(cursor.getColumnIndex("doorChimeEnabled")) > 0
                    isTroubled =
                        cursor.getInt(cursor.getColumnIndex("troubled")) > 0
                    isTampered =
                        cursor.getInt(cursor.getColumnIndex("tampered")) > 0
                    isLowBattery =
                        cursor.getInt(cursor.getColumnIndex("lowBattery")) > 0
                    isNoAc =
                        cursor.getInt(cursor.getColumnIndex("noAc")) > 0
                    // getColumnIndex returns -1 when the column is absent, so this flag defaults
                    // to false instead of failing.
                    isRepeatBroadcastEnabled =
                        cursor.getColumnIndex("repeatBroadcastEnabled").let { index ->
                            index >= 0 && cursor.getInt(index) > 0
                        }
                }
            }
        }
    }
}
