/*
 * Shows one list item per sensor row. DeviceInfo.newSensorInstance turns the cursor row into the
 * sensor's name, icon, problem text and problem icon, which fill the item's views. The row's id,
 * type and name are also copied into the view's holder. A tap then reports them to the registered
 * OnItemClickListener without reading the cursor, whose position has moved on by then.
 */
package com.pelrevel.phone.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.utils.DeviceInfo;

public class SensorStatusAdapter extends CursorAdapter {

    /**
     * Read at click time, so it can be set or replaced after rows are bound; while null, taps do
     * nothing.
     */
    private OnItemClickListener itemClickListener;

    public SensorStatusAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    public interface OnItemClickListener {
        public void onItemClick(int id, int type, String name);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        DeviceInfo sensorInfo = DeviceInfo.newSensorInstance(cursor);

        SensorHolder holder = (SensorHolder) view.getTag();
        holder.id = sensorInfo.id;
        holder.type = sensorInfo.type;
        holder.name = sensorInfo.name;

        // Each view is null-checked, so a layout lacking one of these ids still binds.
        if (holder.sensorIcon != null) {
            holder.sensorIcon.setImageResource(sensorInfo.deviceIconId);
            holder.sensorIcon.setSelected(true);
        }

        if (holder.sensorNameText != null)
            holder.sensorNameText.setText(sensorInfo.name);


        if (holder.sensorProblemText != null)
            holder.sensorProblemText.setText(sensorInfo.problemText);

        if (holder.sensorProblemIcon != null) {
            // A problem icon id of 0 or less hides the icon; INVISIBLE keeps its space in the
            // layout.
            if (sensorInfo.problemIconId > 0) {
                holder.sensorProblemIcon.setImageResource(sensorInfo.problemIconId);
                holder.sensorProblemIcon.setVisibility(View.VISIBLE);
            } else {
                holder.sensorProblemIcon.setVisibility(View.INVISIBLE);
            }
        }

        // A new listener is attached on every bind; it reads the holder from the tapped view, so
        // it reports the row currently bound there.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    SensorHolder elHolder = (SensorHolder) view.getTag();

                    itemClickListener.onItemClick(elHolder.id, elHolder.type, elHolder.name);
                }
            }
        });
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.list_item_security_system_sensor,
                parent, false);

        SensorHolder holder = new SensorHolder();
        holder.sensorIcon = (ImageView) view.findViewById(R.id.sensor_icon);
        holder.sensorProblemIcon = (ImageView) view.findViewById(R.id.sensor_problem_icon);
        holder.sensorNameText = (TextView) view.findViewById(R.id.sensor_name_text);
        holder.sensorProblemText = (TextView) view.findViewById(R.id.sensor_problem_text);
        view.setTag(holder);

        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Carries the bound row's data along with its views so the click handler can read the row
     * without the cursor.
     */
    public static class SensorHolder {

        public int id;
        public int type;
        public String name;
        public ImageView sensorIcon;
        public ImageView sensorProblemIcon;
        public TextView sensorNameText;
        public TextView sensorProblemText;

    }
}
