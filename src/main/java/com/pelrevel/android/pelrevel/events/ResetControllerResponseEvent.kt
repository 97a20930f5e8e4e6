package com.pelrevel.android.pelrevel.events

/**
 * Response of a controller reset request
 *
 * The receiver is expected to catch the request by checking the requestId
 */
data class ResetControllerResponseEvent(private val requestId : String?, val status: Int) {
    /**
     * Success is 1, so a status of 0 does not match it.
     */
    companion object{
        /**
         * The Status of a Reset operation is successful
         */
        const val STATUS_SUCCESSFUL = 1
    }
}
