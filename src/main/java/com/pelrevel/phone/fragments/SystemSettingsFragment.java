/*
 * Edits the alarm system settings held in the first row of currentValuesList, which comes from the
 * base class, through spinners, switches and a call-waiting code field. Each change is written
 * into that row, and the whole row is sent through apiHelper. onCreate builds tables that turn
 * stored values into spinner positions and back. onCreateView inflates the layout and caches its
 * views. setupViews fills every control from the row and attaches the listeners. A zero abort
 * window needs confirmation in a dialog, and lastAbortWindowSelection lets a cancel roll the
 * spinner back. The advanced group is shown and hidden with an animation, and the loader reads the
 * system settings URI.
 */
package com.pelrevel.phone.fragments;

import android.app.ActionBar;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.helpers.ResourceHelper;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.SpinnerHelper;
import com.pelrevel.phone.views.DTVEditTextChangedView;

import java.util.Map;

public class SystemSettingsFragment extends SettingsFragment {

    protected static final String TAG = SystemSettingsFragment.class.getCanonicalName();

    ViewGroup exitDelaySpinner;
    ViewGroup disableMonitorGroup;
    ViewGroup oneTouchSwitch;
    ViewGroup remoteArmingSwitch;
    ViewGroup autoStaySwitch;
    ViewGroup swingerBypassSwitch;
    ViewGroup isCelsiusSpinnerGroup;
    ViewGroup swingTripsGroup;
    ViewGroup abortWindowGroup;
    DTVEditTextChangedView callWaitingCode;
    ViewGroup advancedSettingsGroup;
    ScrollView scroller;

    /**
     * Holds the abort-window spinner position last accepted, not a stored value, so that a
     * cancelled confirmation can put the spinner back. setupViews overwrites the starting 2 with
     * the position for the saved dialdelay.
     */
    int lastAbortWindowSelection = 2; //default value


    /**
     * Maps each stored value to its spinner position. SparseIntArray keeps its keys sorted
     * ascending, so keyAt(position) turns a position back into the value: exit delay position 2
     * gives keyAt(2) = 90.
     */
    SparseIntArray exitDelaySpinnerMap;
    SparseIntArray abortWindowSpinnerMap;
    /**
     * Pairs each menu label with its hours as text, read from the monitoring_off XML resource. The
     * label order from keySet becomes the spinner order.
     */
    Map<String, String> offTimes;

