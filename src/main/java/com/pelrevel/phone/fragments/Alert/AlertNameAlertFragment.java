/*
 * Runs the step of the alert flow where the user enters an alert name. The step is complete only
 * while the name is valid. onCreate injects the navigation controller and data bus, and
 * onCreateView needs both: it inflates the layout, binds the views, picks the edit or create
 * heading and fills in any name already saved in the configuration. Each onResume reloads
 * snapshots of alerts and camera triggers from the data bus, attaches a text watcher and checks
 * the current text. On each edit the watcher checks the name against those snapshots, saves it
 * into the configuration and marks the step complete or incomplete. onPause detaches the watcher.
 */
package com.pelrevel.phone.fragments.Alert;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.models.Alert;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.CameraTrigger;
import com.pelrevel.phone.models.alerts.AlertNavigationController;
import com.pelrevel.phone.views.DTVTextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AlertNameAlertFragment extends Fragment {

    /******* Fields *******/

    @InjectView(R.id.nameAlertEditText) protected EditText nameAlertEditText;
    @InjectView(R.id.actionDescriptionDTVNormalTextView) protected DTVTextView actionDescriptionDTVTextView;
    /**
     * These snapshots are filled by refreshAlertList on each resume and read by isAlertNameValid.
     * Until the first onResume they are null.
     */
    List<Alert> alertList;
    List<CameraTrigger> cameraTriggerList;
    @Inject protected AlertNavigationController navigationController;
    /**
     * Kept in a field so onPause can remove the same instance that onResume added.
     */
    protected TextWatcher watcher = null;
    @Inject DataBus dataBus;

    /******* Overrides *******/

    @Override public void onCreate(Bundle savedInstanceState) {
        // The injection below has to happen here, before onCreateView, which calls
        // navigationController without a null check.
        super.onCreate(savedInstanceState);

        // Inject dependencies
        PelreVelApplication.getInstance().inject(this);
    }

    /**
     * The views must be bound before the two setup helpers run, because both write to the injected
     * views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_alert_name_alert, container, false);

        // Setup view injection
        setupViewInjection(rootView);

        // Setup proper action description text
        setupActionDescriptionDTVNormalTextView(actionDescriptionDTVTextView);

        // Setup proper name
        setupNameEditText();

        return rootView;
    }

    /******* Helpers *******/

    /**
     * Helper method that sets up our injection
     * @param rootView A reference to the root view.
     */
    protected void setupViewInjection(View rootView) {
        Views.inject(this, rootView);
    }

    /**
     * Helper method that set proper action description text
     */
    protected void setupActionDescriptionDTVNormalTextView(DTVTextView actionDescriptionDTVTextView) {
        // An existing alert gets the edit heading; any other case gets the create-new heading.
        if (navigationController.getConfiguration().representsExistingAlert()) {
            actionDescriptionDTVTextView.setText(getString(R.string.edit_alert));
        } else {
            actionDescriptionDTVTextView.setText(getString(R.string.create_new_alert));
        }
    }

    /**
     * Helper method that sets up our name field
     */
    protected void setupNameEditText() {
        // The field is filled only when a saved name exists; otherwise the edit text keeps its
        // inflated content.
        if (navigationController != null && navigationController.getConfiguration() != null &&
            navigationController.getConfiguration().getAlertName() != null) {
            nameAlertEditText.setText(navigationController.getConfiguration().getAlertName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Has to run before the validity check below, because isAlertNameValid loops over these
        // lists.
        refreshAlertList();

        // register watcher
        watcher = getTextWatcher();
        nameAlertEditText.addTextChangedListener(watcher);
        // Marks the step complete on resume when a valid name is already present, for example a
        // prefilled one, without the user typing. An invalid name does not mark it incomplete
        // here.
        if (isAlertNameValid(nameAlertEditText.getText().toString())) {
            navigationController.markStepComplete();
        }
    }

    protected void refreshAlertList() {
        // Builds new lists each time, so data-bus changes made while paused are seen.
        alertList = new ArrayList<Alert>();
        alertList.addAll(dataBus.getAllPureAlerts());
        cameraTriggerList = new ArrayList<CameraTrigger>();
        cameraTriggerList.addAll(dataBus.getAllCameraTriggers());
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregister watcher
        nameAlertEditText.removeTextChangedListener(watcher);
        watcher = null;
    }

    protected TextWatcher getTextWatcher() {
        return new TextWatcher() {

            @Override
            public void afterTextChanged(Editable text) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {

                // Only a valid name is written to the configuration. After an invalid edit, the
                // configuration keeps the last valid name and the step is marked incomplete.
                if (isAlertNameValid(text.toString())) {
                    navigationController.getConfiguration().setAlertName(text.toString());
                    navigationController.markStepComplete();
                }else{
                    navigationController.markStepIncomplete();
                }
            }
        };
    }

    /**
     * Helper function checks to see if a given name is non-empty and not used by another alert or camera trigger
     */
    protected boolean isAlertNameValid(String name)
    {
        // Null or empty names are rejected at once.
        if (name != null && name.length() > 0) {
            int id = navigationController.getConfiguration().getExistingAlertId();
            Camera camera = navigationController.getConfiguration().getSelectedCamera();
            // With no camera selected, the alert being edited is skipped by id, so it can keep its
            // name. Example: editing alert 5 named "Door", "Door" passes, but a name used by alert
            // 7 fails. Every camera trigger name still conflicts.
            if(camera == null) {
                for (Alert alert: alertList){
                    if (alert.getId() != id && alert.getName().equals(name)){
                        return false;
                    }
                }
                for (CameraTrigger trigger: cameraTriggerList){
                    // Calling equals on the name tolerates triggers whose name is null.
                    if (name.equals(trigger.getName())){
                        return false;
                    }
                }
            } else {
                // With a camera selected, every alert name conflicts. A trigger is skipped only
                // when both its trigger id equals the existing alert id and its camera id equals
                // the selected camera's id.
                for (Alert alert: alertList){
                    if (alert.getName().equals(name)){
                        return false;
                    }
                }
                for (CameraTrigger trigger: cameraTriggerList){
                    if (trigger.getTriggerId() == id &&
                            trigger.getCameraId() == camera.getId()) {
                        continue;
                    }
                    if (name.equals(trigger.getName())){
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        // Reached only when no alert or trigger uses the name.
        return true;
    }

}
