/*
 * Lists the sensors returned by sensorProvider and records the one the user taps as the alert's
 * sensor. onStart reads any sensor already stored in the navigation controller's configuration,
 * sets the step's completion from it and loads the list; the inner adapter highlights the row
 * whose sensor id matches selectedSensor. A tap walks the visible rows through the ViewHolder each
 * keeps in its tag, restyles them, stores the sensor and marks the step complete. Styling sets
 * both the label's colour and font and the icon's tint, and goes through selectSensor and
 * deselectSensor so taps and redraws look alike.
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
import com.pelrevel.phone.dagger.providers.SensorProvider;
import com.pelrevel.phone.models.Sensor;
import com.pelrevel.phone.utils.DeviceInfo;
import com.pelrevel.phone.utils.FontManager;
import com.pelrevel.phone.views.IconImageView;

import java.util.List;

import javax.inject.Inject;

public class AlertTriggerSensorFragment extends AlertFragment implements AdapterView.OnItemClickListener {

    /**
     * The sensor drawn as highlighted, or null when none is chosen; getView compares against it by
     * id.
     */
    private Sensor selectedSensor;
    /**
     * Supplies the full sensor list that loadData hands to the adapter.
     */
    @Inject SensorProvider sensorProvider;

    public AlertTriggerSensorFragment() {
        init();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new AlertTriggerSensorAdapter(getActivity());
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.alert_title_sensor_affected);
    }

    @Override
    protected String getGreyButtonText() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(layoutInflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Get selected Sensor if one exists
        selectedSensor = navigationController.getConfiguration().getSensor();

        // Default this step to incomplete in case an older Sensor was previously selected
        navigationController.markStepIncomplete();

        if (selectedSensor != null) {
            navigationController.markStepComplete();
        }

        // Loading follows the read of selectedSensor so the first drawing already highlights the
        // stored sensor.
        loadData();
        fragmentList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Set before the loop so that rows getView redraws later keep the highlight.
        selectedSensor = (Sensor) adapter.getItem(position);

        // Only the on-screen rows are visited; each must carry the ViewHolder tag that getView
        // sets, and rows scrolled in later are styled by getView.
        for (int i = 0; i < fragmentList.getChildCount(); i++) {

            AlertFragment.ViewHolder viewHolder = (AlertFragment.ViewHolder) fragmentList.getChildAt(i).getTag();
            TextView sensorIconTextView = viewHolder.iconTextView;
            // The cast requires the layout's iconImageView to be an IconImageView, both here and
            // in getView.
            IconImageView iconImageView = (IconImageView) viewHolder.iconImageView;

            if (fragmentList.getChildAt(i) != view) {
                deselectSensor(sensorIconTextView, iconImageView);
            } else {
                selectSensor(sensorIconTextView, iconImageView);
            }
        }

        // Update the alert model
        navigationController.getConfiguration().setSensor(selectedSensor);
        navigationController.markStepComplete();
    }

    /**
     * Replaces the adapter's whole list with the result of findAll; the cast holds only while
     * adapter is the instance getAdapter created.
     */
    protected void loadData() {
        ((AlertTriggerSensorAdapter) adapter).setData(sensorProvider.findAll());
    }

    public void deselectSensor(TextView sensorIconTextView, IconImageView iconImageView) {

        // If either view is missing, neither is restyled.
        if (sensorIconTextView == null || iconImageView == null)
            return;

        sensorIconTextView.setTextColor(getResources().getColor(R.color.ls_grey));
        sensorIconTextView.setTypeface(FontManager.getDefaultFont(getActivity()));
        // The tint is read as an integer resource, named by the STATIC status colour.
        iconImageView.setColor(getActivity().getResources().getInteger(PelreVelApi.SensorIconStatusColor.STATIC.colorResourceId));
    }

    public void selectSensor(TextView sensorIconTextView, IconImageView iconImageView) {

        sensorIconTextView.setTextColor(getResources().getColor(R.color.ls_lighter_blue));
        sensorIconTextView.setTypeface(FontManager.getBoldFont(getActivity()));
        // No null check: callers pass views taken from a row's ViewHolder.
        iconImageView.setColor(getActivity().getResources().getInteger(PelreVelApi.SensorIconStatusColor.SELECTED.colorResourceId));
    }

    public class AlertTriggerSensorAdapter extends BaseAdapter {

        Context context;
        List<Sensor> items;

        public AlertTriggerSensorAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<Sensor> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            Sensor sensor = items.get(position);

            // Inflates only when no recycled view is offered; a recycled row keeps its old text,
            // icon and tint, so all three are set again below.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.view_alert_listview_item, parent, false);

                viewHolder.iconTextView = (TextView) convertView.findViewById(R.id.sensorIconTextView);
                viewHolder.iconImageView = (ImageView) convertView.findViewById(R.id.iconImageView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            TextView sensorIconTextView = viewHolder.iconTextView;
            IconImageView iconImageView = (IconImageView) viewHolder.iconImageView;

            sensorIconTextView.setText(sensor.getName());
            // The icon is picked from the sensor's type and placement, and is set on every call
            // because the row may be recycled.
            iconImageView.setImageResource(DeviceInfo.getSensorNominalIcon(sensor.getType(), sensor.getPlacement()));

            // Matching by id rather than object identity lets a sensor read from the configuration
            // highlight the freshly loaded entry that has the same id.
            if (selectedSensor != null && (sensor.getId() == selectedSensor.getId()))
                selectSensor(sensorIconTextView, iconImageView);
            else
                deselectSensor(sensorIconTextView, iconImageView);

            return convertView;
        }
    }
}
