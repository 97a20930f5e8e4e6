/*
 * Writes the maintenance-mode flag from a push message into the system state content provider. It
 * does this by updating that provider's content URI with a single isMaintenanceMode column. The
 * update passes no selection or selection arguments, so no row filter is sent with it.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.ContentResolver
import android.content.ContentValues
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.SystemStateProvider
import com.pelrevel.android.pelrevel.model.services.push.messages.MaintenanceStatusMessage
import com.pelrevel.android.pelrevel.utils.dLogD

open class MaintenanceStatusMessageProcessorBridge {
    companion object {
        private const val TAG: String = "push"
    }

    fun process(maintenanceStatusMessage: MaintenanceStatusMessage) {
        dLogD { "Processing Maintenance Status Message with mode enabled: ${maintenanceStatusMessage.isEnabled}" }

        val isMaintenanceModeEnabled = maintenanceStatusMessage.isEnabled
        val values = ContentValues()
        values.put("isMaintenanceMode", isMaintenanceModeEnabled)
        getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI, values, null, null)
    }

    /**
     * Reads the resolver from the application instance on each call instead of caching it.
     */
    fun getContentResolver(): ContentResolver {
        return PelreVelApplication
                .instance
                .applicationContext
                .contentResolver
    }

}
