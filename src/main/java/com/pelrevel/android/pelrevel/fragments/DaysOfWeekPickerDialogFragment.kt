/*
 * Shows a multi-choice dialog with one row for each day of the week. Rows are prechecked from
 * boolean arguments keyed by the English day names. On Done it reads the list view's checked
 * positions and passes seven booleans to the host activity, if that activity implements
 * DaysOfWeekSelectionListener. The days array, itemsCheck and reportSelectedDays all share one
 * index order, from Sunday at 0 to Saturday at 6.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import com.pelrevel.phone.R

class DaysOfWeekPickerDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val days = arrayOf<CharSequence>(
                "Sunday",
                "Monday",
                "Tuesday",
                "Wednesday",
                "Thursday",
                "Friday",
                "Saturday")

        val builder = AlertDialog.Builder(activity)
        // Entries start false, so missing arguments or a missing day key leave that row unchecked.
        val itemsCheck = BooleanArray(7)

        arguments?.let {
            itemsCheck[firstDayIndex] = it.getBoolean("Sunday")
            itemsCheck[1] = it.getBoolean("Monday")
            itemsCheck[2] = it.getBoolean("Tuesday")
            itemsCheck[3] = it.getBoolean("Wednesday")
            itemsCheck[4] = it.getBoolean("Thursday")
            itemsCheck[5] = it.getBoolean("Friday")
            itemsCheck[6] = it.getBoolean("Saturday")
        }

        return builder
                .setTitle("Select days of week")
                .setMultiChoiceItems(days, itemsCheck, null)
                .setPositiveButton(getString(R.string.done)) { dialog, which ->
                    reportSelectedDays((dialog as AlertDialog).listView, activity as? DaysOfWeekSelectionListener)
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, which -> }
               .create()
    }

    interface DaysOfWeekSelectionListener {
        fun onDaysOfWeekSelected(sunday: Boolean,
                                 monday: Boolean,
                                 tuesday: Boolean,
                                 wednesday: Boolean,
                                 thursday: Boolean,
                                 friday: Boolean,
                                 saturday: Boolean)
    }

    companion object {

        const val firstDayIndex = 0

        /**
         * @param view the day of week alertdialog listview
         */
        fun reportSelectedDays(view: ListView, listener: DaysOfWeekSelectionListener?) {
            // checkedItemPositions is a SparseBooleanArray, and its get returns false for
            // positions that were never set. Each of the seven lookups therefore yields a plain
            // boolean.
            val selectedPositions = view.checkedItemPositions
            listener?.onDaysOfWeekSelected(
                    selectedPositions[0],
                    selectedPositions[1],
                    selectedPositions[2],
                    selectedPositions[3],
                    selectedPositions[4],
                    selectedPositions[5],
                    selectedPositions[6])
        }
    }

}
