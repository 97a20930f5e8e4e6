/*
 * Keeps GridController rows in the devices content provider and announces changes on the event
 * bus. save looks up the row's _ID and routes to insertController, which inserts and posts
 * NewDeviceAvailableEvent, or to updateController. deleteByCurrentIdList removes rows and posts
 * DeviceDeletedEvent for each id. Reads build GridController objects straight from cursors.
 * findAll and findOrphanIds react to a corrupt database by logging, posting DatabaseErrorEvent and
 * requesting a system reset from ApplicationStateManager.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.provider.BaseColumns
import android.util.Log

import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.database.DevicesProvider.Controllers
import com.pelrevel.android.pelrevel.events.DatabaseErrorEvent
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.GridController
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

/**
 * This class is cursor based implementation of Provider, which provides and stores Grid controllers
 *
 * @see {@link GridControllerProvider}
 * @see {@link GridController}
 */
class GridControllerProviderCursorImpl(val context: Context) : GridControllerProvider {

    /**
     * Stores new GridController entity
     */
    fun insertController(values: ContentValues) {
        val context = this.context
        val contentResolver = context.contentResolver

        contentResolver.insert(Controllers.CONTENT_URI, values)

        val deviceType = DeviceType.CONTROLLER

        // The new-device event reuses the _ID carried in the values, so callers must put _ID into
        // them. The event is posted only after the insert call returns.
        BusProvider.post(NewDeviceAvailableEvent(values.getAsInteger(BaseColumns._ID)
                .toLong(),
                deviceType))
    }

    /**
     * Updates already stored controller
     */
    fun updateController(values: ContentValues) {
        val contentResolver = context.contentResolver

        // The row is addressed both by the id appended to the URI and by the _ID selection
        // argument, and both are read from the same values.
        contentResolver.update(ContentUris.withAppendedId(Controllers.CONTENT_URI, values.getAsInteger(BaseColumns._ID)
                .toLong()), values, BaseColumns._ID + " = ?", arrayOf<String>(values.getAsString(BaseColumns._ID)))
    }

    override fun save(model: ContentValues) {
        // Make sure the device is not in the database before making call to content provider
        val context = this.context
        val contentResolver = context.contentResolver
        val values = model

        // Only the _ID column is fetched, because the row count alone decides between insert and
        // update. The values must carry _ID for this lookup to match an existing row.
        contentResolver.query(Controllers.CONTENT_URI, arrayOf<String>(BaseColumns._ID), BaseColumns._ID + " = ?", arrayOf<String>(values.getAsString(BaseColumns._ID)), null)
                ?.use { cursor ->
                    if (cursor.count == 0) {
                        insertController(values)
                    } else {
                        // Update the device
                        updateController(values)
                    }
                }
    }

    @Suppress("UNCHECKED_CAST")
    override fun delete(models: List<Any>) {
        // The cast is unchecked, so an element that is not a GridController throws
        // ClassCastException only when the loop reaches it. Unlike deleteByCurrentIdList, no
        // DeviceDeletedEvent is posted here.
        for (controller in models as List<GridController>) {
            context.contentResolver.delete(
                    ContentUris.withAppendedId(Controllers.CONTENT_URI, controller.id),
                    null,
                    null)
        }
    }

    override fun deleteByCurrentIdList(idsFromPush: List<Long>) {
        for (controllerId in idsFromPush) {
            context.contentResolver.delete(
                    ContentUris.withAppendedId(Controllers.CONTENT_URI,
                            controllerId),
                    null,
                    null)

            // An event is posted for every id in the list, whether or not the delete actually
            // removed a row.
            BusProvider.post(DeviceDeletedEvent(DeviceType.CONTROLLER, controllerId, ""))
        }
    }

    override fun findAll(): List<Any> {
        val context = this.context
        val contentResolver = context.contentResolver
        val allControllers: MutableList<Any> = mutableListOf()

        contentResolver.query(Controllers.CONTENT_URI, null, null, null, null)
                ?.use { cursor ->
                    try {
                        // If corruption is detected mid-loop, reading stops and the controllers
                        // read so far are still returned after the reset is requested.
                        while (cursor.moveToNext()) {
                            allControllers.add(GridController(cursor))
                        }
                    } catch (exception: SQLiteDatabaseCorruptException) {
                        Logging.e(context.getString(R.string.database_corrupted_log_message))
                        BusProvider.post(DatabaseErrorEvent())
                        ApplicationStateManager.getSharedInstance().systemReset()
                    }
                }

        return allControllers
    }

    override fun findById(id: Long): Any? {
        val context = this.context
        val contentResolver = context.contentResolver
        var controller: GridController? = null

        // LIMIT 1 is appended through the sort-order argument, so at most one row comes back. When
        // no row matches, controller stays null.
        contentResolver.query(Controllers.CONTENT_URI,
                null,
                BaseColumns._ID + " = ?", arrayOf(id.toString()),
                BaseColumns._ID + " LIMIT 1")
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        controller = GridController(cursor)
                    }
                }

        return controller
    }

    override fun findFirstController(): GridController? {
        // This loads every controller and keeps the first in provider order. An empty table gives
        // null.
        return findAll().firstOrNull() as GridController?
    }

    override fun findOrphanIds(deviceIdList: List<Long>): List<Long> {
        val context: Context = this.context
        val contentResolver: ContentResolver = context.contentResolver
        val currentControllerIds = mutableListOf<Long>()

        contentResolver.query(Controllers.CONTENT_URI,
                arrayOf(BaseColumns._ID),
                null, null, null)
                ?.use { cursor ->
                    try {
                        // The column index is looked up once before the loop rather than once per
                        // row.
                        val idIndex: Int = cursor.getColumnIndex(BaseColumns._ID)
                        while (cursor.moveToNext()) {
                            currentControllerIds.add(cursor.getLong(idIndex))
                        }
                    } catch (exception: SQLiteDatabaseCorruptException) {
                        Logging.e(context.getString(R.string.database_corrupted_log_message))
                        BusProvider.post(DatabaseErrorEvent())
                        ApplicationStateManager.getSharedInstance().systemReset()
                    }
                }

        val orphanIds = mutableListOf<Long>()

        // Each stored id missing from the caller's list counts as an orphan. For example, stored
        // ids 1, 2, 3 against deviceIdList [2, 3] give [1]. If corruption stopped the read early,
        // only the ids read before it are compared.
        for (id in currentControllerIds) {
            if (!deviceIdList.contains(id)) {
                orphanIds.add(id)
            }
        }

        return orphanIds
    }
}
