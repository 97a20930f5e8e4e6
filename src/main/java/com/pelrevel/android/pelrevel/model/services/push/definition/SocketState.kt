package com.pelrevel.android.pelrevel.model.services.push.definition

/**
 * @enum SocketState
 * class that provides an enumeration to reflect the state of the socket connection.
 */
enum class SocketState {
    CONNECTING, CONNECTED, DISCONNECTED, AUTHENTICATING, AUTHENTICATION_FAILURE;

    /**
     * Method to determine if the specified socket state falls within certain bounds (e.g. disconnected, negotiation, etc.).
     *
     * @return socket state is disconnected state (bool)
     */
    fun isInDisconnectedState(): Boolean {
        // AUTHENTICATION_FAILURE counts as disconnected; CONNECTING and AUTHENTICATING do not,
        // since a connection is still under way.
        return this == DISCONNECTED || this == AUTHENTICATION_FAILURE
    }
}
