/*
 * Holds one event record, built from a database row through a Cursor, from an EventTransport
 * through fromTransport, or field by field, and passes its id to DataModel. Five free-form string
 * slots carry extra data, and two of them are read back as cameraId and manifestId. copy, equals
 * and hashCode cover the same nine fields, so a copy compares equal to its source and hashes the
 * same.
 */
package com.pelrevel.android.pelrevel.models

import android.database.Cursor
import com.pelrevel.android.pelrevel.extensions.emptyIfBlank
import com.pelrevel.android.pelrevel.model.domain.transport.EventTransport
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import kotlin.jvm.Transient

data class Event(
    @Transient var id: Long = 0,
    var utc: Long = 0,
    var eventTypeId: Int = 0,
    var iconId: Int = 0,
    var auxData: String = "",
    var auxData2: String = "",
    var auxData3: String = "",
    var auxData4: String = "",
    var auxData5: String = ""
) : DataModel(id) {

    /**
     * Takes iconId last, unlike the primary constructor; it passes only id to the primary one and
     * then overwrites every default with the given values.
     */
    constructor(
        id: Long,
        utc: Long,
        eventTypeId: Int,
        auxData: String,
        auxData2: String,
        auxData3: String,
        auxData4: String,
        auxData5: String,
        iconId: Int
    ) : this(id) {
        this.utc = utc
        this.eventTypeId = eventTypeId
        this.auxData = auxData
        this.auxData2 = auxData2
        this.auxData3 = auxData3
        this.auxData4 = auxData4
        this.auxData5 = auxData5
        this.iconId = iconId
    }

    /**
     * Reads _id, time, type, aux1 to aux5 and iconId by column name from the cursor's current row,
     * so the cursor must already sit on a row and each aux column must hold a non-null string to
     * fit the non-null properties.
     */
    constructor(cursor: Cursor) : this(
        cursor.getInt(cursor.getColumnIndex("_id")).toLong()
    ) {
        utc = cursor.getLong(cursor.getColumnIndex("time"))
        eventTypeId = cursor.getInt(cursor.getColumnIndex("type"))
        auxData = cursor.getString(cursor.getColumnIndex("aux1"))
        auxData2 = cursor.getString(cursor.getColumnIndex("aux2"))
        auxData3 = cursor.getString(cursor.getColumnIndex("aux3"))
        auxData4 = cursor.getString(cursor.getColumnIndex("aux4"))
        auxData5 = cursor.getString(cursor.getColumnIndex("aux5"))
        iconId = cursor.getInt(cursor.getColumnIndex("iconId"))
    }

    /**
     * Builds a new Event with the nine fields in primary-constructor order and casts it to the
     * caller's T, so the caller must ask for Event or a supertype.
     */
    override fun <T : DataModel> copy(): T {
        val model: T = Event(
            id, utc, eventTypeId, iconId, auxData, auxData2, auxData3, auxData4, auxData5
        ) as T
        return model
    }

    /**
     * Includes the transient id, so two events with identical content but different ids are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event) return false

        if (id != other.id) return false
        if (utc != other.utc) return false
        if (eventTypeId != other.eventTypeId) return false
        if (iconId != other.iconId) return false
        if (auxData != other.auxData) return false
        if (auxData2 != other.auxData2) return false
        if (auxData3 != other.auxData3) return false
        if (auxData4 != other.auxData4) return false
        if (auxData5 != other.auxData5) return false

        return true
    }

    /**
     * Folds the same nine fields as equals with the multiply-by-31 scheme, so equal events get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + utc.hashCode()
        result = 31 * result + eventTypeId
        result = 31 * result + iconId
        result = 31 * result + auxData.hashCode()
        result = 31 * result + auxData2.hashCode()
        result = 31 * result + auxData3.hashCode()
        result = 31 * result + auxData4.hashCode()
        result = 31 * result + auxData5.hashCode()
        return result
    }

    /**
     * Camera id stored in auxData4, or -1 when absent or not a number.
     */
    val cameraId: Long
        get(){
            // For example, auxData4 "42" gives 42, "abc" makes toLong throw and ends at -1, and an
            // empty slot skips parsing and also gives -1.
            try {
                if (StringUtils.isNotEmpty(auxData4)) {
                    return auxData4.toLong()
                }
            }
            catch (e: Exception) {
                e.toString()
                Logging.LOG_LEVEL
            }
            return -1
        }

    /**
     * Returns auxData2 unchanged, so it is the empty string when that slot is unset.
     */
    val manifestId: String
        get() = auxData2

    /**
     * Lists utc, the type and the five aux slots; id and iconId are not printed.
     */
    override fun toString(): String {
        return """
            Event{
            utc = $utc
            eventTypeId = $eventTypeId
            auxData = $auxData
            auxData2 = $auxData2
            auxData3 = $auxData3
            auxData4 = $auxData4
            auxData5 = $auxData5
        """.trimIndent()
    }

    companion object {
        /**
         * Uses the transport's compositeId as the event id and passes each aux string through
         * emptyIfBlank before storing it.
         */
        fun fromTransport(transport: EventTransport): Event {
            val event = Event(transport.compositeId)
            event.eventTypeId = transport.typeId
            event.auxData = transport.auxData.emptyIfBlank()
            event.auxData2 = transport.auxData2.emptyIfBlank()
            event.auxData3 = transport.auxData3.emptyIfBlank()
            event.auxData4 = transport.auxData4.emptyIfBlank()
            event.auxData5 = transport.auxData5.emptyIfBlank()
            event.utc = transport.utcTime
            event.iconId = transport.iconId
            return event
        }
    }
}
