/*
 * Lets the user pick the trigger an alert reacts to, and whether the alert fires when that trigger
 * occurs or does not occur. Both choices are written into the shared alert configuration held by
 * the navigation controller. In onStart the trigger helper supplies the list: sensor triggers for
 * the configured sensor's type and placement, or arm/disarm triggers when no sensor is set. A
 * private adapter draws that list and highlights the chosen row. Row clicks and the two occurs
 * buttons update the fields and call markComplete, which marks the step complete only once both a
 * trigger and an occurs choice exist.
 */
package com.pelrevel.phone.fragments.Alert;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.models.AlertTrigger;
import com.pelrevel.phone.models.Sensor;
import com.pelrevel.phone.models.User;
import com.pelrevel.phone.utils.DeviceInfo;
import com.pelrevel.phone.utils.FontManager;
import com.pelrevel.phone.views.IconImageView;

import java.util.List;

public class AlertDetailsFragment extends AlertFragment implements AdapterView.OnItemClickListener {
    /**
     * Reads triggerList and the selection fields of the enclosing fragment, so it shows no rows
     * until startup fills triggerList.
     */
    AlertDetailAdapter adapter = new AlertDetailAdapter();

    /**
     * Holds the last trigger the user clicked, or the one restored from the configuration in
     * startup; the arm/disarm rows are highlighted by comparing against it.
     */
    AlertTrigger selectedTrigger = null;
    Sensor selectedSensor = null;
    User selectedUser = null;
    /**
     * A Boolean rather than a boolean, so null means the user has not chosen yet, and markComplete
     * treats that as incomplete.
     */
    Boolean occurs = null;
    List<AlertTrigger> triggerList;

    public AlertDetailsFragment() {
        super();
        // Injection runs in the constructor, so navigationController and triggerHelper are already
        // set when onCreateView and onStart use them.
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the base onStart, so the list and selection are rebuilt from the
        // configuration each time the fragment starts.
        startup();
    }

    protected void startup() {
        selectedSensor = navigationController.getConfiguration().getSensor();
        selectedUser = navigationController.getConfiguration().getUser();

        if (selectedSensor != null) {
            // The sensor keeps its placement as an int, which is converted to the API enum before
            // the helper filters the triggers by it.
            triggerList = triggerHelper.getSensorAlertTriggersWithPlacement(selectedSensor.getType(), PelreVelApi.SensorPlacement.fromInt(selectedSensor.getPlacement()));
        } else {
            triggerList = triggerHelper.getArmDisarmTriggers();
        }

        // The step is reset first and then marked complete only if a trigger is already stored.
        // Like markComplete(), this check also requires a stored occurs choice.
        navigationController.markStepIncomplete();

        // The stored trigger is restored before notifyDataSetChanged, so the redraw both shows the
        // newly loaded list and highlights the saved choice.
        selectedTrigger = navigationController.getConfiguration().getAlertTrigger();
        adapter.notifyDataSetChanged();

        if (selectedTrigger != null && navigationController.getConfiguration().getOccurs() != null) {
            navigationController.markStepComplete();
        }
    }

    @Override
        public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Both buttons are shown only for this fragment; the base class only fetches them from the
        // layout.
        occursButton.setVisibility(View.VISIBLE);
        doesNotOccurButton.setVisibility(View.VISIBLE);


