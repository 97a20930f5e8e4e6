/*
 * Gson maps a JSON object's "repeaterConfig" field to a Repeater here.
 */
package com.pelrevel.android.pelrevel.repeater

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.Repeater

data class RepeaterConfigModel constructor(
    @SerializedName("repeaterConfig")
    val repeaterConfig: Repeater
)
