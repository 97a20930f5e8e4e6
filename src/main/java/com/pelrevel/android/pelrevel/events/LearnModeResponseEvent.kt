package com.pelrevel.android.pelrevel.events

/**
 * Event carrying the result of a learn mode request.
 * @param requestId of learn mode request
 * @param status of learn mode e.g request failed, success etc.
 * @param deviceId of the learned device
 */
class LearnModeResponseEvent(private val requestId: String?, val status: Int, private val deviceId: Int) {

    /**
     * Status 0 is a failed request and 1 is success. Values 2 to 14 name why learn mode did not
     * complete cleanly, including joins with reduced security.
     */
    companion object {
        /**
         * Learn mode status codes.
         */
        const val STATUS_REQUEST_FAILED : Int = 0

        /** Learn mode has been completed successfully. */
        const val STATUS_SUCCESS = 1
        /** Timeout before learn mode was complete. */
        const val STATUS_FAILED_TIMEOUT    = 2
        /** Negotiating security failed. */
        const val STATUS_FAILED_NEGOTIATE_SECURITY = 3
        /** Busy adding something else. */
        const val STATUS_FAILED_BUSY_ADDING = 4
        /** Busy deleting another device. */
        const val STATUS_FAILED_BUSY_DELETING = 5
        /** Busy replacing another device. */
        const val STATUS_FAILED_BUSY_REPLACING = 6
        /** Busy learning another device. */
        const val STATUS_FAILED_BUSY_LEARNING = 7
        /** Busy resetting. */
        const val STATUS_FAILED_BUSY_RESET = 8
        /** Invalid node. */
        const val STATUS_FAILED_INVALID_NODE = 9
        /** Learn mode failed. */
        const val STATUS_FAILED_FAILED = 10
        /** Invalid request. */
        const val STATUS_FAILED_INVALID_REQUEST = 11
        /** ZipGateway failure. */
        const val STATUS_FAILED_ZIPGW = 12
        /** Joined with degraded security. */
        const val STATUS_FAILED_DEGRADED_SECURITY    = 13
        /** Joined without security. */
        const val STATUS_FAILED_JOINED_UNSECURE_WARNING = 14
    }

    /**
     * Equality covers all three fields, including the private request id and device id, so the
     * events compare by value like a data class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LearnModeResponseEvent) return false

        val otherFiltered = other as LearnModeResponseEvent
        if (requestId != otherFiltered.requestId) return false
        else if (status != otherFiltered.status) return false
        else return deviceId == otherFiltered.deviceId
    }

    override fun hashCode(): Int {
        // A null request id hashes to 0. Each later field is folded in with the usual multiplier
        // 31, so equal events always hash equally.
        var result = requestId?.hashCode()?: 0
        result = 31 * result + status
        result = 31 * result + deviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "LearnModeResponseEvent(requestId=$requestId, status=$status, deviceId=$deviceId)"
    }
}
