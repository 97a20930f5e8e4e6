/*
 * Holds the id, type and name for adding a sensor configuration, with value equality over all
 * three.
 */
package com.pelrevel.android.pelrevel.model.api.requests

import com.pelrevel.android.pelrevel.utils.StringUtils

class AddSensorConfigRequest(id: Int, type: Int, name: String) {
    val id: Int? = id
    val type: Int? = type
    val name: String

    /**
     * A name that StringUtils reports as empty is stored as an empty string.
     */
    init {
        this.name = if (StringUtils.isNotEmpty(name)) name else ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddSensorConfigRequest) return false

        if (id != other.id) return false
        if (type != other.type) return false
        return name == other.name
    }

    /**
     * Combines fields with the usual multiplier of 31 to match equals; the null guards never apply
     * because the constructor always sets id and type.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        return result
    }

}
