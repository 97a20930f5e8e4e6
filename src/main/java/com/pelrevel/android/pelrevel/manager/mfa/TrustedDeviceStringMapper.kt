package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.authentikate.models.TrustedDevices

/**
 * Formats a trusted device as "id: name"; a null device gives an empty string.
 */
internal object TrustedDeviceStringMapper : (TrustedDevices.Device?) -> String {
    /**
     * A device with id "7" and name "Hall" gives "7: Hall".
     */
    override fun invoke(device: TrustedDevices.Device?): String = device?.let { "${it.id}: ${it.name}" } ?: ""
}
