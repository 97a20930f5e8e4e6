package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.authentikate.models.TrustedDevices
import StringHelper.MessageFormatter

/**
 * Formats a trusted device as "id: name"; a null device gives an empty string.
 */
internal object TrustedDeviceStringMapper : (TrustedDevices.Device?) -> String {
    /**
     * A device with id "7" and name "Hall" gives "7: Hall".
     */
    override fun invoke(device: TrustedDevices.Device?): String = device?.let { MessageFormatter.format(it.id, ": ", it.name) } ?: ""
}
