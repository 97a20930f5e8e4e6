/*
 * Routes a long click to one of two behaviours, with the choice fixed by caseId at construction.
 * For cases 0 to 22, the owning RuleDetailFragment is asked to show the removal dialog for the one
 * trigger, precondition or action held in dataSlot. For any other case, the system clipboard is
 * read and the trailing digits that fit the CodeEntryView are kept. If any digits remain, a
 * floating paste menu opens on that view.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.content.ClipboardManager
import android.content.Context
import android.view.ActionMode
import android.view.View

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
import com.pelrevel.android.pelrevel.views.PasteMenuCallback
import com.pelrevel.android.pelrevel.views.CodeEntryView

/**
 * caseId fixes what the two Any values must be. For 0 to 22, owner is a RuleDetailFragment and
 * dataSlot is the matching rule item class. For any other value, owner is a Context and dataSlot
 * is a CodeEntryView. A mismatched pair fails with ClassCastException only when the click happens,
 * not at construction.
 */
class ViewLongClickListener(@JvmField val caseId: Int, @JvmField val owner: Any, @JvmField val dataSlot: Any) : View.OnLongClickListener {
    override fun onLongClick(it: View?): Boolean {
        // Each case from 0 to 22 casts dataSlot to one concrete class and sends it to the dialog
        // for its kind. Events go to showRemoveTriggerDialog, preconditions to
        // showRemovePreconditionDialog and actions to showRemoveActionDialog. The numbers are not
        // grouped by kind: 0 is a trigger, 1 an action and 3 a precondition.
        when (caseId) {
            0 -> (owner as RuleDetailFragment).showRemoveTriggerDialog(dataSlot as DeviceThresholdEvent)
            1 -> (owner as RuleDetailFragment).showRemoveActionDialog(dataSlot as CameraPrivacyAction)
            2 -> (owner as RuleDetailFragment).showRemoveTriggerDialog(dataSlot as SystemEvent)
            3 -> (owner as RuleDetailFragment).showRemovePreconditionDialog(dataSlot as DaysOfMonthPrecondition)
            4 -> (owner as RuleDetailFragment).showRemoveTriggerDialog(dataSlot as SunriseEvent)
            5 -> (owner as RuleDetailFragment).showRemovePreconditionDialog(dataSlot as DeviceLevelThresholdPrecondition)
            6 -> (owner as RuleDetailFragment).showRemoveTriggerDialog(dataSlot as EventTypeEvent)
            7 -> (owner as RuleDetailFragment).showRemovePreconditionDialog(dataSlot as DaysOfWeekPrecondition)
            8 -> (owner as RuleDetailFragment).showRemovePreconditionDialog(dataSlot as DayTimePrecondition)
            9 -> (owner as RuleDetailFragment).showRemovePreconditionDialog(dataSlot as SystemPrecondition)
            10 -> (owner as RuleDetailFragment).showRemoveTriggerDialog(dataSlot as TimeOfDayEvent)
            11 -> (owner as RuleDetailFragment).showRemoveActionDialog(dataSlot as ArmStateAction)
            12 -> (owner as RuleDetailFragment).showRemoveActionDialog(dataSlot as CameraCaptureAction)
            13 -> (owner as RuleDetailFragment).showRemoveActionDialog(dataSlot as NotificationAction)
            14 -> (owner as RuleDetailFragment).showRemovePreconditionDialog(dataSlot as InvalidDevicePrecondition)
            15 -> (owner as RuleDetailFragment).showRemovePreconditionDialog(dataSlot as DeviceStatePrecondition)
            16 -> (owner as RuleDetailFragment).showRemovePreconditionDialog(dataSlot as NightTimePrecondition)
            17 -> (owner as RuleDetailFragment).showRemoveActionDialog(dataSlot as InvalidDeviceAction)
            18 -> (owner as RuleDetailFragment).showRemoveTriggerDialog(dataSlot as SunsetEvent)
            19 -> (owner as RuleDetailFragment).showRemoveTriggerDialog(dataSlot as DeviceStateEvent)
            20 -> (owner as RuleDetailFragment).showRemoveTriggerDialog(dataSlot as InvalidDeviceStateEvent)
            21 -> (owner as RuleDetailFragment).showRemovePreconditionDialog(dataSlot as TimeRangePrecondition)
            22 -> (owner as RuleDetailFragment).showRemoveActionDialog(dataSlot as HADeviceAction)
            else -> {
                // This fallback covers every caseId outside 0 to 22, negative values included.
                val context = owner as Context
                val codeEntryView = dataSlot as CodeEntryView
                // Offers to paste the last digits found in the clipboard into the code entry view
                run {
                    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Only the first clip item is read, and its text keeps just its digit
                    // characters, so "12-34 ab" becomes "1234". A missing clip, item or text
                    // leaves digits null.
                    val digits = clipboardManager.primaryClip?.getItemAt(0)?.text?.filter { it.isDigit() }

                    // The trimmed string, or null, is this block's result and becomes the receiver
                    // of the following run.
                    digits.run {
                        // Only the last maxLength digits are kept. For example, "123456"
                        // with 4 requested gives "3456". A shorter string is kept whole.
                        digits?.takeLast(codeEntryView.maxLength)
                    }
                }
                        .run {
                            // A null or empty result shows no menu. This happens with a clip that
                            // has no digits, or with a maxLength of 0, where takeLast returns an
                            // empty string.
                            if (this != null && this.isNotEmpty()) {
                                // The kept digits go to PasteMenuCallback, shown as a floating
                                // action mode anchored on the code entry view.
                                codeEntryView.startActionMode(PasteMenuCallback(codeEntryView, this), ActionMode.TYPE_FLOATING)
                            }
                        }
            }
        }
        // Every branch reports the long click as consumed, even when no dialog or paste menu
        // appears.
        return true
    }
}
