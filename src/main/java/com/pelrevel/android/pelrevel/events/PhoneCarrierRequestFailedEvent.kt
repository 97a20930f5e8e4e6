package com.pelrevel.android.pelrevel.events

/**
 * This class represents the EventBus notification because of the failure of a phone carrier
 * request.
 * @param httpStatusCode The Http Status Code of the Server Response
 * @param errorMessage The Error Message of the failed request
 */
class PhoneCarrierRequestFailedEvent(private val httpStatusCode: Int, private val errorMessage: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneCarrierRequestFailedEvent) return false

        // Both the status code and the message must match for two events to be equal.
        if (httpStatusCode != other.httpStatusCode) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    /**
     * Example: status 404 with message hash h gives 12524 + h, wrapping on Int overflow.
     */
    override fun hashCode() = 31 * httpStatusCode.hashCode() + errorMessage.hashCode()

    override fun toString() =
        "PhoneCarrierRequestFailedEvent(httpStatusCode=$httpStatusCode, errorMessage=$errorMessage)"
}
