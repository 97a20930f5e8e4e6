/*
 * Maps a device event option, given as localized text, to a RuleEvent trigger for one device.
 * createTrigger compares option against three string resources read from the application instance
 * at call time, then passes a fixed numeric code and the device id as text. Any other option, null
 * included, throws. Equality and hashing use the device id and option.
 */
package com.pelrevel.android.pelrevel.rules.createrule.triggerable

import androidx.annotation.StringRes

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.rules.triggers.RuleEvent
import com.pelrevel.phone.R

class EventTypeEvent(val deviceId: Long, val option: String?): Triggerable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as EventTypeEvent

        if (deviceId != other.deviceId) return false
        if (option != other.option) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + (option?.hashCode() ?: 0)
        return result
    }

    override fun createTrigger(): RuleEvent {
        return when(option) {
            // The device id goes in as a string in the fifth argument, and every other optional
            // argument stays null.
            getString(R.string.rang) -> RuleEvent(672, null, null, null, deviceId.toString(), null, null)
            getString(R.string.detects_motion) -> RuleEvent(609, null, null, null, deviceId.toString(), null, null)
            getString(R.string.low_battery) -> RuleEvent(536, null, null, null, deviceId.toString(), null, null)
            else -> throw IllegalStateException("Attempting to create a EventTypeEvent [$option] trigger for device ID [$deviceId]")
        }
    }

	private fun getString(@StringRes id: Int): String {
		return PelreVelApplication.instance.getString(id)
	}

}
