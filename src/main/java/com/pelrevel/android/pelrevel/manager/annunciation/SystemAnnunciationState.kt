/*
 * Combines the base state with the list of per-repeater states.
 */
package com.pelrevel.android.pelrevel.manager.annunciation

class SystemAnnunciationState(val base: BaseAnnunciationState, val repeaters: ArrayList<RepeaterAnnunciationState>) {
    /**
     * Returns the first state with a matching id. An unknown id yields an all-false state with id
     * -1 rather than null.
     */
    fun findRepeaterState(repeaterId: Long): RepeaterAnnunciationState {
        return repeaters.find {
            it.repeaterId == repeaterId
        } ?: RepeaterAnnunciationState(false, -1, false, false)
    }
}
