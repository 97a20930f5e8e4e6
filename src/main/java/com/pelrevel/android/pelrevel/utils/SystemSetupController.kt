/*
 * Picks the next system setup step. getNextStep scans the steps after the last one in enum order
 * and returns the first that is flagged true in stepMap. It returns null once SELECT_COMPLETED has
 * been passed.
 */
package com.pelrevel.android.pelrevel.utils

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider

import javax.inject.Inject

class SystemSetupController {
    @Inject lateinit var systemStatusProvider: SystemStatusProvider

    val stepMap = HashMap<SystemSetupStep, Boolean>(SystemSetupStep.values().size)

    init {
        PelreVelApplication.appComponent.inject(this);

        with(stepMap) {
            put(SystemSetupStep.SELECT_SYSTEM, true)
            put(SystemSetupStep.SELECT_COMPLETED, true)
        }
    }

    /**
     * For example, after SELECT_SYSTEM the slice holds only SELECT_COMPLETED, which is flagged
     * true, so that step is returned. A step missing from stepMap counts as false.
     */
    fun getNextStep(lastStep: SystemSetupStep): SystemSetupStep? {
        if (SystemSetupStep.SELECT_COMPLETED == lastStep) return null
        return SystemSetupStep.values().slice((lastStep.ordinal+1)..SystemSetupStep.SELECT_COMPLETED.ordinal).find {
            return@find stepMap.get(it)?: false
        }
    }

    enum class SystemSetupStep {
        SELECT_SYSTEM,
        SELECT_COMPLETED
    }
}