        fragmentList.setOnItemClickListener(this);
        // Each handler selects its own button and clears the other, so only one appears selected,
        // then stores its value and tries markComplete.
        occursButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                occursButton.setSelected(true);
                doesNotOccurButton.setSelected(false);
                occurs = true;
                markComplete();
            }
        });
        doesNotOccurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                occursButton.setSelected(false);
                doesNotOccurButton.setSelected(true);
                occurs = false;
                markComplete();
            }
        });

        // Restores the button state from a saved choice but does not call markComplete; startup,
        // which runs in onStart after onCreateView, decides whether the step is complete.
        if (navigationController.getConfiguration().getOccurs() != null) {
            if (navigationController.getConfiguration().getOccurs() == true) {
                occursButton.setSelected(true);
                doesNotOccurButton.setSelected(false);
                occurs = true;
            } else {
                occursButton.setSelected(false);
                doesNotOccurButton.setSelected(true);
                occurs = false;
            }
        }

        return rootView;
    }

    /**
     * Needs both choices. For example, if a row is clicked while occurs is still null, the trigger
     * is already saved by onItemClick but nothing happens here; a later press on Occurs then
     * completes the step and stores true.
     */
    protected void markComplete() {
        if ((occurs != null) && (selectedTrigger != null)) {
            navigationController.markStepComplete();
            navigationController.getConfiguration().setOccurs(occurs);
        }
    }

    @Override
    protected BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected String getFragmentTitle() {
        return "Action";
    }

    @Override
    protected String getGreyButtonText() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes triggerList directly, the same list the adapter renders, so
        // positions line up with rows.
        selectedTrigger = triggerList.get(position);
        navigationController.getConfiguration().setAlarmTrigger(selectedTrigger);

        // getChildCount covers only the rows currently attached to the list; rows bound later are
        // styled by getView after notifyDataSetChanged.
        for (int i = 0; i < fragmentList.getChildCount(); i++) {
            // The holder was placed in the row's tag by getView when the row was inflated.
            ViewHolder holder = (ViewHolder) fragmentList.getChildAt(i).getTag();
            TextView iconTextView = holder.iconTextView;
            IconImageView iconImageView = (IconImageView) holder.iconImageView;

            if (fragmentList.getChildAt(i) != view) {
                deselectTrigger(iconTextView, iconImageView);
            } else {
                selectTrigger(iconTextView, iconImageView);
            }
        }

        adapter.notifyDataSetChanged();
        markComplete();
    }

    /**
     * Styles a row as unselected with grey text, the default font and the STATIC icon colour; it
     * does nothing when either view is null.
     */
    public void deselectTrigger(TextView sensorIconTextView, IconImageView iconImageView) {
        if (sensorIconTextView != null && iconImageView != null) {
            sensorIconTextView.setTextColor(getResources().getColor(R.color.ls_grey));
            sensorIconTextView.setTypeface(FontManager.getDefaultFont(getActivity()));
            iconImageView.setColor(getActivity().getResources().getInteger(PelreVelApi.SensorIconStatusColor.STATIC.colorResourceId));
        }
    }

    /**
     * Styles a row as selected with light blue text, the bold font and the SELECTED icon colour;
     * unlike deselectTrigger it has no null check, so both views must exist.
     */
    public void selectTrigger(TextView sensorIconTextView, IconImageView iconImageView) {
        sensorIconTextView.setTextColor(getResources().getColor(R.color.ls_lighter_blue));
        sensorIconTextView.setTypeface(FontManager.getBoldFont(getActivity()));
        iconImageView.setColor(getActivity().getResources().getInteger(PelreVelApi.SensorIconStatusColor.SELECTED.colorResourceId));
    }

    private class AlertDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // triggerList stays null until startup runs in onStart, but the base onCreateView
            // attaches this adapter earlier, so zero rows are reported until then.
            return triggerList == null ? 0 : triggerList.size();
        }

        @Override
        public Object getItem(int position) {
            return triggerList == null ? null : triggerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, matching how onItemClick indexes triggerList.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AlertTrigger trigger = triggerList.get(position);
            // The sensor branch below compares against the configuration's trigger, read again on
            // every bind, rather than against the selectedTrigger field.
            AlertTrigger selectedAlertTrigger = navigationController.getConfiguration().getAlertTrigger();
            TextView sensorIconTextView;
            IconImageView iconImageView;
            // A new row is inflated and given a holder only when no recycled view is supplied; a
            // recycled row already carries its holder in the tag.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.view_alert_listview_item, parent, false);

                holder.iconTextView = (TextView) convertView.findViewById(R.id.sensorIconTextView);
                holder.iconImageView = (ImageView) convertView.findViewById(R.id.iconImageView);

                convertView.setTag(holder);
            }
            // store reference to sub views for performance
            ViewHolder holder = (ViewHolder) convertView.getTag();
            sensorIconTextView = holder.iconTextView;
            // The cast requires the layout's iconImageView to be an IconImageView, otherwise a
            // ClassCastException is thrown.
            iconImageView = (IconImageView) holder.iconImageView;
            sensorIconTextView.setText(trigger.getTriggerName());

            if (selectedSensor != null) {
                // A faulted trigger shows the sensor's open icon and any other trigger shows its
                // nominal icon, both chosen by the sensor's type and placement.
                boolean faulted = trigger.representsFaultedSensor();
                int sensorIconId;
                if (faulted) {
                    sensorIconId = DeviceInfo.getSensorOpenIcon(selectedSensor.getType(), selectedSensor.getPlacement());
                } else {
                    sensorIconId = DeviceInfo.getSensorNominalIcon(selectedSensor.getType(), selectedSensor.getPlacement());
                }

                iconImageView.setImageResource(sensorIconId);

                // Matches on event group type, event type and placement rather than identity, so a
                // trigger from the freshly built list still matches the stored configuration
                // trigger.
                if ((selectedAlertTrigger != null) && (trigger.getEventGroupType() == selectedAlertTrigger.getEventGroupType() && trigger.getEventType() == selectedAlertTrigger.getEventType() && trigger.getPlacement() == selectedAlertTrigger.getPlacement())) {

                    selectTrigger(sensorIconTextView, iconImageView);
                } else {
                    deselectTrigger(sensorIconTextView, iconImageView);
                }
            } else {
                // Arm/disarm rows match the selection by trigger name; the drawable depends on the
                // arm state type, with a blue variant for the selected row.
                if (selectedTrigger != null) {
                    if (trigger.getTriggerName().equals(selectedTrigger.getTriggerName())) {

                        // For an arm state type other than the three checked, the icon is not set,
                        // so a recycled row keeps its previous image.
                        if (trigger.getArmStateType() == 11) {
                            iconImageView.setImageResource(R.drawable.alert_arm_disarm_blue);
                        } else if (trigger.getArmStateType() == 10) {
                            iconImageView.setImageResource(R.drawable.alert_disarmed_blue);
                        } else if (trigger.getArmStateType() == 9) {
                            iconImageView.setImageResource(R.drawable.alert_arm_disarm_blue);
                        }

                        selectTrigger(sensorIconTextView, iconImageView);
                    } else {
                        if (trigger.getArmStateType() == 11) {
                            iconImageView.setImageResource(R.drawable.alert_arm_disarm);
                        } else if (trigger.getArmStateType() == 10) {
                            iconImageView.setImageResource(R.drawable.alert_disarmed);
                        } else if (trigger.getArmStateType() == 9) {
                            iconImageView.setImageResource(R.drawable.alert_arm_disarm);
                        }

                        deselectTrigger(sensorIconTextView, iconImageView);
                    }
                } else {
                    // With nothing selected, every row gets the plain drawable and the unselected
                    // style.
                    if (trigger.getArmStateType() == 11) {
                        iconImageView.setImageResource(R.drawable.alert_arm_disarm);
                    } else if (trigger.getArmStateType() == 10) {
                        iconImageView.setImageResource(R.drawable.alert_disarmed);
                    } else if (trigger.getArmStateType() == 9) {
                        iconImageView.setImageResource(R.drawable.alert_arm_disarm);
                    }

                    deselectTrigger(sensorIconTextView, iconImageView);
                }
            }
            return convertView;
        }
    }

}
