/*
 * Shows and edits one sensor's settings as a screen of spinners and switches, each bound to a
 * column of the first row in the inherited currentValuesList. Each edit writes the new value into
 * that row and passes the whole row to apiHelper.setSensorBySchedule. Several listeners then call
 * setupViews again, so that visibility rules depending on subtype, placement or convenience are
 * applied again. onCreate builds lookup tables between stored values and spinner positions, and
 * onCreateView inflates the layout and finds the views. setupViews binds values and listeners.
 * Renames are checked for uniqueness against every sensor from sensorProvider, and deletion is
 * announced on the Otto bus.
 */
package com.pelrevel.phone.fragments;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.dagger.providers.SensorProvider;
import com.pelrevel.phone.models.Sensor;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.SensorSelectedForDelete;
import com.pelrevel.phone.utils.SensorTypeHelper;
import com.pelrevel.phone.utils.SpinnerHelper;
import com.pelrevel.phone.views.DTVEditTextChangedView;
import com.pelrevel.phone.views.DTVTextView;
import com.squareup.otto.Produce;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SensorDetailsFragment extends DeviceFragment {
    final static String TAG = SensorDetailsFragment.class.getCanonicalName();

    /**
     * Maps a stored entry delay value to its spinner position. SparseIntArray keeps its keys in
     * ascending order, so the entry delay listener can reverse this map with keyAt(position)
     * instead of keeping a second table.
     */
    SparseIntArray entryDelaySpinnerMap;
    /**
     * triggeringSpinnerMap and reverseTriggeringSpinnerMap are exact inverses. A value added to
     * one must be added to the other with the same position, or a saved value would show at a
     * different position than the one it was picked from.
     */
    Map<String, Integer> triggeringSpinnerMap;
    Map<Integer, String> reverseTriggeringSpinnerMap;

    /**
     * Maps environmental subtypes to spinner positions. rEnvironmentalSensorSpinnerMap is its
     * inverse and is used when the user picks a position.
     */
    SparseIntArray environmentalSensorSpinnerMap;
    SparseIntArray rEnvironmentalSensorSpinnerMap;

    /**
     * Maps siren or detector subtypes to spinner positions. rSirenDetectorSpinnerMap is its
     * inverse and is used when the user picks a position.
     */
    SparseIntArray sirenDetectorSpinnerMap;
    SparseIntArray rSirenDetectorSpinnerMap;

    TextView nameText;
    Spinner placement;
    Spinner environmentalSensorType;
    Spinner fireGasSensorType;
    Spinner monitoredStayConvenienceSpinner;
    Spinner entryDelay;

    ViewGroup chimeEnabledSwitch;
    ViewGroup courtesyCallSwitch;
    ViewGroup localAlarmSwitch;
    Spinner convenienceSoundType;

    Spinner triggering;
    TextView deleteButton;

    ViewGroup swingBypassSwitch;
    ViewGroup abortWindowSwitch;
    ViewGroup crossZoningSwitch;
    ViewGroup fireVerificationSwitch;
    ViewGroup advancedSettingsGroup;
    ScrollView scroller;
    TextView advancedSettingsLabel;
    View advancedSettingsDivider;
    /**
     * True while the advanced group is expanded. The label's click handler flips it after starting
     * the animation.
     */
    protected boolean advancedSettingsShowing = false;

    /**
     * Set by the inject adapter's injectMembers. It is read only when checking that a new sensor
     * name is unique.
     */
    @Inject
    SensorProvider sensorProvider;

    /**
     * Taken from the application when the fragment object is built. Every settings change in this
     * class goes through its setSensorBySchedule together with the sensor id and the full row.
     */
    final ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    public SensorDetailsFragment() {
        // Injection is requested in the constructor, ahead of every lifecycle callback that reads
        // sensorProvider.
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        // The tables are built here, before any view exists, because setupViews and its listeners
        // read them. Example: a stored entry delay of 90 selects position 3, and picking position
        // 4 writes 120.
        entryDelaySpinnerMap = new SparseIntArray();
        entryDelaySpinnerMap.put(30, 0);
        entryDelaySpinnerMap.put(45, 1);
        entryDelaySpinnerMap.put(60, 2);
        entryDelaySpinnerMap.put(90, 3);
        entryDelaySpinnerMap.put(120, 4);
        entryDelaySpinnerMap.put(240, 5);

        // Example: a stored value of "external" selects position 1.
        triggeringSpinnerMap = new HashMap<String, Integer>();
        triggeringSpinnerMap.put("internal", 0);
        triggeringSpinnerMap.put("external", 1);
        triggeringSpinnerMap.put("both", 2);

        reverseTriggeringSpinnerMap = new HashMap<Integer, String>();
        reverseTriggeringSpinnerMap.put(0, "internal");
        reverseTriggeringSpinnerMap.put(1, "external");
        reverseTriggeringSpinnerMap.put(2, "both");

        environmentalSensorSpinnerMap = new SparseIntArray();
        // Example: subtype 17 selects position 1, and choosing position 2 writes subtype 18 back.
        environmentalSensorSpinnerMap.put(16, 0);
        environmentalSensorSpinnerMap.put(17, 1);
        environmentalSensorSpinnerMap.put(18, 2);
        environmentalSensorSpinnerMap.put(19, 3);

        rEnvironmentalSensorSpinnerMap = new SparseIntArray();
        rEnvironmentalSensorSpinnerMap.put(0, 16);
        rEnvironmentalSensorSpinnerMap.put(1, 17);
        rEnvironmentalSensorSpinnerMap.put(2, 18);
        rEnvironmentalSensorSpinnerMap.put(3, 19);

        sirenDetectorSpinnerMap = new SparseIntArray();
        // Follows the environmental pattern: subtypes 13 to 15 map to positions 0 to 2 and back.
        sirenDetectorSpinnerMap.put(13, 0);
        sirenDetectorSpinnerMap.put(14, 1);
        sirenDetectorSpinnerMap.put(15, 2);

        rSirenDetectorSpinnerMap = new SparseIntArray();
        rSirenDetectorSpinnerMap.put(0, 13);
        rSirenDetectorSpinnerMap.put(1, 14);
        rSirenDetectorSpinnerMap.put(2, 15);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = this.inflateRootView(inflater, container);
        // The root starts invisible. setupViews begins with beVisible(), so values are bound
        // before the screen is meant to be seen.
        v.setVisibility(View.INVISIBLE);
        findViews(v);
        return v;
    }

    /**
     * Inflate the root layout. This way derived classes can override this method and specify their own root.
     */
    protected View inflateRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sensor_details, container, false);
    }

    /**
     * Finds the views in the newly created view
     */
    protected void findViews(View v) {
        final DTVTextView header = (DTVTextView) v.findViewById(R.id.text_setting_header);
        // A layout supplied through inflateRootView may have no header, hence the null check. The
        // other lookups are not checked, and advancedSettingsLabel is used at once, so a
        // replacement layout must contain at least that view.
        if (header != null) {
            header.setText(getString(R.string.edit_sensor_settings));
        }
        nameText = (TextView) v.findViewById(R.id.sensor_name_text);
        placement = (Spinner) v.findViewById(R.id.placement);
        environmentalSensorType = (Spinner) v.findViewById(R.id.environmental_sensor_type);
        fireGasSensorType = (Spinner) v.findViewById(R.id.fire_gas_sensor_type);
        monitoredStayConvenienceSpinner = (Spinner) v.findViewById(R.id.monitored_stay_convenience_spinner);
        entryDelay = (Spinner) v.findViewById(R.id.entry_delay);
        chimeEnabledSwitch = findViewGroup(v, R.id.chime_enabled_switch);
        courtesyCallSwitch = findViewGroup(v, R.id.courtesy_call_switch);
        localAlarmSwitch = findViewGroup(v, R.id.local_alarm_switch);
        convenienceSoundType = (Spinner) v.findViewById(R.id.convenience_sound_type);
        triggering = (Spinner) v.findViewById(R.id.triggering);
        deleteButton = (TextView) v.findViewById(R.id.delete_button_action);

        swingBypassSwitch = findViewGroup(v, R.id.swinger_bypass);
        abortWindowSwitch = findViewGroup(v, R.id.abort_window);
        crossZoningSwitch = findViewGroup(v, R.id.cross_zone);
        fireVerificationSwitch = findViewGroup(v, R.id.fire_alarm_verification);
        advancedSettingsGroup = findViewGroup(v, R.id.advanced_settings_group);
        scroller = (ScrollView) v.findViewById(R.id.scroller);
        advancedSettingsLabel = (TextView) v.findViewById(R.id.advanced_settings_label);
        advancedSettingsDivider = v.findViewById(R.id.advancedSettingsDivider);

        advancedSettingsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped only after the show or hide call, so inside those methods it
                // still holds the state being left.
                if(advancedSettingsShowing){
                    hideAdvancedSettings();
                } else {
                    showAdvancedSettings();
                }
                advancedSettingsShowing = !advancedSettingsShowing;
            }
        });
    }

    private void showAdvancedSettings(){
        // The group starts transparent and 50 px above its place, then fades and slides in over
        // 250 ms. At the same time the scroller moves down by the group's measured height,
        // bringing the new settings into view.
        advancedSettingsGroup.setAlpha(0f);
        advancedSettingsGroup.setVisibility(View.VISIBLE);
        advancedSettingsGroup.setTranslationY(-50f);
        advancedSettingsGroup.animate().alpha(1f).translationY(0f).setDuration(250);
        scroller.smoothScrollBy(0, advancedSettingsGroup.getMeasuredHeight());

    }

    private void hideAdvancedSettings(){
        // The group is reset to fully shown first, so the fade-out always starts from the same
        // state even if a show animation was still running.
        advancedSettingsGroup.setAlpha(1f);
        advancedSettingsGroup.setVisibility(View.VISIBLE);
        advancedSettingsGroup.setTranslationY(0);

        ViewPropertyAnimator animator = advancedSettingsGroup.animate().alpha(0f).translationY(-50f).setDuration(250);
        // withEndAction exists from API 16 on. Older versions post a delayed Runnable with the
        // same 250 ms instead. Either way the group ends INVISIBLE, not GONE, so it keeps its
        // space in the layout.
        if(Build.VERSION.SDK_INT >= 16) {

            animator.withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            advancedSettingsGroup.setVisibility(View.INVISIBLE);
                        }
                    }
            );}
        else{
            advancedSettingsGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    advancedSettingsGroup.setVisibility(View.INVISIBLE);
                }
            },250);
        }

    }

    @Override
    protected void setupViews() {
        beVisible();
        setupDeviceNameView(R.id.sensor_name_text);

        // The name gets the icon for the stored subtype, so the row must carry a subtype value.
        nameText.setCompoundDrawablesWithIntrinsicBounds(
                SensorTypeHelper.getInstance().getDrawableResource(currentValuesList.get(0).getAsInteger("subtype")),
                0, 0, 0);
        nameText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.drawable_padding));

        setupSpinner(placement, R.array.placement, 0, "placement");
        placement.setVisibility(SensorTypeHelper.getInstance().isPlacementVisible(getSubType()) ? View.VISIBLE : View.GONE);
        AdapterView.OnItemSelectedListener placementSensorOnItemSelection = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Placement 0, the value isDoorPlacement tests for, gets an entry delay of 30; any
                // other placement gets 0. Both values are sent together in one row. The screen is
                // rebuilt first because placement decides whether the entry delay spinner shows.
                currentValuesList.get(0).put("entrydelay", position == 0 ? 30 : 0);
                currentValuesList.get(0).put("placement", position);
                setupViews();
                apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        SpinnerHelper.setOnItemSelectedListener(placement, placementSensorOnItemSelection);

        monitoredStayConvenienceSpinner.setVisibility(SensorTypeHelper.getInstance().isMonitoredSwitchVisible(getSubType()) ? View.VISIBLE : View.GONE);
        setupSpinner(monitoredStayConvenienceSpinner, getResources().getStringArray(R.array.monitored_stay_convenience), getMonitoredStayConvenienceIndex());
        AdapterView.OnItemSelectedListener monitoredStayConvenienceSpinneronItemSelection = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position to (monitoredstay, convenience): 0 gives (0,0), 1 gives (1,0), and 2
                // gives (1,1). getMonitoredStayConvenienceIndex performs the inverse mapping.
                if (position == 0) {
                    currentValuesList.get(0).put("monitoredstay", 0);
                    currentValuesList.get(0).put("convenience", 0);
                } else if (position == 1) {
                    currentValuesList.get(0).put("monitoredstay", 1);
                    currentValuesList.get(0).put("convenience", 0);
                } else {
                    currentValuesList.get(0).put("monitoredstay", 1);
                    currentValuesList.get(0).put("convenience", 1);
                }
                // Local alarm is cleared for every choice but 2, which is the only choice that
                // sets convenience.
                if (position != 2){
                    currentValuesList.get(0).put("localAlarm", 0);
                }

                // The screen is rebuilt because convenience decides whether entry delay, local
                // alarm and the convenience sound spinner show.
                setupViews();
                apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        SpinnerHelper.setOnItemSelectedListener(monitoredStayConvenienceSpinner, monitoredStayConvenienceSpinneronItemSelection);

        setupSpinnerByColumn(entryDelay, R.array.entry_delay, 0, "entrydelay", entryDelaySpinnerMap);
        entryDelay.setVisibility(SensorTypeHelper.getInstance().isEntryDelayVisible(getSubType(), getConvenienceSetting(), isDoorPlacement()) ? View.VISIBLE : View.GONE);
        AdapterView.OnItemSelectedListener entryDelayOnItemSelection = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This works because the keys were added in position order and SparseIntArray
                // keeps them sorted. Example: position 3 gives keyAt(3) = 90, which is stored as
                // the new entry delay.
                int edValue = entryDelaySpinnerMap.keyAt(position);
                currentValuesList.get(0).put("entrydelay", edValue);
                setupViews();
                apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        SpinnerHelper.setOnItemSelectedListener(entryDelay, entryDelayOnItemSelection);
        
        setupSwitch(chimeEnabledSwitch, "Chime Enabled", "chimeenabled");
        chimeEnabledSwitch.setVisibility(SensorTypeHelper.getInstance().isChimeEnabledSwitchVisible(getSubType()) ? View.VISIBLE : View.GONE);

        // The spinner is bound for every sensor and only hidden below for other subtypes.
        setupSpinnerByType(fireGasSensorType, R.array.siren_detector_sensor_types, currentValuesList.get(0).getAsInteger("subtype"), sirenDetectorSpinnerMap);
        fireGasSensorType.setVisibility(SensorTypeHelper.getInstance().isFireOrGasSensor(getSubType()) ? View.VISIBLE : View.GONE);
        AdapterView.OnItemSelectedListener sirenDetectorDeviceOnItemSelection = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 1 writes subtype 14. There is no setupViews call here, so
                // visibility tied to the old subtype stays until the next rebuild.
                int sensorTypeValue = rSirenDetectorSpinnerMap.get(position);
                currentValuesList.get(0).put("subtype", sensorTypeValue);
                apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        SpinnerHelper.setOnItemSelectedListener(fireGasSensorType, sirenDetectorDeviceOnItemSelection);

        setupSpinnerByType(environmentalSensorType, R.array.environmental_sensor_types, currentValuesList.get(0).getAsInteger("subtype"), environmentalSensorSpinnerMap);
        environmentalSensorType.setVisibility(SensorTypeHelper.getInstance().isEnvironmentalSensor(getSubType()) ? View.VISIBLE : View.GONE);
        AdapterView.OnItemSelectedListener environmentalSensorOnItemSelection = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 0 writes subtype 16.
                int sensorTypeValue = rEnvironmentalSensorSpinnerMap.get(position);
                currentValuesList.get(0).put("subtype", sensorTypeValue);
                apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));

                // The warning appears only after the change has already been sent. OK only
                // dismisses it and does not undo the change.
                if(SensorTypeHelper.getInstance().isEnvironmentalSensor(getSubType())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Warning: It is necessary to reposition the physical switches on the Environmental sensor to match the changes you just made. Failure to do so may cause this sensor to become disabled.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        SpinnerHelper.setOnItemSelectedListener(environmentalSensorType, environmentalSensorOnItemSelection);

        setupSwitch(courtesyCallSwitch, "Courtesy Call", "courtesyCall");
        courtesyCallSwitch.setVisibility(SensorTypeHelper.getInstance().isCourtesyCallSwitchVisible(getSubType()) ? View.VISIBLE : View.GONE);

        setupSwitch(localAlarmSwitch, "Local Alarm", "localAlarm");
        localAlarmSwitch.setVisibility(SensorTypeHelper.getInstance().isLocalAlarmSwitchVisible(getSubType(), getConvenienceSetting()) ? View.VISIBLE : View.GONE);


        // Fire verification and abort window use confirming listeners instead of
        // switchChangedListener. The visibility set on the next line may be overridden at the end
        // of setupViews.
        setupSwitch(fireVerificationSwitch, "Fire Alarm Verification", 0, "fireVerify", fireChangedListener);
        fireVerificationSwitch.setVisibility(SensorTypeHelper.getInstance().isFireOrGasSensor(getSubType()) ? View.VISIBLE : View.GONE);

        // The swinger, abort window and cross zoning switches get no visibility rule here. Only
        // setupAdvancedSettingsBySensorType hides them.
        setupSwitch(swingBypassSwitch, "Swinger Shutdown", "swingBypass");

        setupSwitch(abortWindowSwitch, "Abort Window Time", 0, "dialerDelay", abortWindowChangedListener);

        setupSwitch(crossZoningSwitch, "Cross Zoning", "crossZone");

        // convenience type
        if(getConvenienceSetting()){
            setupSpinner(getActivity(), convenienceSoundType, R.array.convenience_sound_types);
            int chimeEnabled = currentValuesList.get(0).getAsInteger("chimeenabled");
            int localAlarm = currentValuesList.get(0).getAsInteger("localAlarm");
            // Chime wins if both flags are set. Example: chimeenabled 1 with localAlarm 1 selects
            // position 1.
            int selection = 0;
            if(chimeEnabled > 0){
                selection = 1;
            }else if(localAlarm > 0){
                selection = 2;
            }
            convenienceSoundType.setSelection(selection);
            AdapterView.OnItemSelectedListener convenienceTypeListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The choice is matched on displayed text, not on position. Text that matches
                    // none of the three strings leaves both flags as they were, but the row is
                    // still sent.
                    String selectedItemText = (String) parent.getItemAtPosition(position);
                    if(selectedItemText.equals(getResources().getString(R.string.convenience_sound_none))){
                        currentValuesList.get(0).put("chimeenabled", 0);
                        currentValuesList.get(0).put("localAlarm", 0);
                    }else if(selectedItemText.equals(getResources().getString(R.string.convenience_sound_chime))){
                        currentValuesList.get(0).put("chimeenabled", 1);
                        currentValuesList.get(0).put("localAlarm", 0);
                    }else if(selectedItemText.equals(getResources().getString(R.string.convenience_sound_local_alarm))){
                        currentValuesList.get(0).put("chimeenabled", 0);
                        currentValuesList.get(0).put("localAlarm", 1);
                    }
                    apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            };
            SpinnerHelper.setOnItemSelectedListener(convenienceSoundType, convenienceTypeListener);
            convenienceSoundType.setVisibility(View.VISIBLE);
            chimeEnabledSwitch.setVisibility(View.GONE);
            localAlarmSwitch.setVisibility(View.GONE);
        }else{
            convenienceSoundType.setVisibility(View.GONE);
        }


        // A null or unknown triggering string leaves the spinner at its default position.
        setupSpinnerByValue(triggering, R.array.triggering, currentValuesList.get(0).getAsString("triggering"), triggeringSpinnerMap);
        triggering.setVisibility(SensorTypeHelper.getInstance().isTriggeringVisible(getSubType()) ? View.VISIBLE : View.GONE);
        AdapterView.OnItemSelectedListener triggeringSensorOnItemSelection = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 2 writes "both".
                String triggeringValue = reverseTriggeringSpinnerMap.get(position);
                currentValuesList.get(0).put("triggering", triggeringValue);
                apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        SpinnerHelper.setOnItemSelectedListener(triggering, triggeringSensorOnItemSelection);


        boolean remoteDeviceAddSupported = PelreVelApplication.getInstance().getApplicationPreferences().getBoolean("remote_device_add", false);
        // The delete button appears only when the remote_device_add preference is true and the
        // activity has no action bar. Otherwise it keeps the visibility from the layout and gets
        // no listener.
        if (remoteDeviceAddSupported && getActivity().getActionBar() == null) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribers are told about the delete first, then this fragment removes
                    // itself from its manager.
                    BusProvider.getInstance().post(produceSensorDelete());

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.remove(SensorDetailsFragment.this);
                    transaction.commit();
                }
            });
        }


        // This runs last so that its per-type visibility overrides what was set above. For
        // example, it shows fire verification for CO and smoke subtypes too.
        setupAdvancedSettingsBySensorType(getSubType());
    }

    @Override
    protected void makeSettingsRefreshIBPCall() {
        // Intentionally does nothing for sensor settings
    }

    @Override
    protected Uri getContentUri() {
        // The fragment must be given a "uri" string argument.
        return Uri.parse(getArguments().getString("uri"));
    }

    @Produce
    public SensorSelectedForDelete produceSensorDelete() {
        return new SensorSelectedForDelete(getSensorId(), getSensorDescription());
    }

    /**
     * Inverse of the monitored stay listener: convenience set gives 2, otherwise monitoredstay 0
     * gives 0, otherwise 1. Example: monitoredstay 1 with convenience 0 gives 1.
     */
    private int getMonitoredStayConvenienceIndex() {
        boolean monitoredStay = currentValuesList.get(0).getAsInteger("monitoredstay") == 0 ? false : true;
        boolean convenience = currentValuesList.get(0).getAsInteger("convenience") == 0 ? false : true;
        int monitoredStayConvenience = 1;
        if (convenience) {
            monitoredStayConvenience = 2;
        } else if (!monitoredStay) {
            monitoredStayConvenience = 0;
        }
        return monitoredStayConvenience;
    }

    /**
     * Shortcut for a switch that stores 1 or 0 at once through switchChangedListener, with no
     * confirmation.
     */
    private void setupSwitch(ViewGroup viewGroup, String label, String columnName) {
        setupSwitch(viewGroup, label, 0, columnName, switchChangedListener);
    }

    private boolean isDoorPlacement() {
        // Placement 0 is treated as the door case, which entry delay visibility depends on.
        int placement = currentValuesList.get(0).getAsInteger("placement");
        return placement == 0;
    }

    private boolean getConvenienceSetting() {
        // Any convenience value above 0 counts as on.
        return currentValuesList.get(0).getAsInteger("convenience") > 0;
    }

    /**
     * Reads the current selection from a string value. A null value, or a string missing from
     * valueMap, leaves the spinner's default selection in place.
     */
    private void setupSpinnerByValue(Spinner view, int choicesId, String value, Map<String, Integer> valueMap) {
        setupSpinner(getActivity(), view, choicesId);
        if (value != null) {
            Integer selectionIndex = valueMap.get(value);
            if (selectionIndex != null) {
                view.setSelection(selectionIndex);
            }
        }
    }

    private void setupSpinnerByType(Spinner view, int choicesId, int value, SparseIntArray valueMap) {
        setupSpinner(getActivity(), view, choicesId);

        // SparseIntArray.get returns 0 for a missing key, so a subtype not in the table selects
        // position 0.
        Integer selectionIndex = valueMap.get(value);
        if (selectionIndex != null) {
            view.setSelection(selectionIndex);
        }
    }

    /**
     * One listener serves every plain switch, because the column name comes from the button's tag.
     * The value 1 or 0 is stored and the screen is rebuilt before the row is sent.
     */
    CompoundButton.OnCheckedChangeListener switchChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            String columnName = (String) buttonView.getTag();
            currentValuesList.get(0).put(columnName, isChecked ? 1 : 0);
            setupViews();
            apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
        }
    };

    /**
     * Turning the switch on saves at once, while turning it off asks for confirmation first. On
     * confirm, the switch's current state (off) is stored and sent. On cancel, the switch is
     * re-checked with this listener detached, so the re-check does not save anything.
     */
    CompoundButton.OnCheckedChangeListener abortWindowChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            final String columnName = (String) buttonView.getTag();

            if (!isChecked) {
                GeneralDialog.createGeneralDialog(getActivity(), getResources().getString(R.string.abortWindowConfirmation), new GeneralDialog.DialogListener() {
                    @Override
                    public void OnConfirmClicked() {
                        currentValuesList.get(0).put(columnName, buttonView.isChecked() ? 1 : 0);
                        apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
                    }

                    @Override
                    public void OnCancelClicked() {
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(true);
                        buttonView.setOnCheckedChangeListener(abortWindowChangedListener);

                    }
                }, true);
            } else {
                currentValuesList.get(0).put(columnName, isChecked ? 1 : 0);
                apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
            }
        }
    };


    /**
     * Uses the same confirm-before-off flow as abortWindowChangedListener. On cancel, though, the
     * switch is re-checked while this listener stays attached, so that re-check runs the else
     * branch and stores and sends 1.
     */
    CompoundButton.OnCheckedChangeListener fireChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            final String columnName = (String) buttonView.getTag();

            if (!isChecked) {
                GeneralDialog.createGeneralDialog(getActivity(), getResources().getString(R.string.fireVerificationConfirmation), new GeneralDialog.DialogListener() {
                    @Override
                    public void OnConfirmClicked() {
                        currentValuesList.get(0).put(columnName, buttonView.isChecked() ? 1 : 0);
                        apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
                    }

                    @Override
                    public void OnCancelClicked() {
                        buttonView.setChecked(true);
                    }
                }, true);
            } else {
                currentValuesList.get(0).put(columnName, isChecked ? 1 : 0);
                apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
            }

        }
    };


    /**
     * The row must carry _id, which is the sensor id passed with every update.
     */
    private int getSensorId() {
        return currentValuesList.get(0).getAsInteger("_id");
    }

    private String getSensorDescription() {
        return currentValuesList.get(0).getAsString("name");
    }

    @Override
    protected void onDeviceNameChanged(String newName) {
        // A name change goes out like any other setting, as part of the full row.
        currentValuesList.get(0).put("name", newName);
        apiHelper.setSensorBySchedule(getActivity(), getSensorId(), currentValuesList.get(0));
    }

    protected void setupAdvancedSettingsForFireOrGasOrCO() {
        // Fire, gas, CO and smoke sensors keep the advanced label but show only fire verification
        // among the four advanced switches.
        advancedSettingsLabel.setVisibility(View.VISIBLE);
        swingBypassSwitch.setVisibility(View.GONE);
        abortWindowSwitch.setVisibility(View.GONE);
        crossZoningSwitch.setVisibility(View.GONE);
        fireVerificationSwitch.setVisibility(View.VISIBLE);
    }

    protected void setupAdvancedSettingsForEnvironmental() {
        advancedSettingsLabel.setVisibility(View.GONE);
        swingBypassSwitch.setVisibility(View.GONE);
        abortWindowSwitch.setVisibility(View.GONE);
        crossZoningSwitch.setVisibility(View.GONE);
        fireVerificationSwitch.setVisibility(View.GONE);
    }

    /**
     * Subtypes that match none of the branches keep whatever visibility the layout and setupViews
     * gave them.
     */
    protected void setupAdvancedSettingsBySensorType(int sensorType) {
        SensorTypeHelper helper = SensorTypeHelper.getInstance();
        if (helper.isEnvironmentalSensor(sensorType)) {
            setupAdvancedSettingsForEnvironmental();
        } else if (helper.isFireOrGasSensor(sensorType) ||
                helper.isCODetectorSensor(sensorType) ||
                helper.isSmokeDetectorSensor(sensorType)) {
            setupAdvancedSettingsForFireOrGasOrCO();
        } else if(helper.isTranslatorSensor(sensorType)){
            advancedSettingsGroup.setVisibility(View.GONE);
            advancedSettingsLabel.setVisibility(View.GONE);
            advancedSettingsDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected DTVEditTextChangedView.OnDoneEditingListener getNameEditListener() {
        return new DTVEditTextChangedView.OnDoneEditingListener() {
            @Override
            public void onTextFieldEmpty() {
                // An emptied field is reset to the stored name, and nothing is sent.
                deviceNameText.setText(getDeviceName());
            }

            @Override
            public void onTextFieldChanged() {
                // -1 stands for an empty or missing list, and a row without _id gives null. In
                // both cases the name is neither saved nor reset; the failure is only logged.
                Integer currentId = -1;
                String currentName = deviceNameText.getText().toString();
                if (currentValuesList != null && currentValuesList.size() != 0) {
                    currentId = currentValuesList.get(0).getAsInteger("_id");
                }
                if (currentId != null && currentId != -1) {
                    // The name is rejected if any other sensor already has exactly that name,
                    // using a case-sensitive equals. The sensor's own entry is skipped by id, so
                    // keeping its own name passes. A null or empty list also rejects the change.
                    List<Sensor> sensorList = sensorProvider.findAll();
                    if (sensorList != null && sensorList.size() != 0) {
                        for (Sensor sensor : sensorList) {
                            if (sensor.getId() != currentId.intValue() && sensor.getName().equals(currentName)) {
                                preventNameChange();
                                return;
                            }
                        }
                        allowNameChange();
                    } else {
                        preventNameChange();
                        Log.e(TAG, "no sensors not found");
                    }
                } else {
                    Log.e(TAG, "current sensor not found");
                }
            }
        };
    }

    protected void preventNameChange(){
        // A toast is shown and the stored name is put back in the field.
        Toast.makeText(getActivity(), "Please choose a unique sensor name", Toast.LENGTH_SHORT).show();
        deviceNameText.setText(getDeviceName());
    }

    protected void allowNameChange(){
        // An update is sent only when the text differs from the stored name, so confirming an
        // unchanged name makes no API call.
        if (!deviceNameText.getText().toString().equals(getDeviceName())) {
            onDeviceNameChanged(deviceNameText.getText().toString());
        }
    }
}
