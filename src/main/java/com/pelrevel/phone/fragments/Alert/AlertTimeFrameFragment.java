/*
 * Lets the user choose when an alert may be delivered: always, or on chosen weekdays either all
 * day or between a start and an end hour. Each handler writes its change into the
 * AlertConfiguration that the injected AlertNavigationController returns and then calls
 * updateViews. updateViews redraws the whole screen from that configuration and marks the
 * navigation step complete or incomplete. While it sets widget states, updateViews removes every
 * listener and restores them afterwards, so its own check and setChecked calls do not re-enter the
 * handlers. The order is fixed: the view fields are bound in onCreateView, then initialize fills
 * dayOfWeekCheckBoxes, which updateViews and the day handler read.
 */
package com.pelrevel.phone.fragments.Alert;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.fragments.HourPickerFragment;
import com.pelrevel.phone.models.alerts.AlertConfiguration;
import com.pelrevel.phone.models.alerts.AlertNavigationController;
import com.pelrevel.phone.views.DTVCheckBox;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class AlertTimeFrameFragment extends Fragment {

    /**
     * These fields are set by Views.inject in onCreateView and are null before that call.
     */
    protected RadioGroup deliveryMethodRadioBtnGroup;
    protected ViewGroup containerLayout;
    protected Switch allDaySwitch;
    protected Button startTimeAllDayBtn;
    protected Button endTimeAllDayBtn;
    protected View dayOfWeekLayout;
    protected ViewGroup checkBoxLayoutMonday;
    protected ViewGroup checkBoxLayoutTuesday;
    protected ViewGroup checkBoxLayoutWednesday;
    protected ViewGroup checkBoxLayoutThursday;
    protected ViewGroup checkBoxLayoutFriday;
    protected ViewGroup checkBoxLayoutSaturday;
    protected ViewGroup checkBoxLayoutSunday;

    /**
     * Set during construction. Every handler edits the configuration that getConfiguration
     * returns, and updateViews reads it back.
     */
    @Inject
    AlertNavigationController navigationController;

    /**
     * Uses a 12-hour clock with an AM/PM marker in the default locale; for example, hour 14 with
     * minute 0 shows as "2:00 PM" in an English locale.
     */
    protected SimpleDateFormat timeDisplayFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
    /**
     * Maps each day row's container to the DTVCheckBox inside it. initializeCheckBox fills it, and
     * both updateViews and dayOfWeekChangeListener find a day's box through its row.
     */
    protected Map <ViewGroup, DTVCheckBox> dayOfWeekCheckBoxes = new HashMap<>();


    /**
     * Default public constructor; injects dependencies.
     */
    public AlertTimeFrameFragment() {
        // Injecting here means navigationController is already set before any view callback reads
        // it.
        PelreVelApplication.getInstance().inject(this);
    }



    //region Essential Fragment Methods
    // ------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_alert_time_frame, container, false);
        // Binds the view fields; initialize dereferences them straight away, so this call must
        // come first.
        Views.inject(this, root);

        initialize();

        return root;
    }


    private void initialize() {

        // Each day row must hold a TextView with id textView and a DTVCheckBox with id checkBox;
        // only the label text differs between rows.
        getDayOfWeekTextView(checkBoxLayoutMonday).setText(getString(R.string.monday));
        getDayOfWeekTextView(checkBoxLayoutTuesday).setText(getString(R.string.tuesday));
        getDayOfWeekTextView(checkBoxLayoutWednesday).setText(getString(R.string.wednesday));
        getDayOfWeekTextView(checkBoxLayoutThursday).setText(getString(R.string.thursday));
        getDayOfWeekTextView(checkBoxLayoutFriday).setText(getString(R.string.friday));
        getDayOfWeekTextView(checkBoxLayoutSaturday).setText(getString(R.string.saturday));
        getDayOfWeekTextView(checkBoxLayoutSunday).setText(getString(R.string.sunday));

        // These calls fill dayOfWeekCheckBoxes, which updateViews looks up by row, so they must
        // come before updateViews runs.
        initializeCheckBox(checkBoxLayoutMonday);
        initializeCheckBox(checkBoxLayoutTuesday);
        initializeCheckBox(checkBoxLayoutWednesday);
        initializeCheckBox(checkBoxLayoutThursday);
        initializeCheckBox(checkBoxLayoutFriday);
        initializeCheckBox(checkBoxLayoutSaturday);
        initializeCheckBox(checkBoxLayoutSunday);

        updateViews();
    }


    private void initializeCheckBox(ViewGroup checkBoxLayout) {
        DTVCheckBox checkBox = (DTVCheckBox)checkBoxLayout.findViewById(R.id.checkBox);
        // This listener is removed by the detachListeners call at the start of updateViews and set
        // again by attachListeners at its end.
        checkBox.setOnCheckedChangeListener(dayOfWeekChangeListener);
        dayOfWeekCheckBoxes.put(checkBoxLayout, checkBox);
    }


    protected void updateViews() {
        // Without this, each check or setChecked call below would fire a handler. The handler
        // would write to the configuration and call updateViews again; the day handler flips its
        // flag rather than copying the box state, so a repeat run could invert days.
        detachListeners();

        // Completion is recomputed on every redraw, so every edit made through a handler also
        // updates the step state.
        if (navigationController.getConfiguration().hasAllNeededData()) {
            navigationController.markStepComplete();
        }
        else {
            navigationController.markStepIncomplete();
        }

        AlertConfiguration configuration = navigationController.getConfiguration();

        boolean isAlways = configuration.getAlways();
        boolean isAllDay = configuration.getAllDay();
        boolean isMonday = configuration.getMonday();
        boolean isTuesday = configuration.getTuesday();
        boolean isWednesday = configuration.getWednesday();
        boolean isThursday = configuration.getThursday();
        boolean isFriday = configuration.getFriday();
        boolean isSaturday = configuration.getSaturday();
        boolean isSunday = configuration.getSunday();

        // In always mode the widgets in the container are disabled and every day box ends up
        // checked, because clearing first and then marking leaves all boxes set. The all-day
        // switch keeps whatever state it already had.
        if (isAlways) {
            deliveryMethodRadioBtnGroup.check(R.id.alwaysBtn);
            clearAllChecks(dayOfWeekLayout);
            toggleEnableStates(containerLayout, false);
            startTimeAllDayBtn.setText(getString(R.string.all_day));
            endTimeAllDayBtn.setText(getString(R.string.all_day));
            markAllChecks(dayOfWeekLayout);
        }
        else {
            deliveryMethodRadioBtnGroup.check(R.id.customBtn);
            toggleEnableStates(containerLayout, true);

            // Both time buttons read "all day", and the stored start and end hours stay untouched
            // until all day is turned off.
            if (isAllDay) {
                allDaySwitch.setChecked(true);
                startTimeAllDayBtn.setText(getString(R.string.all_day));
                endTimeAllDayBtn.setText(getString(R.string.all_day));

                dayOfWeekCheckBoxes.get(checkBoxLayoutMonday).setChecked(isMonday);
                dayOfWeekCheckBoxes.get(checkBoxLayoutTuesday).setChecked(isTuesday);
                dayOfWeekCheckBoxes.get(checkBoxLayoutWednesday).setChecked(isWednesday);
                dayOfWeekCheckBoxes.get(checkBoxLayoutThursday).setChecked(isThursday);
                dayOfWeekCheckBoxes.get(checkBoxLayoutFriday).setChecked(isFriday);
                dayOfWeekCheckBoxes.get(checkBoxLayoutSaturday).setChecked(isSaturday);
                dayOfWeekCheckBoxes.get(checkBoxLayoutSunday).setChecked(isSunday);
            }
            else {
                allDaySwitch.setChecked(false);

                if (isMonday) {dayOfWeekCheckBoxes.get(checkBoxLayoutMonday).setChecked(true);}
                else {dayOfWeekCheckBoxes.get(checkBoxLayoutMonday).setChecked(false);}

                if (isTuesday) {dayOfWeekCheckBoxes.get(checkBoxLayoutTuesday).setChecked(true);}
                else {dayOfWeekCheckBoxes.get(checkBoxLayoutTuesday).setChecked(false);}

                if (isWednesday) {dayOfWeekCheckBoxes.get(checkBoxLayoutWednesday).setChecked(true);}
                else {dayOfWeekCheckBoxes.get(checkBoxLayoutWednesday).setChecked(false);}

                if (isThursday) {dayOfWeekCheckBoxes.get(checkBoxLayoutThursday).setChecked(true);}
                else {dayOfWeekCheckBoxes.get(checkBoxLayoutThursday).setChecked(false);}

                if (isFriday) {dayOfWeekCheckBoxes.get(checkBoxLayoutFriday).setChecked(true);}
                else {dayOfWeekCheckBoxes.get(checkBoxLayoutFriday).setChecked(false);}

                if (isSaturday) {dayOfWeekCheckBoxes.get(checkBoxLayoutSaturday).setChecked(true);}
                else {dayOfWeekCheckBoxes.get(checkBoxLayoutSaturday).setChecked(false);}

                if (isSunday) {dayOfWeekCheckBoxes.get(checkBoxLayoutSunday).setChecked(true);}
                else {dayOfWeekCheckBoxes.get(checkBoxLayoutSunday).setChecked(false);}

                // Hours are shown with minute 0; for example, a start hour of 9 and an end hour of
                // 17 display as 9:00 AM and 5:00 PM.
                String formattedTime = getFormattedTime(configuration.getStartTimeHour(), 0);
                startTimeAllDayBtn.setText(formattedTime);
                formattedTime = getFormattedTime(configuration.getEndTimeHour(), 0);
                endTimeAllDayBtn.setText(formattedTime);
            }
        }

        // Listeners come back only after every widget reflects the configuration.
        attachListeners();
    }


    protected void detachListeners() {
        deliveryMethodRadioBtnGroup.setOnCheckedChangeListener(null);
        allDaySwitch.setOnCheckedChangeListener(null);
        startTimeAllDayBtn.setOnClickListener(null);
        endTimeAllDayBtn.setOnClickListener(null);

        // Goes through the map's values, so only boxes registered by initializeCheckBox lose their
        // listener.
        for (DTVCheckBox cb : dayOfWeekCheckBoxes.values()) {
            cb.setOnCheckedChangeListener(null);
        }
    }


    protected void attachListeners() {
        deliveryMethodRadioBtnGroup.setOnCheckedChangeListener(deliveryMethodListener);
        allDaySwitch.setOnCheckedChangeListener(allDayCheckListener);
        startTimeAllDayBtn.setOnClickListener(startTimeBtnClickListener);
        endTimeAllDayBtn.setOnClickListener(endTimeBtnClickListener);

        for (DTVCheckBox cb : dayOfWeekCheckBoxes.values()) {
            cb.setOnCheckedChangeListener(dayOfWeekChangeListener);
        }
    }




    // endregion
    //region Event Handlers and Convenience Methods
    // ------------------------------------------------------------------------


    RadioGroup.OnCheckedChangeListener deliveryMethodListener = new RadioGroup.OnCheckedChangeListener() {
        // Maps the checked radio id to the always flag. Any other id leaves the configuration
        // unchanged but still triggers a redraw.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            AlertConfiguration configuration = navigationController.getConfiguration();

            switch (checkedId) {
                case R.id.alwaysBtn:
                    configuration.setAlways(true);
                    break;
                case R.id.customBtn:
                    configuration.setAlways(false);
                    break;
            }

            updateViews();
        }
    };


    CompoundButton.OnCheckedChangeListener allDayCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Copies the switch state into the all-day flag. Turning it off makes updateViews show
            // the stored start and end hours instead of "all day".
            if (isChecked) {
                navigationController.getConfiguration().setAllDay(true);
            }
            else {
                navigationController.getConfiguration().setAllDay(false);
            }

            updateViews();
        }
    };


    View.OnClickListener startTimeBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag lookup stops a second picker from opening while one is already showing, for
            // example on a double tap. Both time buttons use the same tag, so an open end-time
            // picker also blocks the start-time one.
            if (getFragmentManager().findFragmentByTag(HourPickerFragment.TAG) == null) {
                AlertConfiguration configuration = navigationController.getConfiguration();
                HourPickerFragment timePickerFragment = new HourPickerFragment();

                boolean isAllDay = configuration.getAllDay();

                // When all day is on, no stored hour is passed, so the picker opens at its own
                // initial time.
                if (!isAllDay) {
                    timePickerFragment.setInitialTime(configuration.getStartTimeHour(), 0);
                }

                // Picking an hour also turns all day off, so the next updateViews shows both
                // stored hours as times.
                timePickerFragment.setListener(new HourPickerFragment.TimePickerResultListener() {
                    @Override
                    public void onTimePicked(int hour) {
                        AlertConfiguration configuration = navigationController.getConfiguration();
                        configuration.setStartTimeHour(hour);
                        configuration.setAllDay(false);
                        updateViews();
                    }
                });
                // Shows the picker under the tag that the check above looks for.
                timePickerFragment.show(getFragmentManager(), HourPickerFragment.TAG);
            }
        }
    };


    View.OnClickListener endTimeBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Works like the start-time listener but reads and writes the end hour; picking an
            // hour here also clears all day.
            if (getFragmentManager().findFragmentByTag(HourPickerFragment.TAG) == null) {
                AlertConfiguration configuration = navigationController.getConfiguration();
                HourPickerFragment timePickerFragment = new HourPickerFragment();

                boolean isAllDay = configuration.getAllDay();

                if (!isAllDay) {
                    timePickerFragment.setInitialTime(configuration.getEndTimeHour(), 0);
                }

                timePickerFragment.setListener(new HourPickerFragment.TimePickerResultListener() {
                    @Override
                    public void onTimePicked(int hour) {
                        AlertConfiguration configuration = navigationController.getConfiguration();
                        configuration.setEndTimeHour(hour);
                        configuration.setAllDay(false);
                        updateViews();
                    }
                });
                timePickerFragment.show(getFragmentManager(), HourPickerFragment.TAG);
            }
        }
    };


    protected CompoundButton.OnCheckedChangeListener dayOfWeekChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The day's stored flag is flipped rather than set from isChecked. This relies on the
            // box and the flag agreeing before the click, which updateViews ensures by setting the
            // boxes while the listeners are detached.
            AlertConfiguration configuration = navigationController.getConfiguration();

            // The day is found by comparing the clicked button with each map entry; a button that
            // matches no entry changes nothing but still triggers a redraw.
            if (buttonView.equals(dayOfWeekCheckBoxes.get(checkBoxLayoutMonday))) {
                configuration.setMonday(configuration.getMonday() ? false : true);
            }
            else if (buttonView.equals(dayOfWeekCheckBoxes.get(checkBoxLayoutTuesday))) {
                configuration.setTuesday(configuration.getTuesday() ? false : true);
            }
            else if (buttonView.equals(dayOfWeekCheckBoxes.get(checkBoxLayoutWednesday))) {
                configuration.setWednesday(configuration.getWednesday() ? false : true);
            }
            else if (buttonView.equals(dayOfWeekCheckBoxes.get(checkBoxLayoutThursday))) {
                configuration.setThursday(configuration.getThursday() ? false : true);
            }
            else if (buttonView.equals(dayOfWeekCheckBoxes.get(checkBoxLayoutFriday))) {
                configuration.setFriday(configuration.getFriday() ? false : true);
            }
            else if (buttonView.equals(dayOfWeekCheckBoxes.get(checkBoxLayoutSaturday))) {
                configuration.setSaturday(configuration.getSaturday() ? false : true);
            }
            else if (buttonView.equals(dayOfWeekCheckBoxes.get(checkBoxLayoutSunday))) {
                configuration.setSunday(configuration.getSunday() ? false : true);
            }

            updateViews();
        }
    };


    private TextView getDayOfWeekTextView(ViewGroup viewGroup) {
        // The cast fails if a row's textView id belongs to a view that is not a TextView.
        return (TextView)viewGroup.findViewById(R.id.textView);
    }


    protected String getFormattedTime(int hour, int minute) {
        // Starts from the current date and time and overrides only the hour, minute and second, so
        // the output depends only on the given time of day. Calendar is lenient by default, so
        // hour 24 rolls over to the next day and shows as 12:00 AM.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return timeDisplayFormat.format(calendar.getTime());
    }

    // endregion
    //region Miscellaneous
    // ------------------------------------------------------------------------

    @Override
    public void onStart() {
        super.onStart();
    }





    /**
     * Recursively checks every check box within a view hierarchy.
     */
    protected void markAllChecks(View view) {
        // A DTVCheckBox is checked and its children are not visited; any other ViewGroup has each
        // of its children visited, and every other view is ignored.
        if (view != null) {
            if (view instanceof DTVCheckBox) {
                ((DTVCheckBox) view).setChecked(true);
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;

                for (int i = 0; i < group.getChildCount(); i++) {
                    markAllChecks(group.getChildAt(i));
                }
            }
        }
    }


    /**
     * Recursively sets every check box within a view hierarchy to un-checked.
     */
    protected void clearAllChecks(View view) {
        // Walks the tree the same way as markAllChecks. A null view, such as a layout field that
        // was never bound, is ignored.
        if (view != null) {
            if (view instanceof DTVCheckBox) {
                ((DTVCheckBox) view).setChecked(false);
            }
            else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)view;

                for (int i=0; i<group.getChildCount(); i++) {
                    clearAllChecks( group.getChildAt(i) );
                }
            }
        }
    }


    /**
     * Recursively sets enable state of a view hierarchy to the given boolean value.
     */
    protected void toggleEnableStates(View view, boolean enableState) {
        // Only views matching one of the listed types change state. A ViewGroup is not itself
        // enabled or disabled; each of its children is visited instead, so in always mode the
        // container's widgets are disabled while the container keeps its own state.
        if (view != null) {
            if (view instanceof TextView) {
                view.setEnabled(enableState);
            }
            else if (view instanceof Button) {
                view.setEnabled(enableState);
            }
            else if (view instanceof DTVCheckBox) {
                view.setEnabled(enableState);
            }
            else if (view instanceof EditText) {
                view.setEnabled(enableState);
            }
            else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)view;

                for (int i=0; i<group.getChildCount(); i++) {
                    toggleEnableStates( group.getChildAt(i), enableState );
                }
            }
        }
    }




    // endregion

}
