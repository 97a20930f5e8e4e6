package com.pelrevel.android.pelrevel.events

/**
 * Result of a request, sent by the service that performed it
 *
 * The receiver is expected to catch the request by checking the requestId
 */
data class RequestResultEvent(
    val requestId: String,
    private val responseCode: Int,
    private val message: String
) {
    /**
     * Any 2xx code counts as success; 199 and 300 do not.
     */
    fun isSuccessful() = responseCode >= 200 && responseCode < 300
}
