/*
 * Holds one repeater's annunciation flags, tagged with its repeater id.
 */
package com.pelrevel.android.pelrevel.manager.annunciation

class RepeaterAnnunciationState(siren: Boolean, val repeaterId: Long, stayExitTone: Boolean, awayExitTone: Boolean) : DeviceAnnunciationState(siren, stayExitTone, awayExitTone) {
    /**
     * Equality requires the exact same runtime class and equal inherited flags as checked by the
     * parent's equals, plus the same id.
     */
    override fun equals(other: Any?): Boolean {
        val outcome: Boolean
        if (this === other) {
            outcome = true
        } else if (other == null || RepeaterAnnunciationState::class.java != other.javaClass) {
            outcome = false
        } else if (!super.equals(other)) {
            outcome = false
        } else {
            val that = other as RepeaterAnnunciationState
            outcome = repeaterId == that.repeaterId
        }
        return outcome
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, then mixes it into
        // the parent hash with multiplier 31.
        result = 31 * result + (repeaterId xor repeaterId.ushr(32)).toInt()
        return result
    }

    companion object
}
