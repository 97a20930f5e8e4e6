package com.pelrevel.android.pelrevel.models.ha

import com.pelrevel.android.pelrevel.models.DataModel
import com.pelrevel.android.pelrevel.utils.DeviceInfo
import com.pelrevel.phone.R

/**
 * Extends [HADevice] and represents a barrier device
 *
 * @property haDevice parent
 * @property barrierSignals signals on this [Barrier]
 * @property isSirenSupported is siren supported
 * @property isLightSupported is light supported
 * @property supportedSignals siren or/and light signal type ids, eg:
 * [BarrierSignal.TYPE_AUDIBLE] & [BarrierSignal.TYPE_VISUAL]
 */
data class Barrier(val haDevice: HADevice) : HADevice(haDevice) {

    companion object {
        /** Closed */
        const val BASIC_STATUS_CLOSED = 0x00

        /** Open */
        const val BASIC_STATUS_OPEN = 0xFF

        /** Opening */
        const val BASIC_STATUS_OPENING = 0xFE

        /** Stopped */
        const val BASIC_STATUS_STOPPED = 0xFD

        /** Closing */
        const val BASIC_STATUS_CLOSING = 0xFC
    }

    var barrierSignals: ArrayList<BarrierSignal> = arrayListOf()
    var supportedSignals: ArrayList<Int>? = null

    val isSirenSupported: Boolean get() = supportedSignals?.contains(BarrierSignal.TYPE_AUDIBLE) == true
    val isLightSupported: Boolean get() = supportedSignals?.contains(BarrierSignal.TYPE_VISUAL) == true

    override var batteryLevel: Int
        get() = super.batteryLevel
        set(value) {
            super.batteryLevel = value
        }

    override fun <T : DataModel> copy(): T {
        val barrier = Barrier(this)
        // The copy gets its own lists and signals, so neither adding or removing entries nor an
        // edited signal state reaches the other; a null supportedSignals stays null.
        barrier.barrierSignals = arrayListOf<BarrierSignal>().apply { addAll(barrierSignals.map { it.copy() }) }
        barrier.supportedSignals = supportedSignals?.let { arrayListOf<Int>().apply { addAll(it) } }
        return barrier as T
    }

    /**
     * A status matching none of the constants leaves all five flags false.
     */
    val isClosed: Boolean
        get() = basicStatus == BASIC_STATUS_CLOSED

    val isClosing: Boolean
        get() = basicStatus == BASIC_STATUS_CLOSING

    val isOpened: Boolean
        get() = basicStatus == BASIC_STATUS_OPEN

    val isOpening: Boolean
        get() = basicStatus == BASIC_STATUS_OPENING

    val isStopped: Boolean
        get() = basicStatus == BASIC_STATUS_STOPPED

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Barrier) return false

        // Equality rests on haDevice alone, matching hashCode, so two barriers that differ only in
        // their signal lists compare equal.
        if (haDevice != other.haDevice) return false

        return true
    }

    /**
     * The icon is always derived from health and status; a value given to setDeviceIconId (the
     * base's no-op) is dropped.
     */
    override val deviceIconId: Int
        get() = when {
            // An error health shows the error icon whatever the status; a stopped barrier counts
            // as open for the icon.
            health == DeviceInfo.Health.ERROR -> R.drawable.error_device_5112
            (isOpening || isOpened || isStopped) -> R.drawable.on_device_5112_open
            else -> R.drawable.on_device_5112
        }

    override fun toString(): String = "Barrier(haDevice=$haDevice)"

    override fun hashCode(): Int {
        return haDevice.hashCode()
    }
}
