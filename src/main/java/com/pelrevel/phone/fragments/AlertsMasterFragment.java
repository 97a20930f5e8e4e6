/*
 * Shows the list of alerts, with each row giving an alert's name and an ON or OFF status.
 * Dependencies are injected in the constructor through the application, and the fragment stays
 * registered on the Otto bus from onCreate to onDestroy. updateAlerts rebuilds the list from
 * dataBus (pure alerts first, then camera-based alerts) and re-posts any surviving selection. Each
 * alert-change event rebuilds the list and refreshes the adapter. A row click stores the clicked
 * alert and posts SelectedAlertEvent.
 */
package com.pelrevel.phone.fragments;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.dagger.providers.SensorProvider;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.models.Alert;
import com.pelrevel.phone.models.TriggerHelper;
import com.pelrevel.phone.models.alerts.AlertConfiguration;
import com.pelrevel.phone.utils.BusProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AlertsMasterFragment extends ListFragment {
    static final String TAG = AlertsMasterFragment.class.getCanonicalName();

    TextView header1;
    ImageView addButton;

    @Inject DataBus dataBus;
    @Inject SensorProvider sensorProvider;
    @Inject TriggerHelper triggerHelper;
    @Inject CameraProvider cameraProvider;

    /**
     * Stays null until onActivityCreated first calls updateAlerts; getCount guards against null,
     * but getItem and getView read it directly.
     */
    protected List<Alert> alerts;
    /**
     * Matched with equals, so a selection can survive a list rebuild; null means nothing is
     * selected.
     */
    protected Alert selectedAlert = null;

    public AlertsMasterFragment() {
        super();

        // Injecting here means the dependencies are set even when the system creates the fragment
        // through this no-argument constructor, so the application instance must already exist.
        PelreVelApplication.getInstance().inject(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //register for events
        this.getBusProviderInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //unregister from events
        this.getBusProviderInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_master, container, false);
        // Fills header1 and addButton through AlertsMasterFragment$$ViewInjector; the null checks
        // below keep this working with a layout that lacks either view.
        Views.inject(this, rootView);

        if (header1 != null) {
            header1.setText(getString(R.string.alerts));
        }

        if (addButton != null) {
            addButton.setVisibility(View.VISIBLE);
        }


        return rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the host activity rebuild its options menu now that this fragment is attached.
        getActivity().invalidateOptionsMenu();

        // Loads the alerts before setListAdapter below, so the new adapter's first getCount sees
        // the filled list.
        updateAlerts();

        if (addButton != null) {
            addButton.setVisibility(View.VISIBLE);
            // The click only posts AddAlertEvent; creating the alert is left to whichever
            // subscriber handles that event.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertsMasterFragment.this.getBusProviderInstance().post
                            (new SettingsEvents.AddAlertEvent());
                }
            });
        }

        setListAdapter(new AlertAdapter());
    }

    /*
     * update the library of available alerts
     */
    protected void updateAlerts() {

        // A new list is built instead of clearing the old one, so a caller still holding the list
        // from getAlerts keeps the old contents.
        alerts = new ArrayList<>();
        alerts.addAll(dataBus.getAllPureAlerts());
        alerts.addAll(dataBus.getAllAlertsBasedOnCameras());

        // if the selection is no longer in the list, clear it.
        if (selectedAlert == null || !alerts.contains(selectedAlert)) {
            selectedAlert = null;
        } else {
            //the alertlist has that item; find it and refocus against the new values of this selection
            findSelectedAlert();
            getBusProviderInstance().post(new SettingsEvents.SelectedAlertEvent(selectedAlert));
        }
    }

    /**
     * replace the selection with the matching instance from the current alert list
     */
    private void findSelectedAlert() {

        // The loop does not break, so if several entries are equal to the selection, the last one
        // wins.
        for (Alert alert : alerts) {
            if (alert.equals(selectedAlert))
                selectedAlert = alert;
        }

    }

    protected Bus getBusProviderInstance() {
        return BusProvider.getInstance();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // getItem reads alerts.get(position), so the clicked position must lie within the current
        // list.
        selectedAlert = (Alert) getListAdapter().getItem(position);
        getBusProviderInstance().post(new SettingsEvents.SelectedAlertEvent(selectedAlert));
    }

    @Subscribe
    public void onAlertsChangedEvent(SettingsEvents.AlertsChangedEvent alertsChangedEvent) {
        // The adapter reads the alerts field directly, so notifyDataSetChanged after updateAlerts
        // is enough to redraw the rows; the cast expects the AlertAdapter installed in
        // onActivityCreated.
        updateAlerts();
        ((AlertAdapter) getListAdapter()).notifyDataSetChanged();
    }

    @Subscribe
    public void onAlertsAddedEvent(SettingsEvents.AlertsAddedEvent deviceAlertsChangedEvent) {
        updateAlerts();
        ((AlertAdapter) getListAdapter()).notifyDataSetChanged();
    }

    @Subscribe
    public void onAlertDeletedEvent(SettingsEvents.AlertDeletedEvent deviceAlertsChangedEvent) {
        updateAlerts();
        ((AlertAdapter) getListAdapter()).notifyDataSetChanged();
    }

    @Subscribe
    public void onCameraTriggerChangedEvent(SettingsEvents.CameraTriggersUpdatedEvent cameraTriggerChangedEvent) {
        updateAlerts();
        ((AlertAdapter) getListAdapter()).notifyDataSetChanged();
    }

    /**
     * true shows the "on" string in light blue; false shows "off" in grey.
     */
    protected void setEnabledText(TextView enabledTextView, boolean armed) {
        if (armed) {
            enabledTextView.setText(getString(R.string.on));
            enabledTextView.setTextColor(getResources().getColor(R.color.ls_lighter_blue));
        } else {
            enabledTextView.setText(getString(R.string.off));
            enabledTextView.setTextColor(getResources().getColor(R.color.ls_grey));
        }
    }

    /**
     * an adapter for the alertlist
     */
    protected class AlertAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 before the first updateAlerts, while alerts is still null.
            return alerts == null ? 0 : alerts.size();
        }

        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return alerts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position in the current list.
            return position;
        }

        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Alert thisAlert = alerts.get(position);
            // A new AlertConfiguration is built on every call, and the row's name and enabled
            // state come from it.
            AlertConfiguration alertConfiguration = new AlertConfiguration(triggerHelper, thisAlert, dataBus, sensorProvider, cameraProvider);
            View rowView = convertView;
            // A recycled convertView is reused as is; master_settings is inflated only when there
            // is none, and both text views are looked up again on every call.
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                // Inflate a row from our layout for a master item
                rowView = (View) inflater.inflate(R.layout.master_settings, parent, false);

            }
            TextView alertDescriptionTextView = (TextView) rowView.findViewById(R.id.text1);
            alertDescriptionTextView.setText(alertConfiguration.getAlertName());

            TextView enabledTextView = (TextView) rowView.findViewById(R.id.text2);
            setEnabledText(enabledTextView, alertConfiguration.isEnabled());

            return rowView;
        }
    }

    public DataBus getDataBus() {
        return dataBus;
    }

    /**
     * Returns the live list, which updateAlerts replaces with a new object on each rebuild.
     */
    public List<Alert> getAlerts() {
        return alerts;
    }
}
