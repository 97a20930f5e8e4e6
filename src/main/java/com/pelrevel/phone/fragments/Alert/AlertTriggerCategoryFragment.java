/*
 * Shows eight trigger-category buttons and stores the one the user picks as the alert's trigger
 * type. onCreateView inflates the layout, binds the buttons with Views.inject, reads any stored
 * type, sets the step's completion, fills the icon maps and then wires the buttons; that order
 * matters because setupViews needs both the bound buttons and the maps that initialize fills. Each
 * click moves the highlight, writes the type and, for the five trouble categories, a matching
 * trigger from triggerHelper into the configuration. Highlighting swaps each button's left
 * drawable between its normal and blue icon.
 */
package com.pelrevel.phone.fragments.Alert;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.models.AlertTrigger;
import com.pelrevel.phone.models.TriggerHelper;
import com.pelrevel.phone.models.alerts.AlertNavigationController;
import com.pelrevel.phone.utils.FontManager;
import com.pelrevel.phone.utils.TriggerType;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AlertTriggerCategoryFragment extends Fragment {

    public static final String TAG = AlertTriggerCategoryFragment.class.getSimpleName();

    /**
     * Written by the view injector during onCreateView and null before it runs.
     */
    protected Button btnTriggerSensor;
    protected Button btnTriggerAlarm;
    protected Button btnTriggerArmDisarm;
    protected Button btnTriggerDeviceTrouble;
    protected Button btnTriggerSensorTrouble;
    protected Button btnTriggerCellularTrouble;
    protected Button btnTriggerBroadbandTrouble;
    protected Button btnTriggerPhoneLineTrouble;

    /**
     * Read from the configuration in onCreateView and used by setupView to highlight the stored
     * choice; clicks update the configuration, not this field.
     */
    private TriggerType selectedTriggerType = null;
    /**
     * The button now highlighted, kept so the next click can return it to its normal look.
     */
    private Button selectedView;

    /**
     * Keyed by button; every button must be present before selectCategory or deselectCategory
     * runs, since a missing key unboxes null into an int and throws.
     */
    private Map<View, Integer> normalResourceIds = new HashMap<>();
    private Map<View, Integer> selectedResourceIds = new HashMap<>();

    @Inject TriggerHelper triggerHelper;
    @Inject AlertNavigationController navigationController;

    public AlertTriggerCategoryFragment() {
        // Injection in the constructor fills triggerHelper and navigationController before any
        // lifecycle callback uses them.
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_alert_trigger_category, container, false);
        // Must precede initialize and setupViews, which use the button fields as map keys and as
        // click targets.
        Views.inject(this, root);

        // Show selection for any view if a TriggerType has already been selected
        selectedTriggerType = navigationController.getConfiguration().getTriggerType();

        // Default this step to incomplete in case a trigger was previously selected
        navigationController.markStepIncomplete();

        if (selectedTriggerType != null) {
            navigationController.markStepComplete();
        }

        // initialize must run first because setupView may call selectCategory, which reads
        // selectedResourceIds.
        initialize();
        setupViews();

        // Close the soft keyboard if it is still open
        final InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager!=null) {
            // Uses the root view's window token with no extra flags.
            inputManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
        }

        return root;
    }

    public void setupViews() {
        setupView(btnTriggerSensor, TriggerType.SENSOR);
        setupView(btnTriggerAlarm, TriggerType.ALARM);
        setupView(btnTriggerArmDisarm, TriggerType.USER);

        setupView(btnTriggerDeviceTrouble, TriggerType.DEVICE_TROUBLE);
        setupView(btnTriggerSensorTrouble, TriggerType.SENSOR_TROUBLE);
        setupView(btnTriggerCellularTrouble, TriggerType.CELLULAR_TROUBLE);
        setupView(btnTriggerBroadbandTrouble, TriggerType.BROADBAND_TROUBLE);
        setupView(btnTriggerPhoneLineTrouble, TriggerType.PHONELINE_TROUBLE);
    }

    /**
     * type and view are final so the click listener can capture them; the button matching the
     * stored type is highlighted at once and becomes selectedView.
     */
    public void setupView(final View view, final TriggerType type) {

        if (selectedTriggerType != null && type == selectedTriggerType) {
            selectedView = (Button) view;
            selectCategory(selectedView);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Deselect previous selection
                if (selectedView != null)
                    deselectCategory(selectedView);

                // Select the new view and update selection variable
                selectedView = (Button) v;
                // The deselect before this line leaves only one button highlighted at a time;
                // clicking the already selected button deselects and reselects it.
                selectCategory(selectedView);

                // Update the alert model with the selected TriggerType
                navigationController.getConfiguration().setTriggerType(type);

                // Update the alert model with the selected AlertTrigger
                AlertTrigger troubleAlertTrigger = null;

                // Only the five trouble types map to a fixed trigger; SENSOR, ALARM and USER fall
                // to default and leave it null. For example, choosing Device trouble and then
                // Alarm first stores the device-trouble trigger, then replaces it with null.
                switch (type) {
                    case BROADBAND_TROUBLE:
                        troubleAlertTrigger = triggerHelper.getBroadbandTroubleAlertTrigger();
                        break;
                    case DEVICE_TROUBLE:
                        troubleAlertTrigger = triggerHelper.getDeviceTroubleAlertTrigger();
                        break;
                    case SENSOR_TROUBLE:
                        troubleAlertTrigger = triggerHelper.getSensorTroubleAlertTrigger();
                        break;
                    case CELLULAR_TROUBLE:
                        troubleAlertTrigger = triggerHelper.getCellularTroubleAlertTrigger();
                        break;
                    case PHONELINE_TROUBLE:
                        troubleAlertTrigger = triggerHelper.getPhoneLineTroubleAlertTrigger();
                        break;
                    default:
                        break;
                }
                // Written on every click, so a null trigger overwrites whatever was stored before.
                navigationController.getConfiguration().setAlertTrigger(troubleAlertTrigger);
                navigationController.markStepComplete();

            }
        });
    }

    /**
     * Both maps are cleared and selectedView dropped first, so a fresh onCreateView with new
     * button instances keeps no entries or selection from discarded views.
     */
    private void initialize() {

        normalResourceIds.clear();
        selectedResourceIds.clear();
        selectedView = null;

        normalResourceIds.put(btnTriggerSensor, R.drawable.alert_sensor);
        normalResourceIds.put(btnTriggerAlarm, R.drawable.alert_alarm);
        normalResourceIds.put(btnTriggerArmDisarm, R.drawable.alert_arm_disarm);
        normalResourceIds.put(btnTriggerDeviceTrouble, R.drawable.alert_device_trouble);
        normalResourceIds.put(btnTriggerSensorTrouble, R.drawable.alert_sensor_trouble);
        normalResourceIds.put(btnTriggerCellularTrouble, R.drawable.alert_cellular_trouble);
        normalResourceIds.put(btnTriggerBroadbandTrouble, R.drawable.alert_broadband_trouble);
        normalResourceIds.put(btnTriggerPhoneLineTrouble, R.drawable.alert_phoneline_trouble);

        selectedResourceIds.put(btnTriggerSensor, R.drawable.alert_sensor_blue);
        selectedResourceIds.put(btnTriggerAlarm, R.drawable.alert_alarm_blue);
        selectedResourceIds.put(btnTriggerArmDisarm, R.drawable.alert_arm_disarm_blue);
        selectedResourceIds.put(btnTriggerDeviceTrouble, R.drawable.alert_device_trouble_blue);
        selectedResourceIds.put(btnTriggerSensorTrouble, R.drawable.alert_sensor_trouble_blue);
        selectedResourceIds.put(btnTriggerCellularTrouble, R.drawable.alert_cellular_trouble_blue);
        selectedResourceIds.put(btnTriggerBroadbandTrouble, R.drawable.alert_broadband_trouble_blue);
        selectedResourceIds.put(btnTriggerPhoneLineTrouble, R.drawable.alert_phoneline_trouble_blue);
    }

    /**
     * Accepts null and then does nothing.
     */
    public void deselectCategory(Button v) {

        if (v != null)
        {
            int resourceId = normalResourceIds.get(v);
            v.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
            v.setTextColor(getResources().getColor(R.color.ls_grey));
            v.setTypeface(FontManager.getDefaultFont(getActivity()));
        }
    }


    /**
     * Expects a non-null button present in selectedResourceIds; both callers pass a bound button.
     */
    public void selectCategory(Button v) {

        int resourceId = selectedResourceIds.get(v);
        v.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
        v.setTextColor(getResources().getColor(R.color.ls_lighter_blue));
        v.setTypeface(FontManager.getBoldFont(getActivity()));
    }
}
