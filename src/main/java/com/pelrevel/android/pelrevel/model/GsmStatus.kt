/*
 * Tracks GSM module and SIM state as mutable flags; signal bars read as 0 unless that state counts
 * as connected.
 */
package com.pelrevel.android.pelrevel.model

data class GsmStatus(
        var moduleStatus: Int = MODULE_STATUS_INITIALIZING,
        var isNoSimCard: Boolean = false,
        var isLowSignal: Boolean = false,
        var isSimNotActive: Boolean = false,
        var isNoService: Boolean = false,
        var isSimLocked: Boolean = false,
        var isInvalidApn: Boolean = false
) {
    /**
     * Body properties like this and gsmSignalBars are left out of equals, hashCode, toString and
     * copy.
     */
    var gsmRssi: Int? = null

    var gsmSignalBars: Int? = null
        get() = if (isConnected) field else 0

    /**
     * True for RUNNING or any other unlisted status with no SIM, APN or lock problem; low signal
     * and no service are ignored.
     */
    private val isConnected: Boolean
        get() = when {
            moduleStatus == MODULE_STATUS_INITIALIZING -> false
            moduleStatus == MODULE_STATUS_DISABLED -> false
            moduleStatus == MODULE_STATUS_ERROR -> false
            isSimLocked -> false
            isNoSimCard -> false
            isSimNotActive -> false
            isInvalidApn -> false
            else -> true
        }

    companion object {
        const val MODULE_STATUS_INITIALIZING = 0
        const val MODULE_STATUS_DISABLED = 1
        const val MODULE_STATUS_ERROR = 2
        const val MODULE_STATUS_RUNNING = 3
    }
}
