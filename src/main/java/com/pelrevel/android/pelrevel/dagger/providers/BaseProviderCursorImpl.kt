/*
 * Reads, upserts and deletes base-station rows through the Android content resolver at
 * Bases.CONTENT_URI, turning each cursor row into a Base with readBase. Reads go through findAll,
 * findById and findOrphanIds. Writes go through save, which inserts or updates by _id, and through
 * deleteById, which both list deletes call once per id. Inserts and deletes post events on
 * BusProvider.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.database.DevicesProvider.Bases
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.models.Base
import com.pelrevel.android.pelrevel.models.NetworkEncryptionType
import com.pelrevel.android.pelrevel.utils.BusProvider
import javax.inject.Inject

class BaseProviderCursorImpl(val context: Context) : BaseProvider {

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var gsmStatusProvider: GsmStatusProvider

    init {
        // Injection runs in the constructor so the lateinit providers are set before readBase
        // reads one of them.
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * Maps the row the cursor currently points at; the caller positions the cursor and closes it.
     */
    fun readBase(cursor: Cursor): Base {
        val base = Base()

        // GSM status does not come from the row: it is read from the shared GsmStatusProvider
        // while holding that object's monitor.
        base.gsmStatus = synchronized(gsmStatusProvider, {
            gsmStatusProvider.status
        })

        base.id = cursor.getLong(cursor.getColumnIndex("_id"))
        base.name = cursor.getString(cursor.getColumnIndex("name"))
        base.type = cursor.getInt(cursor.getColumnIndex("subtype"))
        base.version = cursor.getString(cursor.getColumnIndex("version"))
        base.serialNumber = cursor.getString(cursor.getColumnIndex("serialNumber"))
        base.modelNumber = cursor.getString(cursor.getColumnIndex("modelNumber"))


        // Integer flags become booleans by equality with 1, so 0 or any other value such as 2
        // gives false; every flag below follows this rule.
        base.isAlarmEnabled = cursor.getInt(cursor.getColumnIndex("alarmEnabled")) == 1

        base.gprsApn = cursor.getString(cursor.getColumnIndex("gprsAPN"))

        // The stored integer becomes an enum through fromSerializedValue, while baseWirelessType
        // below stays a raw integer.
        base.networkEncryptionType = NetworkEncryptionType.Companion.fromSerializedValue(cursor.getInt(cursor.getColumnIndex("customerWirelessType")))
        base.customerWifiPassword = cursor.getString(cursor.getColumnIndex("customerWifiPassword"))
        base.customerSsid = cursor.getString(cursor.getColumnIndex("customerSsid"))
        base.baseWifiPassword = cursor.getString(cursor.getColumnIndex("baseWifiPassword"))
        base.baseSsid = cursor.getString(cursor.getColumnIndex("baseSsid"))
        base.baseWirelessType = cursor.getInt(cursor.getColumnIndex("baseWirelessType"))

        base.isGsmInternalAntenna = cursor.getInt(cursor.getColumnIndex("gasmInternalAntenna")) == 1

        //settings
        base.isLedEnabled = cursor.getInt(cursor.getColumnIndex("ledEnabled")) == 1
        base.isSpeakerEnabled = cursor.getInt(cursor.getColumnIndex("speakerEnabled")) == 1
        base.isAwayExitToneEnabled = cursor.getInt(cursor.getColumnIndex("awayExitToneEnabled")) == 1
        base.isStayExitToneEnabled = cursor.getInt(cursor.getColumnIndex("stayExitToneEnabled")) == 1
        base.isInstStayExitToneEnabled = cursor.getInt(cursor.getColumnIndex("instStayExitToneEnabled")) == 1
        base.isInstAwayExitToneEnabled = cursor.getInt(cursor.getColumnIndex("instAwayExitToneEnabled")) == 1
        base.isEntryToneEnabled = cursor.getInt(cursor.getColumnIndex("entryToneEnabled")) == 1
        base.isSirenEnabled = cursor.getInt(cursor.getColumnIndex("sirenEnabled")) == 1
        base.isChimeEnabled = cursor.getInt(cursor.getColumnIndex("chimeEnabled")) == 1
        base.isTroubleBeepEnabled = cursor.getInt(cursor.getColumnIndex("troubleBeepEnabled")) == 1
        base.isPanicEnabled = cursor.getInt(cursor.getColumnIndex("panicEnabled")) == 1
        base.isBacklightAutoOffEnabled = cursor.getInt(cursor.getColumnIndex("backlightAutoOffEnabled")) == 1

        base.simicc = cursor.getString(cursor.getColumnIndex("SIMICC"))

        base.wifiMACAddress = cursor.getString(cursor.getColumnIndex("wifiMACAddress"))
        base.etherMACAddress = cursor.getString(cursor.getColumnIndex("etherMACAddress"))

        base.isTroubled = cursor.getInt(cursor.getColumnIndex("troubled")) == 1
        base.isLowBattery = cursor.getInt(cursor.getColumnIndex("lowbattery")) == 1

        base.jammed345 = cursor.getInt(cursor.getColumnIndex("jammed345")) == 1
        base.isNoAc = cursor.getInt(cursor.getColumnIndex("noac")) == 1
        base.encKey345 = cursor.getLong(cursor.getColumnIndex("encKey345"))
        base.serialNumber345 = cursor.getLong(cursor.getColumnIndex("serialNumber345"))

        return base

    }

    /**
     * The id is appended to the content URI, so id 7 targets the row with /7 appended. The event
     * is posted whatever count delete returns, even when no row had that id.
     */
    fun deleteById(deletedId: Long) {
        val uri = ContentUris.withAppendedId(Bases.CONTENT_URI, deletedId)
        context.contentResolver.delete(uri, null, null)
        BusProvider.post(DeviceDeletedEvent(DeviceType.BASE, deletedId, ""))
    }

    /**
     * The _id entry is used twice, as the appended URI id and as the selection argument, so values
     * must contain it; every entry in values is written to the row.
     */
    fun updateValues(values: ContentValues) {
        context.contentResolver.update(
                ContentUris.withAppendedId(Bases.CONTENT_URI, values.getAsInteger("_id").toLong()),
                values,
                "_id = ?",
                arrayOf<String?>(values.getAsString("_id")))
    }

    /**
     * Each model is deleted separately in list order, and each deletion posts its own event; an
     * empty list does nothing.
     */
    override fun delete(models: List<Base>) {
        for (model in models) {
            deleteById(model.id.toLong())
        }
    }

    override fun deleteByCurrentIdList(idList: List<Number>) {
        for (deviceId in idList) {
            deleteById(deviceId.toLong())
        }
    }

    /**
     * A null cursor gives an empty list, and use closes the cursor even if readBase throws.
     */
    override fun findAll(): List<Base> {
        val bases = ArrayList<Base>()

        context.contentResolver.query(Bases.CONTENT_URI, Bases.PROJECTION, null, null, null)?.use {
            while (it.moveToNext()) bases.add(readBase(it))
        }

        return bases
    }

    override fun findById(id: Number): Base? {
        var result: Base? = null

        // A null projection returns all columns, and the sort string carries LIMIT 1 so at most
        // one row comes back; id 42 is passed as "42".
        context.contentResolver.query(
                Bases.CONTENT_URI, null,
                "_id = ?", arrayOf(id.toLong().toString()),
                "_id LIMIT 1")?.use {
            if (it.moveToFirst()) {
                result = readBase(it)
            }
        }

        return result
    }

    /**
     * Loads every row and takes the first in the provider's unsorted order, or null when there are
     * none.
     */
    override fun findFirstBase(): Base? = findAll().firstOrNull()

    /**
     * Returns stored ids missing from deviceIdList; stored 1, 2, 3 against a list holding 2 gives
     * 1 and 3.
     */
    override fun findOrphanIds(deviceIdList: List<Number>): List<Number> {
        val bases = ArrayList<Long>()

        val cursor = context.contentResolver.query(Bases.CONTENT_URI, arrayOf("_id"), null, null, null)
        cursor?.use {
            val index = cursor.getColumnIndex("_id")

            while (cursor.moveToNext()) {
                bases.add(cursor.getLong(index))
            }
        }

        val baseOrphanIds = ArrayList<Long>()
        for (deviceId in bases) {
            if (!deviceIdList.contains(deviceId)) {
                baseOrphanIds.add(deviceId)
            }
        }

        return baseOrphanIds
    }

    /**
     * The _id query decides between insert and update. Only an insert posts
     * NewDeviceAvailableEvent, and a null cursor means neither write happens.
     */
    override fun save(model: ContentValues) {
        val cursor = context.contentResolver.query(
                Bases.CONTENT_URI, arrayOf("_id"),
                "_id = ?", arrayOf<String?>(model.getAsString("_id")), null)
        cursor?.use {

            if (it.count == 0) {
                //new base added to database
                context.contentResolver.insert(Bases.CONTENT_URI, model)
                BusProvider.post(NewDeviceAvailableEvent(model.getAsInteger("_id").toLong(), DeviceType.BASE))
            } else {
                updateValues(model)
            }
        }
    }


}
