/*
 * A DataModel with a label. copy returns a new BridgeChime with the same modelId and label, cast
 * to the requested DataModel type.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName

class BridgeChime(id: Long, @SerializedName("label") val label: String) :
    DataModel(id) {

    override fun <T : DataModel> copy(): T {
        return BridgeChime(modelId, label) as T
    }
}
