/*
 * Holds a key request: a requested-key count, a csa mode, a timeout and a request id, and compares
 * by all four.
 */
package com.pelrevel.android.pelrevel.events

data class S2CsaRequestEvent(
        val requestedKeys: Int,
        val csa: Int,
        private val timeout: Long,
        val requestId: String) {

    // Hashes and prints requestId first, unlike the constructor order
    override fun hashCode(): Int {
        var result = requestId.hashCode()
        // Folds with multiplier 31, wrapping on Int overflow:
        // ((requestIdHash*31+requestedKeys)*31+csa)*31+timeoutHash.
        result = result * 31 + requestedKeys
        result = result * 31 + csa
        return result * 31 + timeout.hashCode()
    }

    override fun toString(): String {
        return "S2CsaRequestEvent(requestId=$requestId, requestedKeys=$requestedKeys, csa=$csa, timeout=$timeout)"
    }

    companion object{
        /**
         * These are named values for csa, but the constructor accepts any Int.
         */
        const val CSA_SERVER_SIDE_AUTH = 0
        const val CSA_CLIENT_SIDE_AUTH = 1
    }
}
