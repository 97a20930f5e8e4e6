/*
 * Wraps an HourPicker in an AlertDialog, hides its minute column, and reports the chosen hour to
 * an HourPickerFragment with the minute always set to 0. The hour is reported both when Done is
 * tapped and in onStop, so closing the dialog any way still hands back the current hour. The hour
 * and the 24-hour mode are saved to the instance-state Bundle under two keys and put back on
 * restore.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker

import androidx.fragment.app.FragmentActivity

import com.pelrevel.android.pelrevel.databinding.DialogHourPickerBinding
import com.pelrevel.android.pelrevel.views.HourPicker
import com.pelrevel.phone.R

/**
 * A simple dialog containing an [HourPicker] with its minute column hidden.
 */
class HourPickerDialog(activity: FragmentActivity?, private val pickerFragment: HourPickerFragment?, hour: Int, is24HourView: Boolean) :
    AlertDialog(activity, 0), DialogInterface.OnClickListener,
    HourPicker.OnTimeChangedListener {
    /**
     * Assigned in init to the root of the inflated layout, which is the HourPicker itself.
     */
    private val picker: HourPicker

    /**
     * The callback interface used to indicate the user is done filling in
     * the hour.
     */
    interface OnTimeSetListener {
        /**
         * @param view The view associated with this listener.
         * @param hourOfDay The hour that was set.
         */
        fun onTimeSet(view: HourPicker?, hourOfDay: Int, minute: Int)
    }

    /**
     * The which argument is ignored because this listener is registered only for the positive
     * button.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (pickerFragment != null) {
            picker.clearFocus()
            pickerFragment.onTimeSet(picker, picker.currentHour, 0)
        }
    }

    /**
     * Changes are not tracked as they happen; the hour is read from the picker only when it is
     * reported.
     */
    override fun onTimeChanged(view: HourPicker?, hourOfDay: Int, minute: Int) {}

    init {
        setIcon(0)
        setTitle(R.string.set_hour)
        val context = context
        setButton(BUTTON_POSITIVE, context.getText(R.string.done), this)
        val view = DialogHourPickerBinding.inflate(LayoutInflater.from(context)).root
        setView(view)
        picker = view
        // initialize state
        picker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        picker.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        picker.is24HourView = is24HourView
        picker.currentHour = hour
        picker.setOnTimeChangedListener(this)
        // The cast throws if the layout has no view with this id; hiding it leaves only the hour
        // column visible.
        val minutePicker = picker.findViewById<View>(R.id.minute) as NumberPicker
        minutePicker.visibility = View.GONE
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt and getBoolean return 0 and false if a key is missing from the Bundle.
        val hour = savedInstanceState.getInt(HOUR)
        val is24HourView = savedInstanceState.getBoolean(IS_24_HOUR)
        picker.is24HourView = is24HourView
        picker.currentHour = hour
    }

    override fun onSaveInstanceState(): Bundle {
        val state = super.onSaveInstanceState()
        state.putInt(HOUR, picker.currentHour)
        state.putBoolean(IS_24_HOUR, picker.is24HourView)
        return state
    }

    override fun onStop() {
        // Running before super means the hour is reported on every stop, whether or not Done was
        // tapped.
        if (pickerFragment != null) {
            picker.clearFocus()
            pickerFragment.onTimeSet(picker, picker.currentHour, 0)
        }
        super.onStop()
    }

    companion object {
        private const val HOUR = "hour"
        private const val IS_24_HOUR = "is24hour"
    }
}
