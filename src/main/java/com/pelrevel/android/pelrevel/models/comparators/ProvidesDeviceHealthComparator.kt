/*
 * Orders device-health providers by name, ignoring case with US locale rules, and puts blank names
 * first.
 */
package com.pelrevel.android.pelrevel.models.comparators

import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.utils.StringUtils
import java.util.Locale

class ProvidesDeviceHealthComparator : Comparator<ProvidesDeviceHealth> {

    override fun compare(obj1: ProvidesDeviceHealth, obj2: ProvidesDeviceHealth): Int {
        // Null or empty names sort first.
        val empty1 = StringUtils.isNullOrEmpty(obj1.name)
        val empty2 = StringUtils.isNullOrEmpty(obj2.name)
        if (empty1 || empty2) {
            // Two blank names compare equal; a blank obj1 against a named obj2 gives -1, and the
            // reverse gives 1.
            return if (empty1 && empty2) 0 else if (empty1) -1 else 1
        }
        return obj1.name.lowercase(Locale.US).compareTo(obj2.name.lowercase(Locale.US))
    }
}
