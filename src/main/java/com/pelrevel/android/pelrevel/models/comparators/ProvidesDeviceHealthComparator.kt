package com.pelrevel.android.pelrevel.models.comparators

import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.utils.StringUtils
import java.util.Locale

/**
 * Orders by name ignoring case. Locale.US keeps the lowercasing independent of the device
 * language.
 */
class ProvidesDeviceHealthComparator : Comparator<ProvidesDeviceHealth> {

    override fun compare(obj1: ProvidesDeviceHealth, obj2: ProvidesDeviceHealth): Int {
        // If either name is null or empty, obj1 sorts first.
        if (StringUtils.isNullOrEmpty(obj1.name) || StringUtils.isNullOrEmpty(obj2.name)) {
            return -1
        }
        return obj1.name.lowercase(Locale.US).compareTo(obj2.name.lowercase(Locale.US))
    }
}
