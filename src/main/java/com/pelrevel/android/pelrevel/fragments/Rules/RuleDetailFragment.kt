/*
 * Shows and edits one rule held in the activity-scoped AddRuleViewModel: its name, its active
 * flag, and three lists of triggers, conditions and actions. onCreateView binds the name field and
 * the switch straight to view-model fields and wires the add, test and remove buttons.
 * onViewCreated then calls refreshRuleViews, which clears and rebuilds each list's rows from
 * ruleConfig. A long press on any row opens a confirm dialog that removes that item from the
 * matching ruleConfig list and rebuilds all rows. Invalid-device entries are drawn in the delete
 * colour and set the view model's misconfigured flag. Open dialogs are kept in fields so
 * onDestroyView can dismiss them along with the view.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentRuleDetailBinding
import com.pelrevel.android.pelrevel.databinding.ListItemRuleEventBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ArmStateAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.CameraCaptureAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.CameraPrivacyAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.HADeviceAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.InvalidDeviceAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.NotificationAction
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DayTimePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DaysOfMonthPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DaysOfWeekPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceLevelThresholdPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.InvalidDevicePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.NightTimePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.Preconditionable
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.SystemPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.TimeRangePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceThresholdEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.EventTypeEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.InvalidDeviceStateEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SunriseEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SunsetEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SystemEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.TimeOfDayEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.Triggerable
import com.pelrevel.android.pelrevel.utils.DateUtils
import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

class RuleDetailFragment : Fragment() {

    /**
     * rootContext is derived from this binding's root, so the dialog builders, createItemView and
     * every colour lookup depend on the binding being available.
     */
    val binding by lifecycleViewBinding { FragmentRuleDetailBinding.inflate(layoutInflater) }
    /**
     * The view model is scoped to the hosting activity, so the rule being edited is shared with
     * that activity's other fragments and outlives this fragment's view.
     */
    val addRuleViewModel by activityViewModels<AddRuleViewModel>()
    /**
     * Confirm dialog for deleting the whole rule, created only in editing mode; it is kept so
     * onDestroyView can dismiss it.
     */
    var pendingDialog: AlertDialog? = null
    /**
     * Confirm dialog for removing a single trigger, condition or action; each new one replaces the
     * reference, and Cancel clears it.
     */
    var removeDialog: AlertDialog? = null

    /**
     * Context of the inflated layout, used for colours, the font lookup, row inflation and all
     * dialogs.
     */
    val rootContext: Context
        get() = binding.root.context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the heading text: the whole string is black in the regular style, and the
        // optional word inside it is grey.
        val underTheseSpannable = getString(R.string.under_these_conditions_full_proper)
        val optionalString = getString(R.string.optional)

        val spannableString = SpannableString(underTheseSpannable)

        // start is the index of the optional word within the full heading, so the heading must
        // contain that word. For example, a 30-character heading with an 8-character word at index
        // 20 gives a grey span from 20 up to 28.
        val start = underTheseSpannable.indexOf(optionalString)
        val end = start + optionalString.length


        // Only the style flags of the regular typeface reach the text, through StyleSpan; the face
        // itself is not set on the text.
        val fontManager = FontManager.getRegularTypeface(rootContext)
        spannableString.setSpan(StyleSpan(fontManager.style), 0, underTheseSpannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.BLACK), 0, underTheseSpannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // This span is added after the black one, so over the optional word the grey colour is the
        // one drawn.
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(rootContext, R.color.sb_9b9b9b)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        binding.underTheseConditionsTextView.text = spannableString

        // Each add button and the existing rows of its list use the same listener code: 6 for
        // actions, 9 for conditions and 11 for triggers. A tap on a row therefore goes through the
        // same listener as that list's add button.
        binding.addActionBtn.setOnClickListener(RuleDetailClickListener(this, 6))
        binding.addConditionBtn.setOnClickListener(RuleDetailClickListener(this, 9))
        binding.addTriggerBtn.setOnClickListener(RuleDetailClickListener(this, 11))

        // Test and Remove are made visible and wired only when the view model's editing flag is
        // set. Otherwise they keep the visibility given by the layout and get no listeners.
        if (addRuleViewModel.editing){
            binding.testRuleBtn.visibility = View.VISIBLE
            binding.removeBtn.visibility = View.VISIBLE
            binding.removeBtn.setOnClickListener {
                // The rule-removal confirm is stored in pendingDialog. It is not cancelable, so
                // only Cancel or Remove closes it, and Remove hands off to
                // DeleteRuleDialogListener.
                pendingDialog = AlertDialog.Builder(rootContext)
                        .setTitle(R.string.remove)
                        .setMessage(getString(R.string.are_you_sure))
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(getString(R.string.remove), DeleteRuleDialogListener(this, 1))
                        .show()
            }
            binding.testRuleBtn.setOnClickListener(RuleDetailClickListener(this, 14))
        }

        // The stored name is filled in before the watcher is attached, so loading it does not
        // cause a write back to the view model.
        val name = addRuleViewModel.name
        binding.nameEditText.setText(name)
        binding.nameEditText.addTextChangedListener(object : TextWatcher{
            // Every edit is copied into the view model at once, so it always holds the text as
            // currently typed.
            override fun afterTextChanged(s: Editable?) {
                addRuleViewModel.name = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // As with the name, the switch is set before its listener is attached, so only user
        // changes update the view model's active flag.
        val isActive = addRuleViewModel.active
        binding.activeSwitch.isChecked = isActive
        binding.activeSwitch.setOnCheckedChangeListener { _, checked ->
            addRuleViewModel.active = checked
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // First build of the three lists; later builds happen after each removal confirmed in a
        // dialog.
        refreshRuleViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard for the name field and dismisses any open dialog, because those
        // dialogs use this view's context. Both fields are cleared so no dismissed dialog is kept.
        ViewUtils.hideKeyboard(binding.nameEditText)
        removeDialog?.dismiss()
        removeDialog = null
        pendingDialog?.dismiss()
        pendingDialog = null
    }

    /**
     * Inflates one two-line row with no parent, so addView later gives it default layout params.
     * The tag is whatever the caller passes: some branches pass the item itself, others null.
     * Callers add the returned binding's root to a list, and invalid rows also recolour textView1.
     */
    fun createItemView(title: String, subtitle: String, tag: Any?, clickListener: View.OnClickListener,
                       longClickListener: View.OnLongClickListener): ListItemRuleEventBinding {
        val itemBinding = ListItemRuleEventBinding.inflate(LayoutInflater.from(rootContext))
        itemBinding.textView1.text = title
        itemBinding.textView2.text = subtitle
        itemBinding.root.setOnClickListener(clickListener)
        itemBinding.root.setOnLongClickListener(longClickListener)
        itemBinding.root.tag = tag
        return itemBinding
    }

    fun refreshRuleViews() {
        var errorFound = false
        // Each list is cleared and rebuilt from ruleConfig on every call, so the rows mirror the
        // current lists and nothing is updated in place. errorFound collects invalid entries
        // across all three lists.
        binding.eventsLayout.removeAllViews()
        // Branches are tried in order and the first matching type wins; a trigger of any type not
        // listed here gets no row.
        for (trigger in addRuleViewModel.ruleConfig.eventList) {
            // Invalid entries have no detail to show. The title is the invalid-device text in the
            // delete colour, and both tap and long press offer removal instead of the usual
            // listener.
            if (trigger is InvalidDeviceStateEvent) {
                val itemView = createItemView(getString(R.string.invalid_device), "", null,
                        { showRemoveTriggerDialog(trigger) },
                        { showRemoveTriggerDialog(trigger); true })
                itemView.textView1.setTextColor(ContextCompat.getColor(rootContext, R.color.sb_delete_color))
                binding.eventsLayout.addView(itemView.root)
                errorFound = true
            } else if (trigger is DeviceThresholdEvent) {
                // Threshold triggers build their own row view from the context,
                // childFragmentManager and the parent layout; only the long press for removal is
                // added here.
                val view = trigger.createView(rootContext, childFragmentManager, binding.eventsLayout)
                view.setOnLongClickListener { showRemoveTriggerDialog(trigger); true }
                binding.eventsLayout.addView(view)
            } else if (trigger is DeviceStateEvent) {
                // The title is the device name that ruleConfig looks up from the device type and
                // id; the subtitle is the chosen option.
                binding.eventsLayout.addView(createItemView(
                        addRuleViewModel.ruleConfig.getDeviceName(trigger.deviceType, trigger.deviceId),
                        trigger.option, null,
                        RuleDetailClickListener(this, 11),
                        { showRemoveTriggerDialog(trigger); true }).root)
            } else if (trigger is SystemEvent) {
                binding.eventsLayout.addView(createItemView(getString(R.string.system), trigger.option, null,
                        RuleDetailClickListener(this, 11),
                        { showRemoveTriggerDialog(trigger); true }).root)
            } else if (trigger is TimeOfDayEvent) {
                // The stored hour and minute are shown as the subtitle after formatting by
                // DateUtils.formatClock.
                val time = DateUtils.formatClock(trigger.hour, trigger.minute)
                binding.eventsLayout.addView(createItemView(getString(R.string.time_of_day), time, trigger,
                        RuleDetailClickListener(this, 11),
                        { showRemoveTriggerDialog(trigger); true }).root)
            } else if (trigger is SunriseEvent) {
                // The subtitle is the event's offset text from offsetString; sunset below works
                // the same way.
                val offset = trigger.offsetString(rootContext)
                binding.eventsLayout.addView(createItemView(getString(R.string.sunrise), offset, null,
                        RuleDetailClickListener(this, 11),
                        { showRemoveTriggerDialog(trigger); true }).root)
            } else if (trigger is SunsetEvent) {
                val offset = trigger.offsetString(rootContext)
                binding.eventsLayout.addView(createItemView(getString(R.string.sunset), offset, trigger,
                        RuleDetailClickListener(this, 11),
                        { showRemoveTriggerDialog(trigger); true }).root)
            } else if (trigger is EventTypeEvent) {
                // The title is the name of the camera found in cameraProvider by the trigger's
                // device id, or empty if none is found. A null option also gives an empty
                // subtitle.
                val camera = addRuleViewModel.cameraProvider.findById(trigger.deviceId) as Camera?
                val cameraName = camera?.name ?: ""
                val option = trigger.option
                binding.eventsLayout.addView(createItemView(cameraName, option ?: "", trigger,
                        RuleDetailClickListener(this, 11),
                        { showRemoveTriggerDialog(trigger); true }).root)
            }
        }


        // The same rebuild as for triggers, with removal going through
        // showRemovePreconditionDialog.
        binding.conditionsLayout.removeAllViews()
        for (condition in addRuleViewModel.ruleConfig.preconditionList) {
            if (condition is InvalidDevicePrecondition) {
                val itemView = createItemView(getString(R.string.invalid_device), "", null,
                        { showRemovePreconditionDialog(condition) },
                        { showRemovePreconditionDialog(condition); true })
                itemView.textView1.setTextColor(ContextCompat.getColor(rootContext, R.color.sb_delete_color))
                binding.conditionsLayout.addView(itemView.root)
                errorFound = true
            } else if (condition is DeviceLevelThresholdPrecondition) {
                val view = condition.createView(rootContext, childFragmentManager, binding.conditionsLayout)
                view.setOnLongClickListener { showRemovePreconditionDialog(condition); true }
                binding.conditionsLayout.addView(view)
            } else if (condition is DeviceStatePrecondition) {
                binding.conditionsLayout.addView(createItemView(
                        addRuleViewModel.ruleConfig.getDeviceName(condition.deviceType, condition.deviceId),
                        condition.option, null,
                        RuleDetailClickListener(this, 9),
                        { showRemovePreconditionDialog(condition); true }).root)
            } else if (condition is SystemPrecondition) {
                binding.conditionsLayout.addView(createItemView(getString(R.string.system), condition.option, condition,
                        RuleDetailClickListener(this, 9),
                        { showRemovePreconditionDialog(condition); true }).root)
            } else if (condition is DaysOfWeekPrecondition) {
                // For example, a rule with only Sunday and Wednesday set gives those two short day
                // names joined by ", ", and one with no day set gives an empty subtitle. The
                // separator is added before a day only when text already precedes it, so there is
                // never a leading comma.
                val sunday = condition.isSunday
                val monday = condition.isMonday
                val tuesday = condition.isTuesday
                val wednesday = condition.isWednesday
                val thursday = condition.isThursday
                val friday = condition.isFriday
                val saturday = condition.isSaturday
                // A rule that covers every day of the week reads as daily
                val daysText = if (sunday && monday && tuesday && wednesday && thursday && friday && saturday) {
                    PelreVelApplication.getInstance().getString(R.string.daily)
                } else {
                    val stringBuilder = StringBuilder()
                    if (sunday) {
                        stringBuilder.append(PelreVelApplication.getInstance().getString(R.string.sunday_short))
                    }
                    if (monday) {
                        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                        stringBuilder.append(PelreVelApplication.getInstance().getString(R.string.monday_short))
                    }
                    if (tuesday) {
                        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                        stringBuilder.append(PelreVelApplication.getInstance().getString(R.string.tuesday_short))
                    }
                    if (wednesday) {
                        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                        stringBuilder.append(PelreVelApplication.getInstance().getString(R.string.wednesday_short))
                    }
                    if (thursday) {
                        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                        stringBuilder.append(PelreVelApplication.getInstance().getString(R.string.thursday_short))
                    }
                    if (friday) {
                        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                        stringBuilder.append(PelreVelApplication.getInstance().getString(R.string.friday_short))
                    }
                    if (saturday) {
                        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                        stringBuilder.append(PelreVelApplication.getInstance().getString(R.string.saturday_short))
                    }
                    stringBuilder.toString()
                }
                binding.conditionsLayout.addView(createItemView(getString(R.string.days_of_week), daysText, condition,
                        RuleDetailClickListener(this, 9),
                        { showRemovePreconditionDialog(condition); true }).root)
            } else if (condition is DaysOfMonthPrecondition) {
                val title = getString(R.string.days_of_month)
                val days = condition.days
                val stringBuilder = StringBuilder()
                // Example: days 1 to 10 give "1,2,3,4,5,6,7,8," then a line break, then "9,10".
                // count reaches 8 at the eighth day, which is not the last, so a comma and a line
                // break follow it. With exactly eight days, the eighth is the last and gets
                // neither. Null days give an empty subtitle.
                if (days != null) {
                    // Start a new line after every eight days
                    var count = 0
                    for (index in days.indices) {
                        count++
                        stringBuilder.append(days[index])
                        if (index != days.size - 1) {
                            stringBuilder.append(",")
                            if (count >= 8) {
                                stringBuilder.append("\n")
                                count = 0
                            }
                        }
                    }
                }
                binding.conditionsLayout.addView(createItemView(title, stringBuilder.toString(), condition,
                        RuleDetailClickListener(this, 9),
                        { showRemovePreconditionDialog(condition); true }).root)
            } else if (condition is DayTimePrecondition) {
                // Day-time and night-time conditions carry no parameters, so their subtitle is
                // empty.
                binding.conditionsLayout.addView(createItemView(getString(R.string.day_time), "", condition,
                        RuleDetailClickListener(this, 9),
                        { showRemovePreconditionDialog(condition); true }).root)
            } else if (condition is NightTimePrecondition) {
                binding.conditionsLayout.addView(createItemView(getString(R.string.night_time), "", condition,
                        RuleDetailClickListener(this, 9),
                        { showRemovePreconditionDialog(condition); true }).root)
            } else if (condition is TimeRangePrecondition) {
                val title = getString(R.string.time_range)
                // Both ends are formatted with DateUtils.formatClock and placed, start first, into
                // the between-param-and-param string resource.
                val range = getString(R.string.between_param_and_param,
                        DateUtils.formatClock(condition.startHour, condition.startMinute),
                        DateUtils.formatClock(condition.endHour, condition.endMinute))
                binding.conditionsLayout.addView(createItemView(title, range, condition,
                        RuleDetailClickListener(this, 9),
                        { showRemovePreconditionDialog(condition); true }).root)
            }
        }

        // The same rebuild for actions. Most subtitles come from buildStateText, which appends a
        // delay phrase to the state.
        binding.actionLayout.removeAllViews()
        for (action in addRuleViewModel.ruleConfig.actionList) {
            if (action is InvalidDeviceAction) {
                val itemView = createItemView(getString(R.string.invalid_device), "", null,
                        { showRemoveActionDialog(action) },
                        { showRemoveActionDialog(action); true })
                itemView.textView1.setTextColor(ContextCompat.getColor(rootContext, R.color.sb_delete_color))
                binding.actionLayout.addView(itemView.root)
                errorFound = true
            } else if (action is CameraCaptureAction) {
                // state is a var because the notify list may be appended to it. For example, users
                // named A and B give the state text, a line break, the notify label, another line
                // break and then "A", a line break and "B".
                var state = buildStateText(action.delay, action.action)
                if (action.users.size > 0) {
                    val stateBuilder = StringBuilder("\n").apply {
                        append(getString(R.string.notify))
                        append("\n")
                        append(action.users.joinToString("\n") { it.fullName })
                    }
                    state += stateBuilder
                }
                binding.actionLayout.addView(createItemView(action.camera.name, state, null,
                        RuleDetailClickListener(this, 6),
                        { showRemoveActionDialog(action); true }).root)
            } else if (action is CameraPrivacyAction) {
                val state = buildStateText(action.delay, action.option)
                binding.actionLayout.addView(createItemView(action.camera.name, state, null,
                        RuleDetailClickListener(this, 6),
                        { showRemoveActionDialog(action); true }).root)
            } else if (action is NotificationAction) {
                // The full names of all users, one per line, are passed as the state, so the delay
                // phrase follows the last name.
                val state = action.users.joinToString("\n") { it.fullName }
                binding.actionLayout.addView(createItemView(getString(R.string.notify), buildStateText(action.delay, state), action,
                        RuleDetailClickListener(this, 6),
                        { showRemoveActionDialog(action); true }).root)
            } else if (action is ArmStateAction) {
                binding.actionLayout.addView(createItemView(getString(R.string.system), buildStateText(action.delay, action.armType), action,
                        RuleDetailClickListener(this, 6),
                        { showRemoveActionDialog(action); true }).root)
            } else if (action is HADeviceAction) {
                // The device is looked up again by id in haDeviceProvider, so the provider's
                // current name is shown; an unknown id gives an empty title.
                val device = addRuleViewModel.haDeviceProvider.findDeviceById(action.haDevice.id)
                val deviceName = device?.name ?: ""
                binding.actionLayout.addView(createItemView(deviceName, buildStateText(action.delay, action.option), null,
                        RuleDetailClickListener(this, 6),
                        { showRemoveActionDialog(action); true }).root)
            }
        }

        // Written on every rebuild, so removing the last invalid entry clears the flag and hides
        // the warning layout.
        addRuleViewModel.misconfigured = errorFound
        binding.misconfiguredLayout.visibility = if (errorFound) View.VISIBLE else View.GONE
    }

    /**
     * Opens the given list fragment in fragmentHolder inside this fragment. Adding it to the back
     * stack lets Back return to the rule detail. The tag allows a later lookup by name.
     */
    fun showChildFragment(fragment: Fragment, tag: String){
        val fragmentManager = childFragmentManager.beginTransaction()
        fragmentManager.replace(R.id.fragmentHolder, fragment, tag)
        fragmentManager.addToBackStack(null)
        // commit only schedules the transaction; the child fragment is attached when the manager
        // runs it, not before this method returns.
        fragmentManager.commit()
    }

    /**
     * The positive button removes the item from eventList by equality with the object the row was
     * built from. If the item is no longer there, remove changes nothing and the rows are still
     * rebuilt.
     */
    fun showRemoveTriggerDialog(triggerable: Triggerable){
        removeDialog = AlertDialog.Builder(rootContext)
                .setTitle(R.string.remove)
                .setMessage(getString(R.string.are_you_sure))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> removeDialog = null }
                .setPositiveButton(getString(R.string.remove)) { _, _ ->
                    addRuleViewModel.ruleConfig.eventList.remove(triggerable)
                    // A full rebuild is needed because rows are never removed one by one; it also
                    // recomputes the misconfigured flag.
                    refreshRuleViews()
                }
                .show()
    }

    /**
     * Same flow as showRemoveTriggerDialog, acting on preconditionList.
     */
    fun showRemovePreconditionDialog(preconditionable: Preconditionable){
        removeDialog = AlertDialog.Builder(rootContext)
                .setTitle(R.string.remove)
                .setMessage(getString(R.string.are_you_sure))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> removeDialog = null }
                .setPositiveButton(getString(R.string.remove)) { _, _ ->
                    addRuleViewModel.ruleConfig.preconditionList.remove(preconditionable)
                    refreshRuleViews()
                }
                .show()
    }

    /**
     * Same flow as showRemoveTriggerDialog, acting on actionList.
     */
    fun showRemoveActionDialog(actionable: Actionable){
        removeDialog = AlertDialog.Builder(rootContext)
                .setTitle(R.string.remove)
                .setMessage(getString(R.string.are_you_sure))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> removeDialog = null }
                .setPositiveButton(getString(R.string.remove)) { _, _ ->
                    addRuleViewModel.ruleConfig.actionList.remove(actionable)
                    refreshRuleViews()
                }
                .show()
    }

    /**
     * Returns the state, a separator, then a delay phrase. The separator is a space on large
     * screens and a line break otherwise, so on phones the delay sits on its own line.
     */
    fun buildStateText(delay: Int, state: String?): String {
        val message = StringBuilder(state)
        message.append(if (ApplicationStateManager.sharedInstance.isLargeScreen) " " else "\n")
        if (delay > 0) {
            // Example: delay 125 gives minutes 2 and seconds 5 and uses the minute-and-seconds
            // string. Delay 45 gives minutes 0, so the seconds-only string with 45 is used. A
            // delay of 0 or below takes the no-delay string.
            val minutes = delay / 60
            val seconds = delay - minutes * 60
            if (minutes > 0) {
                message.append(getString(R.string.with_param_minute_param_seconds_delay, minutes.toString(), seconds.toString()))
            } else {
                message.append(getString(R.string.with_param_seconds_delay, seconds.toString()))
            }
        } else {
            message.append(getString(R.string.without_delay))
        }

        return message.toString()
    }

    companion object

}
