/*
 * Shows an hour-picking dialog that starts at a preset time, in 24-hour mode when the device is
 * set to it, and passes only the chosen hour of day to a listener.
 */
package com.pelrevel.phone.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.format.DateFormat;

import com.pelrevel.phone.views.HourPicker;

public class HourPickerFragment extends DialogFragment implements HourPickerDialog.OnTimeSetListener {

    public static final String TAG = HourPickerFragment.class.getSimpleName();

    private TimePickerResultListener listener;

    /**
     * Both stay 0 unless setInitialTime runs before the dialog is created, because onCreateDialog
     * reads them at that point.
     */
    private int hour, minute;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new HourPickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    public void setInitialTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void setListener(TimePickerResultListener listener) {
        this.listener = listener;
    }

    public TimePickerResultListener getListener() {
        return listener;
    }

    @Override
    public void onTimeSet(HourPicker view, int hourOfDay, int minute) {
        // The picked minute is dropped, and listeners receive only the hour of day.
        listener.onTimePicked(hourOfDay);
    }


    public interface TimePickerResultListener {
        public void onTimePicked(int hourOfDay);
    }
}
