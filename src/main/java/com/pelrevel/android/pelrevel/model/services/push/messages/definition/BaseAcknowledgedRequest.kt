package com.pelrevel.android.pelrevel.model.services.push.messages.definition

/**
 * Requests that expect an acknowledgement. Each instance times out after 20000 ms (20 seconds).
 */
abstract class BaseAcknowledgedRequest : BaseRequest() {

    /**
     * Time after which the request is considered timed out.
     */
    val timeoutMillis = 20000L
}
