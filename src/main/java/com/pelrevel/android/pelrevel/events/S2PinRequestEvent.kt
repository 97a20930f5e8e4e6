/*
 * Holds a request id, a dsk and a timeout, compared by all three.
 */
package com.pelrevel.android.pelrevel.events

data class S2PinRequestEvent(val requestId: String,
                        val dsk: String,
                        private val timeout: Long)
