package com.pelrevel.android.pelrevel.manager.annunciation

/**
 * Which sounds of one annunciating device (base or repeater) may be switched: a flag is true when
 * switching it off still leaves another device sounding, or when the device does not sound it.
 */
open class DeviceAnnunciationState(val sirenAvailable: Boolean, val stayExitToneAvailable: Boolean, val awayExitToneAvailable: Boolean) {
    val isSirenActive: Boolean
        get() = sirenAvailable
    val isStayExitToneActive: Boolean
        get() = stayExitToneAvailable
    val isAwayExitToneActive: Boolean
        get() = awayExitToneAvailable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as DeviceAnnunciationState
        return sirenAvailable == that.sirenAvailable && stayExitToneAvailable == that.stayExitToneAvailable &&
                awayExitToneAvailable == that.awayExitToneAvailable
    }

    override fun hashCode(): Int {
        var result = sirenAvailable.hashCode()
        result = 31 * result + stayExitToneAvailable.hashCode()
        result = 31 * result + awayExitToneAvailable.hashCode()
        return result
    }
}
