/*
 * Builds the annunciation flags that the base station and each repeater should receive. It reads
 * the first base and all repeaters, then for each sound (siren, away exit, stay exit) counts how
 * many devices have it enabled and records which ones do. Each device's flag is then derived from
 * that count and from whether the device is among the enabled ones. With no repeaters, the result
 * is a base state with every flag false and an empty repeater list. The base and repeater state
 * objects are only wrapped in a SystemAnnunciationState at the end.
 */
package com.pelrevel.android.pelrevel.manager.annunciation

import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.BaseProviderBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RepeaterProviderBridge
import com.pelrevel.android.pelrevel.models.Base
import com.pelrevel.android.pelrevel.models.Repeater

class ProgressAnnunciationManager {
    /**
     * Overwritten on every build. It stays null when no base is found, which leaves all three base
     * counts at zero.
     */
    var base: Base? = null
    /**
     * Only assigned inside buildAnnunciationState, so reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repeaters: ArrayList<Repeater>

    //Create a representation of what the annunciation state should look like
    //for the current base and repeaters
    fun buildAnnunciationState(): SystemAnnunciationState {
        base = BaseProviderBridge().findFirstBase()
        val foundRepeaters = RepeaterProviderBridge().findAll()
        // Null entries are dropped here, so the loops below never see a null repeater.
        repeaters = if (foundRepeaters.isNotEmpty()) {
            ArrayList(foundRepeaters.filterNotNull())
        } else {
            ArrayList(0)
        }

        var baseAnnunciationState = BaseAnnunciationState(false, false, false)
        var repeaterAnnunciationStates = ArrayList<RepeaterAnnunciationState>(0)

        // Without repeaters this block is skipped, so even a base with every sound enabled gets
        // all-false flags.
        if (repeaters.isNotEmpty()) {
            //For each sound, a device's flag is set when two or more devices
            //have that sound enabled, or when the device itself does not have it enabled.
            val sirenAnnunciators = ArrayList<Any?>()
            val awayExitAnnunciators = ArrayList<Any?>()
            val stayExitAnnunciators = ArrayList<Any?>()

            //The base is counted first, before the repeaters
            var sirenAnnunciationCount = 0
            if (base?.isAlarmEnabled == true) {
                sirenAnnunciationCount++
                sirenAnnunciators.add(base)
            }

            var awayExitAnnunciationCount = 0
            if (base?.isAwayExitToneEnabled == true) {
                awayExitAnnunciationCount++
                awayExitAnnunciators.add(base)
            }

            var stayExitAnnunciationCount = 0
            if (base?.isStayExitToneEnabled == true) {
                stayExitAnnunciationCount++
                stayExitAnnunciators.add(base)
            }

            for (repeater in repeaters) {
                if (repeater.isSirenEnabled) {
                    sirenAnnunciationCount++
                    sirenAnnunciators.add(repeater)
                }
                if (repeater.isExitAwaySoundEnabled) {
                    awayExitAnnunciationCount++
                    awayExitAnnunciators.add(repeater)
                }
                if (repeater.isExitStaySoundEnabled) {
                    stayExitAnnunciationCount++
                    stayExitAnnunciators.add(repeater)
                }
            }


            // Example: the base has the siren on and one repeater has it off, so the count is 1.
            // The base is in the list, so its siren flag is false, while the repeater's flag is
            // true. If both had it on, the count would be 2 and both flags would be true. The
            // membership test relies on the devices' equals.
            val siren = (sirenAnnunciationCount >= 2) || !sirenAnnunciators.contains(base)
            val awayExitTone = (awayExitAnnunciationCount >= 2) || !awayExitAnnunciators.contains(base)
            val stayExitTone = (stayExitAnnunciationCount >= 2) || !stayExitAnnunciators.contains(base)
            // The constructor takes stay before away, which is the reverse of the local variable
            // order.
            baseAnnunciationState = BaseAnnunciationState(siren, stayExitTone, awayExitTone)

            //Build the repeater states from the same counts and annunciator lists
            repeaterAnnunciationStates = ArrayList<RepeaterAnnunciationState>(0)
            for (repeater in repeaters) {
                val sirenRepeater = (sirenAnnunciationCount >= 2) || !sirenAnnunciators.contains(repeater)
                val awayExitToneRepeater = (awayExitAnnunciationCount >= 2) || !awayExitAnnunciators.contains(repeater)
                val stayExitToneRepeater = (stayExitAnnunciationCount >= 2) || !stayExitAnnunciators.contains(repeater)
                // The argument order is siren, id, stay, away, matching the
                // RepeaterAnnunciationState constructor.
                repeaterAnnunciationStates.add(RepeaterAnnunciationState(sirenRepeater, repeater.id, stayExitToneRepeater, awayExitToneRepeater))
            }
        }

        return SystemAnnunciationState(baseAnnunciationState, repeaterAnnunciationStates)
    }
}
