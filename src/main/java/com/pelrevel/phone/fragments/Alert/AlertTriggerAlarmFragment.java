/*
 * Shows the alarm triggers as a selectable list and records the one the user taps as the alert's
 * trigger. onStart reads any trigger already stored in the navigation controller's configuration,
 * sets the step's completion from it, and then loads the list through the inner adapter, which
 * highlights the row whose trigger name matches selectedTrigger. A tap restyles every visible row,
 * stores the tapped trigger in the configuration and marks the step complete. The tap handler and
 * the adapter both style rows through selectTrigger and deselectTrigger, so a highlight looks the
 * same whichever path draws it.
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
import com.pelrevel.phone.models.AlertTrigger;
import com.pelrevel.phone.utils.FontManager;

import java.util.List;

public class AlertTriggerAlarmFragment extends AlertFragment implements AdapterView.OnItemClickListener {

    /**
     * The trigger drawn as highlighted, or null when nothing is chosen; getView compares against
     * it by name, so it must be set before the rows are drawn for a stored choice to show.
     */
    private AlertTrigger selectedTrigger;

    public AlertTriggerAlarmFragment() {
        init();
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new AlertTriggerAlarmAdapter(getActivity());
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Get selected trigger if one exists
        selectedTrigger = navigationController.getConfiguration().getAlertTrigger();

        // Default this step to incomplete in case a trigger was previously selected
        navigationController.markStepIncomplete();

        if (selectedTrigger != null) {
            navigationController.markStepComplete();
        }

        // Loading comes after selectedTrigger is read so that the first drawing of the rows
        // already highlights the stored trigger.
        loadData();
        fragmentList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AlertTrigger trigger = (AlertTrigger) adapter.getItem(position);

        // getChildCount counts only the rows on screen, not every item; rows scrolled in later are
        // styled by getView from selectedTrigger instead.
        for (int i = 0; i < fragmentList.getChildCount(); i++) {

            if (parent.getChildAt(i) != view) {
                deselectTrigger(fragmentList.getChildAt(i).findViewById(R.id.sensorIconTextView));
            } else {
                selectTrigger(fragmentList.getChildAt(i).findViewById(R.id.sensorIconTextView));
                // Setting selectedTrigger here keeps the highlight on recycled rows that getView
                // redraws later.
                selectedTrigger = trigger;
            }
        }

        // Update the alert model
        navigationController.getConfiguration().setAlarmTrigger(trigger);
        navigationController.markStepComplete();
    }

    /**
     * Replaces the adapter's whole list, and setData notifies the list to redraw; the cast holds
     * only while adapter is the instance getAdapter created.
     */
    protected void loadData() {
        ((AlertTriggerAlarmAdapter) adapter).setData(triggerHelper.getAlarmTriggers());
    }

    /**
     * findViewById can return null for a row without that view, in which case the row is left
     * unchanged.
     */
    public void deselectTrigger(View v) {

        if (v != null) {
            TextView view = (TextView) v;
            view.setTextColor(getResources().getColor(R.color.ls_grey));
            view.setTypeface(FontManager.getDefaultFont(getActivity()));
        }
    }

    /**
     * Expects a non-null TextView, as both callers pass the row's sensorIconTextView.
     */
    public void selectTrigger(View v) {
        TextView view = (TextView) v;
        view.setTextColor(getResources().getColor(R.color.ls_lighter_blue));
        view.setTypeface(FontManager.getBoldFont(getActivity()));
    }

    public class AlertTriggerAlarmAdapter extends BaseAdapter {

        Context context;
        /**
         * Null until setData runs; getCount reports 0 then, so the list shows no rows and getItem
         * and getView are not asked for any.
         */
        List<AlertTrigger> items;

        public AlertTriggerAlarmAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<AlertTrigger> items) {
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
            AlertTrigger trigger = items.get(position);

            // A row is inflated only when no recycled view is offered; a recycled row reuses the
            // holder kept in its tag and keeps its old text and style, so everything below must be
            // set again on each call.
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
            // The same list-item layout carries an icon, which is hidden here on every call since
            // a recycled row may come in visible.
            viewHolder.iconImageView.setVisibility(View.GONE); // Don't show icons for alarm triggers

            sensorIconTextView.setText(trigger.getTriggerName());

            // Matching by trigger name rather than object identity lets a trigger read from the
            // configuration highlight the freshly loaded list entry that has the same name.
            if (selectedTrigger != null && trigger.getTriggerName().equals(selectedTrigger.getTriggerName()))
                selectTrigger(sensorIconTextView);
            else
                deselectTrigger(sensorIconTextView);

            return convertView;
        }
    }
}
