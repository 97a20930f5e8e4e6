package com.pelrevel.android.pelrevel.models.ha

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Represents barrier siren and light signal
 *
 * @property deviceId device id
 * @property state if signal is on
 * @property type siren or light type
 */
data class BarrierSignal(
    @Transient var deviceId: Long = 0L,
    @SerializedName("state") var state: Int = 0,
    @SerializedName("type") var type: Int = 0,
) : Serializable {
    val isOn: Boolean get() = state == STATE_ON
    val isAudible: Boolean get() = type == TYPE_AUDIBLE
    val isVisiual: Boolean get() = type == TYPE_VISUAL

    companion object {
        const val STATE_OFF = 0
        /**
         * Only exactly 255 counts as on; any other state, including other nonzero values, makes
         * isOn false.
         */
        const val STATE_ON = 255
        const val TYPE_AUDIBLE = 1
        const val TYPE_VISUAL = 2
    }
}
