/*
 * Renders a fixed set of settings categories, inflating each row from a caller-supplied layout and
 * setting only its icon. The icon is picked by row position from a static list of six drawables,
 * so the category order must match the icon order. selectedPos is stored, and setSelectedPosition
 * changes it and triggers a redraw.
 */
package com.pelrevel.phone.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;

import java.util.ArrayList;

public class CategoryBaseAdapter extends BaseAdapter {

    /**
     * Indexed by row position in getView, so the categories array must not have more than six
     * entries.
     */
    static ArrayList<Integer> icons;
    static {
        icons = new ArrayList<Integer>();
        icons.add(R.drawable.settings_consol_icon);
        icons.add(R.drawable.settings_sensor_icon);
        icons.add(R.drawable.settings_camera_icon);
        icons.add(R.drawable.settings_user_icon);
        icons.add(R.drawable.settings_system_icon);
        icons.add(R.drawable.settings_account_icon);
    }

    private int layoutId;
    private String[] categories;
    private int selectedPos = 0;

    public CategoryBaseAdapter(String[] categories, int layoutId, int initialPosition) {
        this.categories = categories;
        this.layoutId = layoutId;
        this.selectedPos = initialPosition;
    }

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public Object getItem(int position) {
        return categories[position];
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports the same id, 0.
        return 0;
    }
    
    public void setSelectedPosition(int pos){
    	selectedPos = pos;
    	notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            v = vi.inflate(layoutId, parent, false);
        }
        
        ImageView icon = (ImageView) v.findViewById(R.id.settings_category_icon);
        // The drawable is loaded through the application instance's resources, not the parent's
        // context.
        icon.setImageDrawable(PelreVelApplication.getInstance().getResources().getDrawable(
        		icons.get(position)));
        
        return v;
    }
}
