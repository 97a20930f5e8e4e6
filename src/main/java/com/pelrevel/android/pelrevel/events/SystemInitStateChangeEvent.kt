/*
 * Data event carrying isSystemInitialized; instances with equal flags compare equal.
 */
package com.pelrevel.android.pelrevel.events

data class SystemInitStateChangeEvent(
    val isSystemInitialized: Boolean
)
