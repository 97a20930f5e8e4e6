package com.pelrevel.android.pelrevel.interfaces

/**
 * Implementers get notified of refreshes through [update].
 */
interface Update {
    /**
     * Takes no arguments, so implementers must reload whatever state they need.
     */
    fun update()
}
