/*
 * Shows the current arm state as a label, a colour, an armed indicator and a count of problem
 * sensors, all driven by Otto events. The event handlers change only the four state fields and
 * then call updateUI, which copies them onto the views if those exist. onCreateView also calls
 * updateUI, so a recreated view gets the state kept from earlier events.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.events.SensorHealthUpdateEvent;
import com.pelrevel.phone.events.UIArmStateUpdatedEvent;
import com.pelrevel.phone.utils.BusProvider;
import com.squareup.otto.Subscribe;

public class ArmStateStatusFragment extends Fragment {

    private static final String TAG = ArmStateStatusFragment.class.getSimpleName();

    /**
     * These defaults show until the first event arrives: empty text, light grey, not armed and a
     * count of zero.
     */
    private String statusText = "";
    private int colorId = R.color.ls_light_grey;
    private boolean isArmed = false;
    private int problemSensorCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screensaver_armstate, container,
                false);

        Views.inject(this, view);

        updateUI();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fragment is subscribed only between onStart and onStop, so events posted while it is
        // stopped are not received; onStop unregisters before calling super.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusProvider.getInstance().unregister(this);

        super.onStop();
    }

    @Subscribe
    public void onArmStateUpdate(UIArmStateUpdatedEvent event) {
        Log.d(TAG, "onArmStateUpdate: " + event.getArmState());
        // A state with no case below keeps the previous values, but updateUI still runs.
        switch (event.getArmState()) {
            case UNKNOWN:
                statusText = "Unknown";
                colorId = R.color.ls_light_grey;
                isArmed = false;
                break;

            case NOT_READY:
                statusText = "Not Ready";
                colorId = R.color.panel_yellow;
                isArmed = false;
                break;

            case READY:
                statusText = "Ready";
                colorId = R.color.sys_health_healthy;
                isArmed = false;
                break;

            case ARM_STAY:
                statusText = "Armed (Stay)";
                colorId = R.color.ls_lighter_blue;
                isArmed = true;
                break;

            case ARM_STAY_INSTANT:
                statusText = "Armed (Instant)";
                colorId = R.color.ls_lighter_blue;
                isArmed = true;
                break;

            case ARM_AWAY:
                statusText = "Armed (Away)";
                colorId = R.color.ls_lighter_blue;
                isArmed = true;
                break;
        }

        updateUI();
    }

    @Subscribe
    public void onSensorHealthUpdated(SensorHealthUpdateEvent sensorHealthUpdateEvent) {
        // A null sensor list is ignored; the problem count is the list's size, and the total count
        // is only logged.
        if (sensorHealthUpdateEvent.getSensorInfo() != null) {
            problemSensorCount = sensorHealthUpdateEvent.getSensorInfo().size();
            Log.d(TAG, "onSensorHealthUpdated: "  + "problems: " + problemSensorCount +
                    ", total = " + sensorHealthUpdateEvent.getTotalSensorCount());
            updateUI();
        }
    }

    private void updateUI() {
        // Only statusView is checked, because the four views are injected together and the other
        // three are assumed present with it.
        if (statusView != null) {
            Log.d(TAG, "updateUI" + " updating to: " + statusText);
            statusView.setText(statusText);
            statusView.setTextColor(getResources().getColor(colorId));
            // Example: ARM_AWAY gives "Armed (Away)" in light blue, shows armedView and hides
            // statusGroup; READY gives the reverse visibility in the healthy colour.
            armedView.setVisibility(isArmed ? View.VISIBLE : View.GONE);

            statusGroup.setVisibility(isArmed ? View.GONE : View.VISIBLE);
            sensorStatusView.setText(Integer.toString(problemSensorCount));
            // A count of 0 uses INVISIBLE rather than GONE, so the badge keeps its space in the
            // layout.
            sensorStatusView.setVisibility(problemSensorCount > 0 ? View.VISIBLE : View.INVISIBLE);

        } else {
            Log.d(TAG, "updateUI: ui not initialized, so not updating");
        }
    }

    /**
     * Set by the view injector in onCreateView and null before that, which is the condition
     * updateUI checks.
     */
    protected TextView statusView;
    protected View statusGroup;
    protected TextView sensorStatusView;
    protected View armedView;
}
