/*
 * Keeps the editing state for one rule. When built with a rule id of 0 or more, it injects its
 * providers, looks the rule up through RuleProvider, and turns each stored trigger, precondition
 * and action into an entry in ruleConfig's eventList, preconditionList or actionList. Each stored
 * item converts itself and is handed only the providers its kind needs. The rule setter copies the
 * name and enabled flag. If no rule is found, or the id is negative, ruleConfig is left as
 * constructed and name and active keep their defaults.
 */
package com.pelrevel.android.pelrevel.models.rules

import androidx.lifecycle.ViewModel
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.rules.Rule
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.TimeRange
import com.pelrevel.android.pelrevel.rules.actions.RuleArmStateAction
import com.pelrevel.android.pelrevel.rules.actions.RuleCameraCaptureAction
import com.pelrevel.android.pelrevel.rules.actions.RuleCameraPrivacyAction
import com.pelrevel.android.pelrevel.rules.actions.RuleHaAction
import com.pelrevel.android.pelrevel.rules.actions.RuleNotificationAction
import com.pelrevel.android.pelrevel.rules.preconditions.RuleDayTime
import com.pelrevel.android.pelrevel.rules.preconditions.RuleDaysOfMonth
import com.pelrevel.android.pelrevel.rules.preconditions.RuleDaysOfWeek
import com.pelrevel.android.pelrevel.rules.preconditions.RuleDeviceState
import com.pelrevel.android.pelrevel.rules.preconditions.RuleNightTime
import com.pelrevel.android.pelrevel.rules.preconditions.RuleSystemState
import com.pelrevel.android.pelrevel.rules.preconditions.RuleThresholdPrecondition
import com.pelrevel.android.pelrevel.rules.triggers.RuleDeviceLevelThreshold
import com.pelrevel.android.pelrevel.rules.triggers.RuleDeviceStateChange
import com.pelrevel.android.pelrevel.rules.triggers.RuleEvent
import com.pelrevel.android.pelrevel.rules.triggers.RuleSunrise
import com.pelrevel.android.pelrevel.rules.triggers.RuleSunset
import com.pelrevel.android.pelrevel.rules.triggers.RuleSystemStateChange
import com.pelrevel.android.pelrevel.rules.triggers.RuleTimeOfDay
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import javax.inject.Inject

/**
 * The default ruleId of -1 means a new rule with nothing to load.
 */
