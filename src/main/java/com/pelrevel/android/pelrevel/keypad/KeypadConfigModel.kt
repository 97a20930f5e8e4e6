/*
 * Wraps a Keypad under the JSON key keypadConfig for Gson (de)serialization.
 */
package com.pelrevel.android.pelrevel.keypad

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.Keypad

data class KeypadConfigModel(
        @SerializedName("keypadConfig") val keypadConfig: Keypad
)
