/*
 * Persists the one dispatch-information record through the account content provider.
 * save(MonitoringDispatchInfo) maps the model to ContentValues and passes them to
 * save(ContentValues), which decides between update and insert. find maps the stored row back into
 * a new model. Operations that assume many records either throw UnsupportedOperationException or
 * fall back to that single record.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentValues
import android.content.Context
import android.provider.BaseColumns

import com.pelrevel.android.pelrevel.database.AccountProvider
import com.pelrevel.android.pelrevel.rest.monitoring.MonitoringDispatchInfo

/**
 * This class is DispatchInformationProvider cursor based implementation.
 *
 * @see {@link DispatchInformationProvider}
 * @see {@link MonitoringDispatchInfo}
 */
class DispatchInformationProviderCursorImpl(val context: Context) : DispatchInformationProvider {

    override fun save(dispatchInfo: MonitoringDispatchInfo) {
        val values = ContentValues()

        // These column names must match the ones find() reads, so that the same four fields
        // round-trip between save and find.
        values.put("dispatchBewareDog", dispatchInfo.isBewareOfDog)
        values.put("dispatchSpecialAssistance", dispatchInfo.isSpecialAssistanceNeeded)
        values.put("generalDispatchInstructions", dispatchInfo.dispatchInstructions)
        values.put("cross_street", dispatchInfo.crossStreet)

        save(values)
    }

    override fun save(model: ContentValues) {
        val contentResolver = context.contentResolver
        val dispatchInstructionUri = AccountProvider.DispatchInstruction.contentUri

        // The dispatch information is a single row: update it if present, insert otherwise
        contentResolver
                .query(dispatchInstructionUri, null, null, null, BaseColumns._ID + " LIMIT 1")
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // The LIMIT 1 rides on the sort-order argument, so the query checks for at
                        // most one row. If the resolver returns no cursor, neither branch runs and
                        // nothing is written. The update passes no selection, so no row id is
                        // needed.
                        contentResolver.update(dispatchInstructionUri, model, null, null)
                    } else {
                        contentResolver.insert(dispatchInstructionUri, model)
                    }
                }
    }

    override fun delete(models: List<Any>) {
        throw UnsupportedOperationException("DispatchInformationProviderCursorImpl::delete() is not supported as MonitoringDispatchInfo is unique entity")
    }

    override fun deleteByCurrentIdList(idList: List<Int>) {
        throw UnsupportedOperationException("DispatchInformationProviderCursorImpl::deleteByCurrentIdList() is not supported as MonitoringDispatchInfo is unique entity")
    }

    override fun find(): MonitoringDispatchInfo {
        val contentProviderResolver = context.contentResolver
        // A fresh model is returned even when the table is empty, so callers get default field
        // values rather than null.
        val dispatchInstruction = MonitoringDispatchInfo()

        contentProviderResolver.query(AccountProvider.DispatchInstruction.contentUri, null, null, null, BaseColumns._ID + " LIMIT 1")
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // The flags are stored as integers and any value above zero reads as true.
                        // For example, 1 gives true and 0 gives false.
                        dispatchInstruction.isBewareOfDog = cursor.getInt(cursor.getColumnIndex("dispatchBewareDog")) > 0
                        dispatchInstruction.isSpecialAssistanceNeeded = cursor.getInt(cursor.getColumnIndex("dispatchSpecialAssistance")) > 0
                        dispatchInstruction.dispatchInstructions = cursor.getString(cursor.getColumnIndex("generalDispatchInstructions"))
                        dispatchInstruction.crossStreet = cursor.getString(cursor.getColumnIndex("cross_street"))
                    }
                }

        return dispatchInstruction
    }

    override fun findAll(): List<Any> {
        throw UnsupportedOperationException("DispatchInformationProviderCursorImpl::findAll is not supported")
    }

    override fun findById(id: Int): Any? {
        // The id argument is ignored. Whatever id is passed, the single record from find() is
        // returned.
        return find()
    }

    override fun findOrphanIds(deviceIdList: List<Int>): List<Int> {
        // A single record has no orphans, so this always returns an empty list.
        return ArrayList(0)
    }
}