class AddRuleViewModel(
    val ruleId:Int = -1
    ) : ViewModel() {

    /**
     * Holds the three editable lists. Each populate step clears and refills one of them from the
     * loaded rule.
     */
    val ruleConfig: RuleConfig = RuleConfig()
    /**
     * Depends only on the id, not on whether a rule was found: -1 gives false, while 7 gives true
     * even if rule 7 does not exist.
     */
    val editing: Boolean
        get() {
            return ruleId >= 0
        }
    @JvmField
    var finishRequestId: String? = null
    var testRuleRequestId: String? = null

    @Inject
    lateinit var haDeviceProvider: HADeviceProvider
    @Inject
    lateinit var ruleProvider: RuleProvider
    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider
    @Inject
    lateinit var keypadProvider: KeypadProvider
    @Inject
    lateinit var quarizoProvider: QuarizoProvider
    @Inject
    lateinit var sensorProvider: SensorProvider
    @Inject
    lateinit var repeaterProvider: RepeaterProvider
    @Inject
    lateinit var cameraProvider: CameraProvider
    @Inject
    lateinit var baseProvider: BaseProvider
    @Inject
    lateinit var userProvider: UserProvider

    var misconfigured = false

    // Setting a rule also copies its name and enabled state
    var rule: Rule? = null
        set(value) {
            field = value
            // Assigning null keeps whatever name and active already hold.
            value?.let {
                name = it.name
                active = it.isEnabled
            }
        }

    /**
     * These start as the defaults for a new rule and are overwritten once a rule is assigned.
     */
    var name = ""
    var active: Boolean = true

    /**
     * Property initializers and init blocks run in the order they are written. This block comes
     * after name and active, so their defaults are already set when the rule setter writes them.
     * If this block came first, those initializers would reset the copied values.
     */
    init {
        // This fills every lateinit provider, so it has to run before the rule lookup and the
        // conversions below, which read them.
        PelreVelApplication.appComponent.inject(this)
        if (editing) {
            // A null result leaves rule null and skips populate.
            val rule = ruleProvider.getRule(ruleId)

            if (rule != null) {
                this.rule = rule
                // This has to follow the assignment above, because each populate step reads
                // this.rule.
                populate()
            }
        }
    }

    /**
     * Triggers are filled first, then preconditions, then actions. Each step touches only its own
     * list in ruleConfig.
     */
    private fun populate() {
        populateRuleTriggers()
        populateRulePreconditions()
        populateRuleActions()
    }

    /**
     * The list is cleared first so that a repeated call does not add duplicates. A null actions
     * list leaves it empty. Each matched action adds exactly one entry, and action types not
     * listed below are skipped.
     */
    private fun populateRuleActions() {
        val actionList = ruleConfig.actionList
        actionList.clear()
        if (rule?.actions == null)
            return
        for (action in rule!!.actions!!) {
            when (action) {

                is RuleHaAction ->
                    actionList.add(action.toActionable(haDeviceProvider, ruleProvider, ruleConfig))

                is RuleArmStateAction ->
                    actionList.add(action.toActionable(ruleProvider))

                is RuleNotificationAction ->
                    actionList.add(action.toActionable(userProvider))

                is RuleCameraCaptureAction ->
                    actionList.add(action.toActionable(cameraProvider, userProvider, ruleProvider))

                is RuleCameraPrivacyAction ->
                    actionList.add(action.toActionable(cameraProvider))

                else -> {
                }
            }
        }
    }

    /**
     * Threshold and device-state preconditions may add several entries each through addAll, while
     * every other kind adds one. For example, one RuleDeviceState plus one RuleDaysOfWeek gives
     * the device-state entries followed by a single day entry. Unmatched kinds add nothing.
     */
    private fun populateRulePreconditions() {
        val preconditionList = ruleConfig.preconditionList
        preconditionList.clear()
        if (rule?.preconditions == null)
            return
        for (precondtion in rule!!.preconditions!!) {
            when (precondtion) {
                is RuleThresholdPrecondition ->
                    preconditionList.addAll(
                        precondtion.toPreconditionables(
                            haDeviceProvider,
                            sensorProvider,
                            ruleConfig
                        )
                    )
                is RuleDeviceState ->
                    preconditionList.addAll(
                        precondtion.toPreconditionables(
                            haDeviceProvider,
                            sensorProvider,
                            quarizoProvider,
                            keypadProvider,
                            repeaterProvider,
                            baseProvider,
                            ruleProvider,
                            ruleConfig
                        )
                    )
                is RuleSystemState -> preconditionList.add(precondtion.toPreconditionable(ruleProvider))
                is RuleDaysOfWeek -> preconditionList.add(precondtion.toPreconditionable())
                is RuleDaysOfMonth -> preconditionList.add(precondtion.toPreconditionable())
                is RuleDayTime -> preconditionList.add(precondtion.toPreconditionable())
                is RuleNightTime -> preconditionList.add(precondtion.toPreconditionable())
                is TimeRange -> preconditionList.add(precondtion.toPreconditionable())
                else -> {}
            }
        }
    }

    /**
     * Each matched trigger adds one entry to eventList, so it ends up as long as rule.triggers
     * minus any unmatched kinds. Device-based triggers also receive ruleConfig.
     */
    private fun populateRuleTriggers() {
        val eventList = ruleConfig.eventList
        eventList.clear()
        if (rule?.triggers == null)
            return
        for (trigger in rule!!.triggers!!) {
            when (trigger) {
                is RuleDeviceLevelThreshold ->
                    eventList.add(trigger.toTriggerable(haDeviceProvider, sensorProvider, ruleConfig))
                is RuleDeviceStateChange ->
                    eventList.add(
                        trigger.toTriggerable(
                            haDeviceProvider,
                            sensorProvider,
                            quarizoProvider,
                            ruleProvider,
                            ruleConfig
                        )
                    )

                is RuleSystemStateChange -> eventList.add(trigger.toTriggerable(ruleProvider))
                is RuleTimeOfDay -> eventList.add(trigger.toTriggerable())
                is RuleSunrise -> eventList.add(trigger.toTriggerable())
                is RuleSunset -> eventList.add(trigger.toTriggerable())
                is RuleEvent -> eventList.add(trigger.toTriggerable(cameraProvider))
                else -> {}
            }
        }
    }
}
