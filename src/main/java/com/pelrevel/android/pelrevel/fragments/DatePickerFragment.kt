/*
 * Shows a platform date picker whose start date and min/max bounds are packed into the arguments
 * bundle by the companion show method. onCreateDialog reads that bundle to build the dialog.
 * onDateSet pulls the picked day back inside the bounds, shows a warning toast if it had to move
 * it, and forwards the result to the caller's listener. Dismissal is forwarded to a second caller
 * listener. Both listeners are plain fields set by show and are not stored in the arguments
 * bundle.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.phone.R
import java.util.Calendar

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private lateinit var dp: DatePickerDialog

    /**
     * Any pause, such as leaving the app, closes the dialog, and state loss is allowed because
     * this can run after state is saved.
     */
    override fun onPause() {
        super.onPause()
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        arguments?.let {

            val year = it.getInt("year")
            val month = it.getInt("month")
            val day = it.getInt("day")
            dp = DatePickerDialog(activity!!, this, year, month, day)
            // Blocking descendant focus stops the picker's inner fields from taking keyboard
            // focus, so dates are chosen only by touch.
            dp.datePicker.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS
            dp.datePicker.minDate = it.getLong("min")
            dp.datePicker.maxDate = it.getLong("max")

            dp.datePicker.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        }

        return dp
    }

    override fun onDateSet(view: DatePicker, yearOfYear: Int, monthOfYear: Int, dayOfMonth: Int) {

        var year = yearOfYear
        var month = monthOfYear
        var day = dayOfMonth

        // With no listener, nothing is clamped, no toast appears and nothing is reported.
        if (dateSetListener != null) {

            val cal = Calendar.getInstance()

            // The start of the picked day is checked against max. With max at today 23:59:59 from
            // show, picking tomorrow gives tomorrow 00:00:00 > max, so the date is reset to today
            // and a warning is shown.
            cal.set(year, month, day, 0, 0, 0)

            arguments?.let {

                if (cal.timeInMillis > it.getLong("max")) {

                    cal.timeInMillis = it.getLong("max")

                    year = cal.get(Calendar.YEAR)
                    month = cal.get(Calendar.MONTH)
                    day = cal.get(Calendar.DAY_OF_MONTH)

                    ToastHelper.showWarning(getString(R.string.invalid_date_range))
                }

                // The end of the picked day is checked against min, so a day counts as too early
                // only if it ends before min. The date may already have been moved by the max
                // check.
                cal.set(year, month, day, 23, 59, 59)

                if (cal.timeInMillis < it.getLong("min")) {

                    cal.timeInMillis = it.getLong("min")

                    year = cal.get(Calendar.YEAR)
                    month = cal.get(Calendar.MONTH)
                    day = cal.get(Calendar.DAY_OF_MONTH)

                    ToastHelper.showWarning(getString(R.string.invalid_date_range))
                }

                // The listener gets the possibly clamped date, with the month zero-based as in
                // Calendar.
                dateSetListener?.onDateSet(view, year, month, day)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    companion object {

        /**
         * The picker opens on today's local date. min is 0L (the epoch instant), and max is the
         * last second of today, so future days are pulled back.
         */
        fun show(activity: FragmentActivity, dateSetListener: DatePickerDialog.OnDateSetListener?, dismissListener: DialogInterface.OnDismissListener?) {

            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH)
            val day = cal.get(Calendar.DAY_OF_MONTH)

            var maxDate : Long

            with(cal) {
                set(year, month, day, 23, 59, 59)
                maxDate = timeInMillis
            }

            val dp = DatePickerFragment()
            dp.arguments = bundleOf("year" to year,
                    "month" to month,
                    "day" to day,
                    "min" to 0L,
                    "max" to maxDate)
            dp.dateSetListener = dateSetListener
            dp.dismissListener = dismissListener
            dp.show(activity.supportFragmentManager, "DatePickerFragment")
        }
    }
}
