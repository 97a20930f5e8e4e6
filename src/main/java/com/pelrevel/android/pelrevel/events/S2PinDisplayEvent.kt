/*
 * Holds two pin strings, a dsk, a request id and a timeout, compared by all five.
 */
package com.pelrevel.android.pelrevel.events

data class S2PinDisplayEvent(val pin0: String,
                        val pin1: String,
                        private val requestId: String,
                        val dsk: String,
                        private val timeout: Long)
