/*
 * Holds a settings request: a subtype, an optional category, a device type, an id and a device
 * name. Every argument has a default, so an empty call is valid.
 */
package com.pelrevel.android.pelrevel.events

data class SettingsActivityRequestEvent(val subType: Int = 0, val category: String? = null, val deviceType: String? = null, val id: Long = 0, private val deviceName: String? = null) {

    fun hasCategory(): Boolean {
        // Checks nullness only, so the default null category yields false.
        return category != null
    }

    // Hashes and prints category and id first, unlike the constructor order
    override fun hashCode(): Int {
        // Null strings contribute 0, so with all defaults (0, null, null, 0, null) each term is
        // zero and the hash is 0.
        var result = category?.hashCode() ?: 0
        result = result * 31 + id.hashCode()
        result = result * 31 + subType
        result = result * 31 + (deviceType?.hashCode() ?: 0)
        return result * 31 + (deviceName?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SettingsActivityRequestEvent(category=$category, id=$id, subType=$subType, deviceType=$deviceType, deviceName=$deviceName)"
    }
}
