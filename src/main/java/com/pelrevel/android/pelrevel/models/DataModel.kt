/*
 * Base for models whose identity is modelId alone: equality and hashing ignore all other fields,
 * and subclasses must supply a typed copy.
 */
package com.pelrevel.android.pelrevel.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

abstract class DataModel(
        @JsonProperty("@id")
        @SerializedName("id")
        @JvmField val modelId: Long) {

    companion object {
        const val NO_DEVICE_ID = 0L
    }

    override fun equals(other: Any?) : Boolean {
        if (this === other) {
            return true
        }
        if (other !is DataModel) {
            return false
        }
        // Only modelId is compared, so instances of different subclasses that share an id count as
        // equal.
        return this.modelId == other.modelId
    }

    override fun hashCode(): Int {
        return this.modelId.hashCode()
    }

    abstract fun <T: DataModel>copy(): T
}
