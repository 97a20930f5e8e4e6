/*
 * Builds a settings category menu: on each resume it empties settingsMenu and inflates one row per
 * string in settings_categories, pairing each title with the icon at the same index in the static
 * icons list. A row click posts a CategoryChangedEvent with that category's name on the bus, and
 * the "Alerts" entry is left out when the push service is disabled. categories is loaded in
 * onActivityCreated, which runs before onResume, and the inflater kept from onCreateView builds
 * the rows.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.utils.BusProvider;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    LinearLayout settingsMenu;
    LayoutInflater layoutInflater;
    String[] categories;
    /**
     * Shared by all instances and filled once in the static block; entry i must match string i of
     * settings_categories, and icons.get throws for any index past the seventh.
     */
    static ArrayList<Integer> icons = new ArrayList<Integer>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        layoutInflater = inflater;
        Views.inject(this, view);
        return view;
    }

    static {
        icons.add(R.drawable.settings_consol_icon);
        icons.add(R.drawable.settings_sensor_icon);
        icons.add(R.drawable.settings_camera_icon);
        icons.add(R.drawable.settings_user_icon);
        icons.add(R.drawable.ic_secevents_event_16);
        icons.add(R.drawable.settings_system_icon);
        icons.add(R.drawable.settings_account_icon);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        categories = getResources().getStringArray(R.array.settings_categories);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // Remove all views and re add them all
        settingsMenu.removeAllViews();

        for (int index = 0; index < categories.length; index++) {

            // skip alerts if push service isn't enabled
            if (categories[index].equals("Alerts")
                    && !PelreVelApplication.getInstance().pushServiceEnabled()) {
                continue;
            }
            // Inflating with a null parent drops the layout parameters of the row's XML root,
            // which is why they are set explicitly on the next lines.
            LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.list_item_settings_categories, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0.16f);
            layout.setLayoutParams(params);
            // The tag holds the index in the string array, not the row's position, so skipping
            // Alerts does not shift later rows. If Alerts were at index 4, the next row would
            // carry tag 5 and show title 5 and icon 5.
            layout.setTag(index);

            TextView title = (TextView) layout.findViewById(R.id.settings_category_title);
            title.setText(categories[index]);

            ImageView icon = (ImageView) layout.findViewById(R.id.settings_category_icon);
            icon.setImageResource(icons.get(index));

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the index back from the clicked view's tag to pick the category name.
                    BusProvider.getInstance().post(new SettingsEvents.CategoryChangedEvent(categories[(Integer) v.getTag()]));
                }
            });

            settingsMenu.addView(layout);
        }
    }

    public void setInitialSelection(String string) {
    }
}