    /**
     * Flipped after each click on the advanced label; it is true while the advanced group is meant
     * to be shown.
     */
    private boolean isAdvancedShowing = false;
    /**
     * Holds the last call-waiting code read or sent. Edits are compared against it so that an
     * unchanged code is not sent again.
     */
    private String callWaitingCodeText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners turn a position back into a value with keyAt on spinners built from the
        // exit_delay and abort_window_time arrays. The sorted keys here must therefore follow the
        // order of those array entries.
        exitDelaySpinnerMap = new SparseIntArray();
        abortWindowSpinnerMap = new SparseIntArray();
        exitDelaySpinnerMap.put(45, 0);
        exitDelaySpinnerMap.put(60, 1);
        exitDelaySpinnerMap.put(90, 2);
        exitDelaySpinnerMap.put(120, 3);
        exitDelaySpinnerMap.put(240, 4);
        abortWindowSpinnerMap.put(0, 0);
        abortWindowSpinnerMap.put(15, 1);
        abortWindowSpinnerMap.put(30, 2);
        abortWindowSpinnerMap.put(45, 3);
        offTimes = ResourceHelper.getMapResource(getActivity(), R.xml.monitoring_off);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_system_settings, container, false);
        // The root starts invisible, and setupViews calls beVisible before it fills any control.
        v.setVisibility(View.INVISIBLE);
        // On screens that are not large, the in-fragment header is set to GONE so it takes no
        // space. onResume still sets the action bar title.
        if(!DisplayUtils.isScreenLarge(getActivity())) {
            v.findViewById(R.id.settings_header_layout).setVisibility(View.GONE);
        }
        // Caches the view references that setupViews uses, so setupViews must not run before
        // onCreateView.
        findViews(v);
        return v;
    }

    private void findViews(View v) {
        TextView headerLabel = ((TextView)v.findViewById(R.id.text_setting_header));
        headerLabel.setText(R.string.system);
        exitDelaySpinner = (ViewGroup) v.findViewById(R.id.exit_delay_spinner);
        disableMonitorGroup = (ViewGroup) v.findViewById(R.id.disable_monitor);
        oneTouchSwitch = findViewGroup(v, R.id.one_touch_switch);
        remoteArmingSwitch = findViewGroup(v, R.id.remote_arming_switch);
        autoStaySwitch = findViewGroup(v, R.id.auto_stay_switch);
        swingerBypassSwitch = findViewGroup(v, R.id.swinger_bypass_switch);
        isCelsiusSpinnerGroup = (ViewGroup) v.findViewById(R.id.is_celsius_spinner);
        swingTripsGroup = (ViewGroup) v.findViewById(R.id.swinger_trips);
        abortWindowGroup = (ViewGroup) v.findViewById(R.id.abort_window);
        callWaitingCode = (DTVEditTextChangedView) v.findViewById(R.id.call_waiting_code_edittext);
        advancedSettingsGroup = (ViewGroup) v.findViewById(R.id.advanced_settings_group);
        scroller = (ScrollView) v.findViewById(R.id.scroller);
    }

    @Override
    protected void setupViews() {
        // Every control below reads currentValuesList.get(0), so that row must be present when
        // this runs.
        beVisible();
        Spinner exitSpinner = (Spinner)exitDelaySpinner.findViewById(R.id.settings_spinner);
        ((TextView)exitDelaySpinner.findViewById(R.id.spinner_label))
                .setText("Exit Delay");
        setupSpinnerByColumn(exitSpinner, R.array.exit_delay, 0, "exitdelay", exitDelaySpinnerMap);
        SpinnerHelper.setOnItemSelectedListener(exitSpinner, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Turns the position into a value through the sorted keys, so position 4 stores
                // 240. The whole row is then sent, not only this column.
                currentValuesList.get(0).put("exitdelay", exitDelaySpinnerMap.keyAt(position));
                apiHelper.setSystemSettingsBySchedule(getActivity(), currentValuesList.get(0));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }

        });
        Spinner disableMonitorSpinner = (Spinner)disableMonitorGroup.findViewById(R.id.settings_spinner);
        ((TextView)disableMonitorGroup.findViewById(R.id.spinner_label))
                .setText(getString(R.string.monitoring_off));
        // The labels come out in the map's iteration order, and that same order drives both the
        // spinner positions and getOffTimePosition.
        String[] offTimeLabels = offTimes.keySet().toArray(new String[offTimes.size()]);
        setupSpinner(disableMonitorSpinner, offTimeLabels,
                getOffTimePosition(offTimeLabels, currentValuesList.get(0).getAsInteger("monitoringoff")));
        SpinnerHelper.setOnItemSelectedListener(disableMonitorSpinner, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                Object selectedItem = parent.getAdapter().getItem(position);
                // The spinner shows the map keys, so the value string for the chosen label is
                // parsed into an int number of hours.
                int hours =  Integer.parseInt(offTimes.get(selectedItem));
                currentValuesList.get(0).put("monitoringoff", hours);
                // Position 0 is treated as monitoring on. Every other entry turns monitoring off,
                // with its hours already put in the row.
                if (position == 0)
                    apiHelper.turnOnMonitoring(getActivity(), currentValuesList.get(0));
                else
                    apiHelper.turnOffMonitoring(getActivity(), currentValuesList.get(0));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });
        setupSwitch(oneTouchSwitch, getString(R.string.one_touch_arming), 0,
                "onetoucharming", switchChangedListener);
        setupSwitch(remoteArmingSwitch, getString(R.string.remote_arming_exit), 0,
                "remotearmexitdelayenabled", switchChangedListener);
        setupSwitch(autoStaySwitch, getString(R.string.auto_stay), 0,
                "autoarmedstay", switchChangedListener);
        setupSwitch(swingerBypassSwitch, getString(R.string.repeat_sensor_auto_disable), 0,
                "swingerbypassenabled", switchChangedListener);
        Spinner isCelsiusSpinner = (Spinner)isCelsiusSpinnerGroup.findViewById(R.id.settings_spinner);

        String label = "Weather Units: ";
        ((TextView)isCelsiusSpinnerGroup.findViewById(R.id.spinner_label))
                .setText(label);
        setupSpinner(isCelsiusSpinner, getActivity().getResources().getStringArray(R.array.is_celsius),
                currentValuesList.get(0).getAsInteger("iscelsius")==1 ? 1 : 0);
        SpinnerHelper.setOnItemSelectedListener(isCelsiusSpinner, currentValuesList.get(0).getAsInteger("iscelsius"),
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position,
                                               long id) {
                        // Written back as a boolean: position 0 gives false and any other position
                        // gives true.
                        currentValuesList.get(0).put("iscelsius",
                                (position == 0? false : true));
                        apiHelper.setSystemSettingsBySchedule(getActivity(), currentValuesList.get(0));
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}

        });
        Spinner swingTripsSpinner = (Spinner) swingTripsGroup.findViewById(R.id.settings_spinner);
        ((TextView) swingTripsGroup.findViewById(R.id.spinner_label))
                .setText("Swinger Shutdown: ");
        setupSpinner(getActivity(), swingTripsSpinner, R.array.swing_trips);
        // Stored trip counts start at 1 while spinner positions start at 0. An unset 0 falls back
        // to the swing_trip_default_value resource.
        int value = currentValuesList.get(0).getAsInteger("swingtrips");
        if(value == 0) {
            value = getResources().getInteger(R.integer.swing_trip_default_value);
        }
        // A stored 3 selects position 2, and choosing position 2 writes 3 back through position+1.
        swingTripsSpinner.setSelection(value - 1);
        SpinnerHelper.setOnItemSelectedListener(swingTripsSpinner, value - 1,
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {
                        currentValuesList.get(0).put("swingtrips", position+1);
                        apiHelper.setSystemSettingsBySchedule(getActivity(), currentValuesList.get(0));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });



        Spinner abortWindowSpinner = (Spinner) abortWindowGroup.findViewById(R.id.settings_spinner);
        ((TextView) abortWindowGroup.findViewById(R.id.spinner_label))
                .setText("Abort Window Time: ");
        // SparseIntArray.get turns the saved delay into a position, so 30 gives 2. A saved value
        // that is not one of the four keys gives 0.
        int abortWindowKey = abortWindowSpinnerMap.get(currentValuesList.get(0).getAsInteger("dialdelay"));
        lastAbortWindowSelection = abortWindowKey;
        setupSpinnerByColumn(abortWindowSpinner, R.array.abort_window_time, 0, "dialdelay", abortWindowSpinnerMap);
        // The listener comes from getAbortWindowListener so that OnCancelClicked can attach a
        // fresh one of the same kind.
        SpinnerHelper.setOnItemSelectedListener(abortWindowSpinner, getAbortWindowListener());


        getView().findViewById(R.id.advanced_settings_label).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isAdvancedShowing) {
                            hideAdvancedSettings();
                        } else {
                            showAdvancedSettings();
                        }
                        // The flag flips only after the show or hide call, so successive clicks
                        // alternate between the two.
                        isAdvancedShowing = !isAdvancedShowing;
                    }
                });

        callWaitingCodeText = currentValuesList.get(0).getAsString("callwaitingdefeat");
        callWaitingCode.setText(callWaitingCodeText);
        callWaitingCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isCallWaitingCodeValid(s.toString())) {
                    callWaitingCode.setError(getResources().getString(R.string.invalid_call_waiting_code_reason));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        callWaitingCode.setOnDoneEditingListener(new DTVEditTextChangedView.OnDoneEditingListener() {
            @Override
            public void onTextFieldEmpty() {
                // Clearing the field sends an empty code only when the cached code was null or
                // non-empty, so an already empty code is not sent again.
                if(callWaitingCodeText == null || !callWaitingCodeText.equals("")) {
                    onCallWaitingChanged();
                }
            }

            @Override
            public void onTextFieldChanged() {
                String code = callWaitingCode.getText().toString();
                // Only a changed code that matches the pattern is sent. Invalid text stays in the
                // field but is not saved.
                if (!code.equals(callWaitingCodeText) && isCallWaitingCodeValid(code)) {
                    onCallWaitingChanged();
                }
            }
        });
    }

    /**
     * Position 0 means a zero abort window and is not stored at once: a confirmation dialog is
     * shown, and only OnConfirmClicked commits it. Other positions are recorded in
     * lastAbortWindowSelection and their value from keyAt, 15, 30 or 45, is sent right away.
     */
    protected AdapterView.OnItemSelectedListener getAbortWindowListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position,
                                       long id) {
                if (position == 0) {
                    GeneralDialog confirmDialog = GeneralDialog.newInstance(getResources().getString(R.string.abortWindowTimeConfirmation), true);
                    confirmDialog.setListener(abortWindowConfirmationListener);
                    confirmDialog.shouldShowWarningIcon(true);
                    confirmDialog.show(getFragmentManager(), "AbortWindowDialogTag");
                } else {
                    lastAbortWindowSelection = position;
                    currentValuesList.get(0).put("dialdelay", abortWindowSpinnerMap.keyAt(position));
                    apiHelper.setSystemSettingsBySchedule(getActivity(), currentValuesList.get(0));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        };
    }

    /**
     * Searches in order and returns the first label whose parsed hours equal the given value. It
     * returns 0 when nothing matches or the array is empty.
     */
    private int getOffTimePosition(String[] labels, int hours) {
        for (int i = 0; i < labels.length; i++) {
            if (Integer.parseInt(offTimes.get(labels[i])) == hours) {
                return i;
            }
        }
        return 0;
    }

    protected boolean isCallWaitingCodeValid(String code) {
        // String.matches requires the whole text to match: an asterisk, then two or three digits.
        // So "*70" and "*123" pass, while "*7", "70" and "*1234" fail.
        return code.matches("\\*[0-9]{2,3}");
    }

    private void onCallWaitingChanged() {
        // The cache is updated before sending, so later edits are compared against the code just
        // sent.
        callWaitingCodeText = callWaitingCode.getText().toString();
        currentValuesList.get(0).put("callwaitingdefeat",callWaitingCodeText);
        apiHelper.setSystemSettingsBySchedule(getActivity(), currentValuesList.get(0));
    }

    private void showAdvancedSettings() {
        // The group starts transparent and 50 px above its place, then fades and slides in over
        // 250 ms. Meanwhile the scroll view moves down by the group's measured height, which is 0
        // if the group has not been measured yet.
        advancedSettingsGroup.setAlpha(0);
        advancedSettingsGroup.setVisibility(View.VISIBLE);
        advancedSettingsGroup.setTranslationY(-50);
        advancedSettingsGroup.animate().alpha(1).translationY(0).setDuration(250);
        scroller.smoothScrollBy(0, advancedSettingsGroup.getMeasuredHeight());
    }

    private void hideAdvancedSettings() {
        // Resets the group to fully shown and in place, so the fade-out always starts from the
        // same state.
        advancedSettingsGroup.setAlpha(1);
        advancedSettingsGroup.setVisibility(View.VISIBLE);
        advancedSettingsGroup.setTranslationY(0);
        ViewPropertyAnimator animator = advancedSettingsGroup.animate().alpha(0).translationY(-50)
                .setDuration(250);
        // withEndAction needs API level 16. Below that the group ends fully transparent but stays
        // VISIBLE. INVISIBLE still keeps its layout space.
        if(Build.VERSION.SDK_INT >= 16) {
            animator.withEndAction(new Runnable() {
                @Override
                public void run() {
                    advancedSettingsGroup.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActionBar can return null, and in that case the title is skipped.
        ActionBar actionBar = getActivity().getActionBar();
        if(actionBar != null)
            actionBar.setTitle(getString(R.string.system));
    }

    /**
     * One listener serves all four switches. It reads the button's tag as the column name, so each
     * switch must carry its column string as its tag. The checked state is stored as a boolean and
     * the whole row is sent.
     */
    CompoundButton.OnCheckedChangeListener switchChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            String columnName = (String)buttonView.getTag();
            currentValuesList.get(0).put(columnName, isChecked);
            apiHelper.setSystemSettingsBySchedule(getActivity(), currentValuesList.get(0));
        }

    };

    /**
     * Confirm commits a zero delay and makes position 0 the last accepted one. Cancel restores
     * lastAbortWindowSelection without animation while the listener is detached, then attaches a
     * new listener from getAbortWindowListener.
     */
    protected GeneralDialog.DialogListener getAbortWindowDialogListener() {
        return new GeneralDialog.DialogListener() {
            @Override
            public void OnConfirmClicked() {
                currentValuesList.get(0).put("dialdelay", 0);
                apiHelper.setSystemSettingsBySchedule(getActivity(), currentValuesList.get(0));
                lastAbortWindowSelection = 0;
            }

            @Override
            public void OnCancelClicked() {
                Log.w(TAG, "on cancel clicked");
                Spinner spinner = ((Spinner) abortWindowGroup.findViewById(R.id.settings_spinner));
                spinner.setOnItemSelectedListener(null);
                spinner.setSelection(lastAbortWindowSelection, false);
                spinner.setOnItemSelectedListener(getAbortWindowListener());
                spinner.requestLayout();
            }
        };
    }

    /**
     * Built during field initialisation through the overridable getter. Its callbacks read the
     * current row and lastAbortWindowSelection only when they run.
     */
    GeneralDialog.DialogListener abortWindowConfirmationListener = getAbortWindowDialogListener();

    @Override
    protected void makeSettingsRefreshIBPCall() {

    }

    @Override
    protected Uri getContentUri() {
        return SystemStateProvider.SystemSettings.CONTENT_URI;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loads every row of the system settings URI with the settings projection, with no
        // selection and no sort order.
        return new CursorLoader(getActivity(), getContentUri(), SystemStateProvider.SystemSettings.PROJECTION_SYSTEM_SETTINGS,
                null, null, null);
    }
}
