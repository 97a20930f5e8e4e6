/*
 * Reads security events through the Android content resolver, keeping only rows whose type is
 * below 258 or above 259, and turns each row into an Event. findAll and findRecentEvents both go
 * through queryEvents, which differ only in the sort clause they pass. getCount runs the same
 * filter but only counts rows. A corrupt database is handled the same way in both query paths:
 * log, post DatabaseErrorEvent, then reset the application state. save, delete and
 * deleteByCurrentIdList always throw.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import com.pelrevel.android.pelrevel.database.EventsProvider
import com.pelrevel.android.pelrevel.events.DatabaseErrorEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Event
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

class SecurityEventsCursorProviderImpl : SecurityEventsProvider {
    /**
     * Must be assigned before any query method runs, since an unset lateinit property throws on
     * first access.
     */
    lateinit var context: Context

    /**
     * Builds the filtered event list, passing sortOrder verbatim as the SQL order clause so
     * callers can append a LIMIT, as findRecentEvents does. A null cursor gives an empty list.
     */
    fun queryEvents(sortOrder: String): ArrayList<Event> {
        val events: ArrayList<Event> = arrayListOf()
        context.contentResolver
            .query(EventsProvider.SecurityEvents.contentUri, EventsProvider.SecurityEvents.columns, "type < 258 or type > 259", null, sortOrder)?.use {
                try {
                    while (it.moveToNext()) {
                        val event = Event(it)
                        // events of type 38 are left out of the list
                        if (event.eventTypeId != 38)
                            events.add(event)
                    }
                } catch (ex: SQLiteDatabaseCorruptException) {
                    Logging.e(context.getString(R.string.database_corrupted_log_message))
                    BusProvider.post(DatabaseErrorEvent())
                    ApplicationStateManager.sharedInstance.systemReset()
                }
            }

        return events
    }

    override fun findAll(): List<Event> {
        // Newest first by the time column.
        return queryEvents("time DESC")
    }

    override fun findById(id: Any?): Any? {
        id as Int
        return null
    }

    override fun getCount(): Long {
        var count = 0L
        // Uses the same filter as queryEvents, but rows of type 38 are still counted here, so the
        // result can be larger than findAll().size.
        context.contentResolver.query(EventsProvider.SecurityEvents.contentUri, EventsProvider.SecurityEvents.columns, "type < 258 or type > 259", null, null)?.use {
            try {
                count = it.count.toLong()
            } catch (ex: SQLiteDatabaseCorruptException) {
                Logging.e(context.getString(R.string.database_corrupted_log_message))
                BusProvider.post(DatabaseErrorEvent())
                ApplicationStateManager.sharedInstance.systemReset()
            }
        }

        return count
    }

    override fun findRecentEvents(itemCount: Int): List<Event> {
        // For itemCount 5, the clause becomes "time DESC LIMIT 5". The limit is applied in SQL
        // before type 38 rows are dropped in code, so fewer than itemCount events can come back.
        return queryEvents("time DESC LIMIT " + itemCount)
    }

    override fun findOrphanIds(deviceIdList: List<*>): List<Event> {
        return arrayListOf()
    }

    override fun save(model: Any?) {
        // The cast runs first, so a null or non-ContentValues argument fails there instead of
        // reaching the unsupported-operation error.
        model as ContentValues
        throw UnsupportedOperationException(SecurityEventsCursorProviderImpl::class.java.name + "::save() is not supported")
    }

    override fun delete(models: List<*>) {
        throw UnsupportedOperationException(SecurityEventsCursorProviderImpl::class.java.name + "::delete() is not supported")
    }

    override fun deleteByCurrentIdList(idList: List<*>) {
        throw UnsupportedOperationException(SecurityEventsCursorProviderImpl::class.java.name + "::deleteByCurrentIdList() is not supported")
    }
}
