/*
 * Shows cursor rows as a single-choice list. Each row shows the first display column's text and,
 * when a second column is set, a description that a subclass derives from that column's int. The
 * selection is a cursor position; the setters find a row by id, store its position and redraw.
 * getView records the position being drawn so bindView can mark the selected row, and
 * setDisplayProjection must run before rows are bound or a key is read.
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
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.utils.BusProvider;

public abstract class MasterAdapter extends CursorAdapter {

    private static final String TAG = MasterAdapter.class.getCanonicalName();
    /**
     * Set by getView just before the base class binds that row, so bindView sees the position it
     * is drawing.
     */
    int currentCursorPosition = -1;
	/**
	 * -1 means no selection; moveToPosition(-1) fails, so getSelectedItemKey then returns null.
	 */
	int selectedPosition = -1;

	/**
	 * Index 0 names the key column shown as text; the optional index 1 names the int column passed
	 * to getDescription.
	 */
	String[] projection;

	public MasterAdapter(Context context, Cursor c) {

		super(context, c, 0);
	}

	public MasterAdapter(Context context, Cursor c, String string) {
		super(context, c, 0);
	}

	public void setDisplayProjection(String[] displayProjection) {
		this.projection = displayProjection;
	}

	public String[] getProjection() {
		return projection;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

    public String getSelectedItemKey() {
        Cursor cursor = getCursor();
        if (cursor.moveToPosition(selectedPosition) && projection.length > 0)
            return cursor.getString(cursor.getColumnIndex(projection[0]));
        return null;
    }

    /**
     * Selects the first row whose "type" text equals deviceType and whose idColumn equals id; with
     * no match the selection stays as it was.
     */
    public void setSelectedDevice(String deviceType, String idColumn, int id) {

        Cursor cursor = getCursor();
        for (int i = 0; i < cursor.getCount(); i++) {
            if (cursor.moveToPosition(i)
                    && deviceType.equals(cursor.getString(cursor.getColumnIndex("type")))
                    && id == cursor.getInt(cursor.getColumnIndex(idColumn))) {
                setSelectedPosition(i);
                break;
            }
        }
    }

	/**
	 * Like setSelectedDevice but matches idColumn only; a match also posts a UserChangedEvent with
	 * the row position.
	 */
	public void setSelectedUser(String idColumn, int id) {

        Cursor cursor = getCursor();
        for (int i = 0; i < cursor.getCount(); i++) {
            if (cursor.moveToPosition(i)
                    && id == cursor.getInt(cursor.getColumnIndex(idColumn))) {
                setSelectedPosition(i);
                sendUserChangedEvent(i);
                break;
            }
        }
	}

    void sendUserChangedEvent(int position) {
        BusProvider.getInstance().post(new SettingsEvents.UserChangedEvent(position));
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder holder = (ViewHolder) view.getTag();

        String key = cursor.getString(cursor.getColumnIndex(projection[0]));
        holder.text1.setText(key);
        // Hidden first so a recycled row doesn't keep an old description when there is no second
        // column.
        holder.text2.setVisibility(View.GONE);
        holder.listSelector.setSelected((currentCursorPosition == selectedPosition));

        if (projection.length > 1) {
            int id = cursor.getInt(cursor.getColumnIndex(projection[1]));

            String description = getDescription(id);
            holder.text2.setText(description);
            holder.text2.setVisibility(View.VISIBLE);
        }
    }

	protected abstract String getDescription(int id);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentCursorPosition = position;
		return super.getView(position, convertView, parent);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(R.layout.master_settings, parent, false);

		ViewHolder holder = new ViewHolder();
		holder.text1 = (TextView) view.findViewById(R.id.text1);
		holder.text2 = (TextView) view.findViewById(R.id.text2);
		holder.listSelector = view.findViewById(R.id.v_select);
		view.setTag(holder);

		return view;
	}
	
	public class ViewHolder {
		public TextView text1;
		public TextView text2;
		public ImageView icon;
		public View listSelector;
	}
}
