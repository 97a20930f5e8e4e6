/*
 * Routes taps on the rule detail screen to the right editor or command, using one listener
 * instance per kind of item. For an existing action, precondition or event, it reads the clicked
 * object from the view's tag and finds its index in the matching list of
 * `fragment.addRuleViewModel.ruleConfig`. It then opens a child editor fragment with that index.
 * "Add" kinds instead pass the list's current size, which is one past the last index, and open
 * nothing if a picker with the same tag is already attached. The shared `ruleConfig` also holds
 * "selected" fields that some branches set or reset before an editor opens. Kind 13 confirms
 * deletion, and every unlisted kind asks the server to test the saved rule.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.app.AlertDialog
import android.view.View
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionSystemFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionTypeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventTypeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionDateTimeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionSystemFragment
import com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionTypeFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ArmStateAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.NotificationAction
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DayTimePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DaysOfMonthPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DaysOfWeekPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.NightTimePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.SystemPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.TimeRangePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.EventTypeEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.TimeOfDayEvent
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

// Handles the clicks on the rule detail screen; clickKind selects which item was clicked.
class RuleDetailClickListener(
    val fragment: RuleDetailFragment,
    val clickKind: Int
) : View.OnClickListener {

    /**
     * Each branch that reads `v!!.tag` needs a non-null view whose tag has the exact type cast to,
     * or the cast throws. The add (6, 9, 11), delete (13) and test branches never touch `v`. Kinds
     * 7, 8, 4, 12, 0, 2, 3, 10, 5 and 1 edit existing items.
     */
    override fun onClick(v: View?) {
        when (clickKind) {
            7 -> {
                val action = v!!.tag as ArmStateAction
                // `indexOf` matches by `equals`, so for actions `[notification, armState]` a tap
                // on `armState` gives 1. If the tag object is not in the list, -1 is passed on as
                // the position.
                val actionIndex = fragment.addRuleViewModel.ruleConfig.actionList.indexOf(action)
                val selectRuleActionSystemFragment = SelectRuleActionSystemFragment()
                // The editor receives its target index through the "position" argument rather than
                // a factory method.
                val bundle = bundleOf("position" to actionIndex)

                selectRuleActionSystemFragment.setArguments(bundle)

                fragment.showChildFragment(selectRuleActionSystemFragment, SelectRuleActionSystemFragment.TAG)
            }

            6 -> {
                // Looking the picker up by its tag keeps a quick double tap from stacking a second
                // action type picker.
                if (fragment.childFragmentManager.findFragmentByTag(SelectRuleActionTypeFragment.TAG) == null) {
                    // With two actions already in the list, the position is 2, the slot right
                    // after the last entry.
                    val actionPosition = fragment.addRuleViewModel.ruleConfig.actionList.size
                    val selectRuleActionTypeFragment = SelectRuleActionTypeFragment()
                    val bundle = bundleOf("position" to actionPosition)

                    selectRuleActionTypeFragment.setArguments(bundle)

                    fragment.showChildFragment(selectRuleActionTypeFragment, SelectRuleActionTypeFragment.TAG)

                    // These shared selection fields are reset to null after the picker is shown.
                    // Kind 8 sets `selectedNotificationAction`, so without this a choice from an
                    // earlier edit would stay set while a new action is added.
                    fragment.addRuleViewModel.ruleConfig.selectedNotificationAction = null
                    fragment.addRuleViewModel.ruleConfig.selectedCameraCaptureAction = null
                    fragment.addRuleViewModel.ruleConfig.selectedCameraPrivacyAction = null
                }
            }

            8 -> {
                val action = v!!.tag as NotificationAction

                // The tapped notification action is recorded in the shared config before its users
                // editor opens. Kind 6 clears this field again.
                fragment.addRuleViewModel.ruleConfig.selectedNotificationAction = action

                val position = fragment.addRuleViewModel.ruleConfig.actionList.indexOf(action)
                val users = action.users
                // The editor gets the action's current users together with its list index, so it
                // starts from the saved recipients.
                val selectRuleActionUsersFragment = SelectRuleActionUsersFragment.newInstance(position, users)

                fragment.showChildFragment(selectRuleActionUsersFragment, SelectRuleActionUsersFragment.TAG)
            }

            9 -> {
                // The keyboard for the name field is hidden before the duplicate check, so it
                // closes even when the picker is already showing.
                ViewUtils.hideKeyboard(fragment.binding.nameEditText)
                if (fragment.childFragmentManager.findFragmentByTag(SelectRulePreconditionTypeFragment.TAG) == null) {
                    val preconditionPosition = fragment.addRuleViewModel.ruleConfig.preconditionList.size
                    val selectRulePreconditionTypeFragment = SelectRulePreconditionTypeFragment.newInstance(preconditionPosition)

                    fragment.showChildFragment(selectRulePreconditionTypeFragment, SelectRulePreconditionTypeFragment.TAG)

                    // This resets the device precondition selections in the same way kind 6 resets
                    // action selections.
                    fragment.addRuleViewModel.ruleConfig.selectedDeviceLevelThresholdPrecondition = null
                    fragment.addRuleViewModel.ruleConfig.selectedDeviceStatePrecondition = null
                }
            }

            4 -> {
                val precondition = v!!.tag as SystemPrecondition
                // A system precondition passes only its index, through the "position" argument,
                // like kind 7.
                val preconditionIndex = fragment.addRuleViewModel.ruleConfig.preconditionList.indexOf(precondition)
                val selectRulePreconditionSystemFragment = SelectRulePreconditionSystemFragment()
                val bundle = bundleOf("position" to preconditionIndex)

                selectRulePreconditionSystemFragment.setArguments(bundle)

                fragment.showChildFragment(selectRulePreconditionSystemFragment, SelectRulePreconditionSystemFragment.TAG)
            }

            12 -> {

                val precondition = v!!.tag as TimeRangePrecondition
                // The editor receives the stored start and end hours and minutes as separate
                // values, next to the precondition's index.
                val preconditionPosition = fragment.addRuleViewModel.ruleConfig.preconditionList.indexOf(precondition)
                val startHour = precondition.startHour
                val startMinute = precondition.startMinute
                val endHour = precondition.endHour
                val endMinute = precondition.endMinute
                val selectRulePreconditionTimeRangeFragment = SelectRulePreconditionTimeRangeFragment.newInstance(preconditionPosition,
                    startHour,
                    startMinute,
                    endHour,
                    endMinute
                )

                fragment.showChildFragment(selectRulePreconditionTimeRangeFragment, SelectRulePreconditionTimeRangeFragment.TAG)
            }

            0 -> {
                val precondition = v!!.tag as DaysOfMonthPrecondition
                val preconditionPosition = fragment.addRuleViewModel.ruleConfig.preconditionList.indexOf(precondition)
                val days = precondition.days
                // The stored days of the month go to the editor with the index so it opens
                // preselected.
                val selectRulePreconditionDaysOfMonthFragment = SelectRulePreconditionDaysOfMonthFragment.newInstance(preconditionPosition, days)

                fragment.showChildFragment(selectRulePreconditionDaysOfMonthFragment, SelectRulePreconditionDaysOfMonthFragment.TAG)
            }

            2 -> {
                val precondition = v!!.tag as DaysOfWeekPrecondition
                val preconditionPosition = fragment.addRuleViewModel.ruleConfig.preconditionList.indexOf(precondition)
                // The seven weekday flags are copied Sunday first, in the order that `newInstance`
                // takes them.
                val isSunday = precondition.isSunday
                val isMonday = precondition.isMonday
                val isTuesday = precondition.isTuesday
                val isWednesday = precondition.isWednesday
                val isThursday = precondition.isThursday
                val isFriday = precondition.isFriday
                val isSaturday = precondition.isSaturday
                val selectRulePreconditionDaysOfWeekFragment = SelectRulePreconditionDaysOfWeekFragment.newInstance(preconditionPosition,
                    isSunday,
                    isMonday,
                    isTuesday,
                    isWednesday,
                    isThursday,
                    isFriday,
                    isSaturday)

                fragment.showChildFragment(selectRulePreconditionDaysOfWeekFragment, SelectRulePreconditionDaysOfWeekFragment.TAG)
            }

            3 -> {
                val precondition = v!!.tag as DayTimePrecondition
                val preconditionPosition = fragment.addRuleViewModel.ruleConfig.preconditionList.indexOf(precondition)
                // Each flag is true only when that date/time type is not yet in the rule. The type
                // being edited is forced true so its own entry stays choosable. Example: if the
                // rule has a days-of-week precondition plus this day-time one, days of week gives
                // false and day time gives true.
                val isAddDaysOfWeekPrecondition = !fragment.addRuleViewModel.ruleConfig.isDaysOfWeekPreconditionAdded()
                val isAddDaysOfMonthPrecondition = !fragment.addRuleViewModel.ruleConfig.isDaysOfMonthPreconditionAdded()
                val isAddDayTimePrecondition = true
                val isAddNightTimePrecondition = !fragment.addRuleViewModel.ruleConfig.isNightTimePreconditionAdded()
                val selectRulePreconditionDateTimeFragment = SelectRulePreconditionDateTimeFragment.newInstance(preconditionPosition,
                    isAddDaysOfWeekPrecondition,
                    isAddDaysOfMonthPrecondition,
                    isAddDayTimePrecondition,
                    isAddNightTimePrecondition)

                fragment.showChildFragment(selectRulePreconditionDateTimeFragment, SelectRulePreconditionDateTimeFragment.TAG)
            }

            10 -> {
                val precondition = v!!.tag as NightTimePrecondition
                val preconditionPosition = fragment.addRuleViewModel.ruleConfig.preconditionList.indexOf(precondition)
                val isAddDaysOfWeekPrecondition = !fragment.addRuleViewModel.ruleConfig.isDaysOfWeekPreconditionAdded()
                val isAddDaysOfMonthPrecondition = !fragment.addRuleViewModel.ruleConfig.isDaysOfMonthPreconditionAdded()
                // This mirrors kind 3. Night time is forced true because it is the type being
                // edited, and day time is offered only if the rule has none.
                val isAddDayTimePrecondition = !fragment.addRuleViewModel.ruleConfig.isDayTimePreconditionAdded()
                val isAddNightTimePrecondition = true
                val selectRulePreconditionDateTimeFragment = SelectRulePreconditionDateTimeFragment.newInstance(preconditionPosition,
                    isAddDaysOfWeekPrecondition,
                    isAddDaysOfMonthPrecondition,
                    isAddDayTimePrecondition,
                    isAddNightTimePrecondition)

                fragment.showChildFragment(selectRulePreconditionDateTimeFragment, SelectRulePreconditionDateTimeFragment.TAG)
            }

            11 -> {
                ViewUtils.hideKeyboard(fragment.binding.nameEditText)
                // The guard works like the action and precondition add buttons. The event list's
                // size becomes the position for the new event.
                if (fragment.childFragmentManager.findFragmentByTag(SelectRuleEventTypeFragment.TAG) == null) {
                    val eventPosition = fragment.addRuleViewModel.ruleConfig.eventList.size
                    // Time of day, sunrise and sunset are offered only when the rule has no event
                    // of that type yet.
                    val isAddTimeOfDayEvent = !fragment.addRuleViewModel.ruleConfig.isTimeOfDayEventAdded()
                    val isAddSunriseEvent = !fragment.addRuleViewModel.ruleConfig.isSunriseEventAdded()
                    val isAddSunsetEvent = !fragment.addRuleViewModel.ruleConfig.isSunsetEventAdded()
                    val selectRuleEventTypeFragment = SelectRuleEventTypeFragment.newInstance(eventPosition,
                        isAddTimeOfDayEvent,
                        isAddSunriseEvent,
                        isAddSunsetEvent)

                    fragment.showChildFragment(selectRuleEventTypeFragment, SelectRuleEventTypeFragment.TAG)

                    // This clears the shared device event selections before a new event is chosen.
                    fragment.addRuleViewModel.ruleConfig.selectedDeviceStateEvent = null
                    fragment.addRuleViewModel.ruleConfig.selectedDeviceThresholdEvent = null
                }
            }

            13 -> {
                // The dialog cannot be cancelled from outside, so it closes only through its
                // buttons. "Yes" hands control to `DeleteRuleDialogListener` with kind 1. "No" has
                // a null listener and just dismisses the dialog.
                val alertDialog = AlertDialog.Builder(fragment.rootContext).setTitle(fragment.getString(R.string.remove))
                    .setMessage(fragment.getString(R.string.delete_rule_desc))
                    .setPositiveButton(fragment.getString(R.string.yes_cap), DeleteRuleDialogListener(fragment, 1))
                    .setNegativeButton(fragment.getString(R.string.no_cap), null).setCancelable(false).create()

                alertDialog.show()
                // A reference to the shown dialog is kept on the fragment in `pendingDialog`.
                fragment.pendingDialog = alertDialog
            }

            5 -> {
                val event = v!!.tag as TimeOfDayEvent
                val eventPosition = fragment.addRuleViewModel.ruleConfig.eventList.indexOf(event)
                val hour = event.hour
                val minute = event.minute
                val selectRuleEventTimeOfDayFragment = SelectRuleEventTimeOfDayFragment.newInstance(eventPosition, hour, minute)

                fragment.showChildFragment(selectRuleEventTimeOfDayFragment, SelectRuleEventTimeOfDayFragment.TAG)
            }

            1 -> {
                val event = v!!.tag as EventTypeEvent
                val eventPosition = fragment.addRuleViewModel.ruleConfig.eventList.indexOf(event)
                val selectRuleEventDeviceListFragment = SelectRuleEventDeviceListFragment.newInstance(eventPosition)

                fragment.showChildFragment(selectRuleEventDeviceListFragment, SelectRuleEventDeviceListFragment.TAG)
            }

            // Any other kind runs a test of the rule
            else -> {
                // While the misconfigured banner is visible, a warning is shown and no test
                // request is made.
                if (fragment.binding.misconfiguredLayout.visibility == View.VISIBLE) {
                    ToastHelper.showWarningResource(R.string.the_rule_is_misconfigured)
                } else {
                    // The rule is looked up by the view model's `ruleId`. If no rule is found, the
                    // click does nothing and shows no message.
                    val testRule = fragment.addRuleViewModel.ruleProvider.getRule(fragment.addRuleViewModel.ruleId)

                    if (testRule != null) {
                        if (testRule.isEnabled) {
                            // The returned request id is stored on the view model. A null or empty
                            // id counts as a failed send, and the user is warned.
                            fragment.addRuleViewModel.testRuleRequestId =
                                ApiManager.instance.requestTestRule(fragment.addRuleViewModel.ruleId)
                            if (StringUtils.isNullOrEmpty(fragment.addRuleViewModel.testRuleRequestId)) {
                                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                            }
                        } else {
                            // A disabled rule is never sent for testing, and only a warning is
                            // shown.
                            ToastHelper.showWarningResource(R.string.rule_is_disabled)
                        }
                    }
                }
            }
        }
    }
}
