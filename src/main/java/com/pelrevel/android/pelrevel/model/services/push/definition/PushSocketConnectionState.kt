package com.pelrevel.android.pelrevel.model.services.push.definition

import com.pelrevel.android.pelrevel.model.common.PushConnectionEndpointType

/**
 * Snapshot sent to the state monitor on each real state change, pairing the state with its
 * endpoint type.
 */
class PushSocketConnectionState
/** Constructor helper.  */
(val socketState: SocketState, val pushConnectionEndpointType: PushConnectionEndpointType) {

    /**
     * Method to provide a loggable String representation for the class.
     *
     * @return loggable String
     */
    fun toLogString(): String {
        // Endpoint name first, then state name.
        return String.format(LOG_FORMAT, pushConnectionEndpointType.name, socketState.name)
    }

    companion object {
        private const val LOG_FORMAT = "PushSocketConnectionState: pushConnectionEndpointType:[%s] socketState:[%s]"
    }
}
