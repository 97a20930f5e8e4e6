package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.rest.user.PhoneCarrierResponse

/**
 * Event that lets the EventBus of the App know that the Phone Carrier has been retrieved
 * successfully
 * @param phoneCarrierResponse The retrieved Phone Carrier response
 */
class PhoneCarrierRequestSuccessEvent(val phoneCarrierResponse: PhoneCarrierResponse) {

    /**
     * Equal when the wrapped responses are equal; hashCode uses the same response, so equal events
     * share one hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneCarrierRequestSuccessEvent) return false

        if (phoneCarrierResponse != other.phoneCarrierResponse) return false

        return true
    }

    override fun hashCode() = phoneCarrierResponse.hashCode()

    override fun toString() =
        "PhoneCarrierRequestSuccessEvent(phoneCarrierResponse=$phoneCarrierResponse)"
}
