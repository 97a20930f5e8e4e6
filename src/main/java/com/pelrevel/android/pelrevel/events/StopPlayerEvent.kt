/*
 * Data event carrying one flag, state, which defaults to true.
 */
package com.pelrevel.android.pelrevel.events

data class StopPlayerEvent(
    val state: Boolean = true
)
