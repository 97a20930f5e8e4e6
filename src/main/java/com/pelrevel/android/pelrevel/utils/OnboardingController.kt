/*
 * Decides the order of the onboarding screens, and gives each screen its fragment class and
 * primary button label. getNextStep walks the flow one step at a time from ONBOARDING_START and
 * returns null once there is no next step. Its branches depend on the subscription state, on the
 * monitoring state read from systemStatusProvider, and on secondaryContactNeeded. stepMap records
 * which steps apply and is built once in init, right after injection. It is only rebuilt if
 * initStepMap is called again.
 */
package com.pelrevel.android.pelrevel.utils

import androidx.annotation.StringRes
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.fragments.Onboarding.AddNotificationMethodsFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.ChangeMasterCodeFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.MasterCodeFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardMonitoringPasscodeFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardUsersFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.PrimaryEmergencyContactFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.SecondaryEmergencyContactFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.SetNotificationsFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.OnboardingController.OnboardingStep.*
import com.pelrevel.phone.R
import javax.inject.Inject

class OnboardingController {

    /* dependencies */
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /* class members */
    var secondaryContactNeeded = false
    /**
     * Holds only the seven screen steps; it has no entries for ONBOARDING_START,
     * ONBOARDING_COMPLETE or OPTIONAL_CHANGE_MASTER_CODE.
     */
    lateinit var stepMap: HashMap<OnboardingStep, Boolean>

    init {
        // Injection must run before initStepMap, because isMonitoringActive reads the lateinit
        // systemStatusProvider and would throw if that were not yet set.
        PelreVelApplication.appComponent.inject(this)

        initStepMap()
    }

    /**
     * ONBOARDING_START and ONBOARDING_COMPLETE only mark where the flow starts and ends, so they
     * carry 0 instead of a string resource.
     */
    enum class OnboardingStep(@StringRes val titleResId: Int) {
        ONBOARDING_START(0),
        MASTER_CODE(R.string.master_code),

        /**
         * The change master code step provided in the optional list of steps. It's a bit different
         * than the initial
         * [MASTER_CODE] step, e.g. the button label, the layout, etc.
         *
         * @see ChangeMasterCodeFragment
         */
        OPTIONAL_CHANGE_MASTER_CODE(R.string.master_code),
        MONITORING_PASSCODE(R.string.onboarding_step_monitoring_passcode_title),
        EMERGENCY_CONTACT_PRIMARY(R.string.onboarding_step_primary_emergency_contact_title),
        EMERGENCY_CONTACT_SECONDARY(R.string.onboarding_step_secondary_emergency_contact_title),
        SET_NOTIFICATIONS(R.string.alert_notification_methods),
        NOTIFICATION_METHODS(R.string.alert_notification_methods),
        USERS(R.string.add_users),
        ONBOARDING_COMPLETE(0);
    }

    /**
     * When monitoring is active the flow is START, MASTER_CODE, SET_NOTIFICATIONS,
     * NOTIFICATION_METHODS, USERS, COMPLETE. When it is not, MONITORING_PASSCODE and
     * EMERGENCY_CONTACT_PRIMARY come after MASTER_CODE.
     */
    fun getNextStep(step: OnboardingStep?): OnboardingStep? {
        return when (step) {
            ONBOARDING_START -> {
                // With an inactive subscription the flow skips straight to NOTIFICATION_METHODS,
                // then USERS, then COMPLETE.
                if (ApplicationStateManager.getSharedInstance().isSubscriptionInactive)
                    NOTIFICATION_METHODS
                else
                    MASTER_CODE
            }
            MASTER_CODE -> {
                if (!isMonitoringActive())
                    MONITORING_PASSCODE
                else
                    SET_NOTIFICATIONS
            }
            MONITORING_PASSCODE -> {
                if (!isMonitoringActive()) EMERGENCY_CONTACT_PRIMARY
                else SET_NOTIFICATIONS
            }
            EMERGENCY_CONTACT_PRIMARY -> {
                var nextStep = SET_NOTIFICATIONS

                if (!isMonitoringActive()) {
                    // The secondary contact step is only inserted when monitoring is inactive and
                    // the flag has been set to true before this call.
                    if (secondaryContactNeeded)
                        nextStep = EMERGENCY_CONTACT_SECONDARY
                }

                nextStep
            }
            EMERGENCY_CONTACT_SECONDARY -> SET_NOTIFICATIONS
            SET_NOTIFICATIONS -> NOTIFICATION_METHODS
            NOTIFICATION_METHODS -> USERS
            // Returns null for ONBOARDING_COMPLETE, OPTIONAL_CHANGE_MASTER_CODE and a null step.
            USERS -> ONBOARDING_COMPLETE
            else -> null
        }
    }

    @Suppress("LeakingThis")
    fun initStepMap() {
        stepMap = HashMap<OnboardingStep, Boolean>(OnboardingStep.values().size).also {
            val isMonitoringActive = isMonitoringActive()
            it[MASTER_CODE] = true
            it[MONITORING_PASSCODE] = !isMonitoringActive
            it[EMERGENCY_CONTACT_PRIMARY] = !isMonitoringActive
            // In init, secondaryContactNeeded still holds its default of false, so this entry
            // stays false unless initStepMap is called again after the flag changes.
            it[EMERGENCY_CONTACT_SECONDARY] = !isMonitoringActive && secondaryContactNeeded
            it[SET_NOTIFICATIONS] = true
            it[NOTIFICATION_METHODS] = true
            it[USERS] = true
        }
    }

    fun isMonitoringActive(): Boolean {
        // Queries the provider on every call, so the result can change between steps.
        return systemStatusProvider.find().monitoringState == 11
    }

    companion object {

        @JvmStatic
        fun getFragmentClass(step: OnboardingStep?) = when (step) {
            MASTER_CODE -> MasterCodeFragment::class.java
            MONITORING_PASSCODE -> OnboardMonitoringPasscodeFragment::class.java
            EMERGENCY_CONTACT_PRIMARY -> PrimaryEmergencyContactFragment::class.java
            EMERGENCY_CONTACT_SECONDARY -> SecondaryEmergencyContactFragment::class.java
            SET_NOTIFICATIONS -> SetNotificationsFragment::class.java
            NOTIFICATION_METHODS -> AddNotificationMethodsFragment::class.java
            USERS -> OnboardUsersFragment::class.java
            OPTIONAL_CHANGE_MASTER_CODE -> ChangeMasterCodeFragment::class.java
            else -> null
        }

        @StringRes
        @JvmStatic
        fun getButtonLabelResId(step: OnboardingStep?) = when (step) {
            MASTER_CODE -> R.string.confirm_master_code
            MONITORING_PASSCODE -> R.string.set_monitoring_passcode
            EMERGENCY_CONTACT_PRIMARY,
            EMERGENCY_CONTACT_SECONDARY -> R.string.confirm_contact
            OPTIONAL_CHANGE_MASTER_CODE -> R.string.change_your_master_code_primary_button_label
            else -> R.string.next
        }
    }
}
