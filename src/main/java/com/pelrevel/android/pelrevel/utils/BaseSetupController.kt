/*
 * Decides the order of base setup screens. Steps follow the declaration order of BaseSetupStep,
 * and navigation skips any step missing from the enabled map or ruled out by subscriber and system
 * status. The map is built at construction from connectionType, which enables only one of the two
 * connect steps. A later change to connectionType takes effect only after initStepEnabled runs
 * again.
 */
package com.pelrevel.android.pelrevel.utils

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.database.SubscriberServices
import javax.inject.Inject

class BaseSetupController {
    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * Ordinal order is the setup order, so reordering entries changes navigation.
     */
    enum class BaseSetupStep {
        PLAN_BASE, BASE_INTRO, ENTER_ACTIVATION_CODE, PLACE_BASE, POWER_BASE,
        SELECTION_ETHERNET_OR_WIFI, CONNECT_BASE_ETHERNET, CONNECT_BASE_WIFI,
        LIGHT_BASE, CONFIGURE_BASE, SYSTEM_READY
    }

    enum class ConnectionType {
        ETHERNET, WIFI
    }

    /**
     * A step absent from the map counts as unavailable.
     */
    var stepEnabled: HashMap<BaseSetupStep, Boolean>? = null
    var connectionType = ConnectionType.ETHERNET

    init {
        PelreVelApplication.getAppComponent().inject(this)

        initStepEnabled()
    }

    /**
     * A null step starts the scan at PLAN_BASE. From SELECTION_ETHERNET_OR_WIFI (ordinal 5) with
     * Wi-Fi chosen, index 6 is not in the map, so CONNECT_BASE_WIFI (7) is returned. Returns null
     * after SYSTEM_READY or when no later step is available.
     */
    fun getNextStep(step: BaseSetupStep?): BaseSetupStep? {
        if (step == BaseSetupStep.SYSTEM_READY) return null
        var nextStepIndex = step?.ordinal?.plus(1) ?: 0
        val maxIndex = BaseSetupStep.SYSTEM_READY.ordinal
        if (nextStepIndex <= maxIndex) {
            do {
                val nextStep = BaseSetupStep.values()[nextStepIndex]
                if (isStepAvailable(nextStep)) {
                    return nextStep
                }
            } while (nextStepIndex++ != maxIndex)
        }
        return null
    }

    /**
     * Scans backward for the nearest available step. From LIGHT_BASE (8) with Ethernet chosen,
     * index 7 is skipped and CONNECT_BASE_ETHERNET (6) is returned. From PLAN_BASE the index is
     * -1, so the result is null.
     */
    fun getPreviousStep(step: BaseSetupStep?): BaseSetupStep? {
        var prevStepIndex = step?.ordinal?.minus(1) ?: 0
        val minIndex = BaseSetupStep.PLAN_BASE.ordinal
        if (minIndex <= prevStepIndex) {
            do {
                val prevStep = BaseSetupStep.values()[prevStepIndex]
                if (isStepAvailable(prevStep)) {
                    return prevStep
                }
            } while (prevStepIndex-- != minIndex)
        }
        return null
    }

    fun initStepEnabled() {
        val enabled = HashMap<BaseSetupStep, Boolean>(BaseSetupStep.values().size)
        stepEnabled = enabled

        enabled[BaseSetupStep.PLAN_BASE] = true
        enabled[BaseSetupStep.ENTER_ACTIVATION_CODE] = true
        enabled[BaseSetupStep.BASE_INTRO] = true
        enabled[BaseSetupStep.PLACE_BASE] = true
        enabled[BaseSetupStep.POWER_BASE] = true
        enabled[BaseSetupStep.LIGHT_BASE] = true
        enabled[BaseSetupStep.SELECTION_ETHERNET_OR_WIFI] = true
        // Reads connectionType at call time; only the chosen connect step is added.
        if (connectionType == ConnectionType.ETHERNET) {
            enabled[BaseSetupStep.CONNECT_BASE_ETHERNET] = true
        }
        else {
            enabled[BaseSetupStep.CONNECT_BASE_WIFI] = true
        }
        enabled[BaseSetupStep.CONFIGURE_BASE] = true
        enabled[BaseSetupStep.SYSTEM_READY] = true
    }

    /**
     * A null step, or one not in the map, is unavailable.
     */
    fun isStepAvailable(step: BaseSetupStep?): Boolean {
        val enabled = stepEnabled ?: return false
        val stepActive = enabled[step] ?: return false

        // The activation code step is skipped for subscribers that already have the service,
        // unless the system is a retail one that has not been activated yet
        if(step == BaseSetupStep.ENTER_ACTIVATION_CODE) {
            // Both providers are queried on every check of this step, so the answer follows the
            // current status.
            val systemStatus = systemStatusProvider.find()
            val subscriberServices: SubscriberServices? = subscriberServiceProvider.find()
            if(subscriberServices != null && subscriberServices.isBurglaryAlarmService) {
                if(systemStatus.isRetail == false || systemStatus.isHppActivated) return false
            }
        }

        return stepActive
    }
}
