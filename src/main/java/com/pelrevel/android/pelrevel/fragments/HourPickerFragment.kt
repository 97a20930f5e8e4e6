package com.pelrevel.android.pelrevel.fragments

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat

import androidx.fragment.app.DialogFragment

import com.pelrevel.android.pelrevel.views.HourPicker

/**
 * A dialog which uses a [HourPickerDialog] to pick an hour then calls
 * [HourPickerFragment.onTimeSet]
 */
class HourPickerFragment : DialogFragment(),
    HourPickerDialog.OnTimeSetListener {
    /**
     * A interface used as a call back to receive picked Time values from this Fragment
     *
     */
    interface TimePickerResultListener {
        /**
         * Receives the picked hour.
         *
         * @param hour   the hour picked
         */
        fun onTimePicked(hour: Int)
    }

    var resultListener: TimePickerResultListener? = null
    /**
     * Read only in onCreateDialog, so it must be set before the dialog is shown; defaults to 0 and
     * is not saved across recreation.
     */
    var hour = 0
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return HourPickerDialog(
            activity,
            this, hour,
            DateFormat.is24HourFormat(activity)
        )
    }

    /**
     * The minute is ignored; nothing happens if resultListener is null, as on a recreated
     * instance.
     */
    override fun onTimeSet(view: HourPicker?, hourOfDay: Int, minute: Int) {
        resultListener?.onTimePicked(hourOfDay)
    }

    companion object {
        const val TAG = "HourPickerFragment"
    }
}
