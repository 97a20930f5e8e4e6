/*
 * Declares storage for the single MonitoringDispatchInfo record. save writes the model and find
 * reads it back, beside the generic CommonProvider operations.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentValues

import com.pelrevel.android.pelrevel.rest.monitoring.MonitoringDispatchInfo

/**
 * This interface used to manage MonitoringDispatchInfo entities
 */
interface DispatchInformationProvider : CommonProvider<Int, Any, ContentValues> {
    fun save(dispatchInfo: MonitoringDispatchInfo)
    fun find(): MonitoringDispatchInfo
}
