/*
 * Request body that nests the name, serialized as {"systemNameUpdate":{"systemName":...}}.
 */
package com.pelrevel.android.pelrevel.rest.system

import com.google.gson.annotations.SerializedName

data class SystemName(
        @SerializedName("systemNameUpdate")
        var systemNameUpdate: SystemNameUpdate? = null
) {
    /**
     * Reading gives null when no update object exists. Writing always replaces the whole nested
     * object.
     */
    var systemName: String?
        get() = systemNameUpdate?.systemName
        set(value) {
            systemNameUpdate = SystemNameUpdate().also {
                it.systemName = value
            }
        }

    class SystemNameUpdate(
            @SerializedName ("systemName")
            var systemName: String? = null
    )
}
