/*
 * Lists the system settings categories for the master pane and announces the chosen one on the
 * event bus. The category names come from one of four string-array resources, chosen by whether
 * the app runs on a console and whether the base is V3. They are wrapped in a cursor with "_id"
 * and "name" columns and handed to the adapter. Clicking a row posts a SystemSettingChangedEvent
 * carrying the selected key.
 */
package com.pelrevel.phone.fragments;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.DefaultMasterAdapter;
import com.pelrevel.phone.adapters.MasterAdapter;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.utils.BusProvider;
import com.squareup.otto.Bus;

public class SystemMasterFragment extends MasterFragment {

    static final String TAG = SystemMasterFragment.class.getCanonicalName();

    @Override
    protected MasterAdapter createAdapter() {
        return new DefaultMasterAdapter(getActivity(), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHeader(R.string.system);
        // Matches the "name" column of the cursor built in setAdapter.
        setDisplayProjection(new String[]{"name"});
        setAdapter();

    }


    private void setAdapter() {
        String[] items = getSystemMasterCategoryNames();
        // Row ids are just positions; for example, names a, b and c become the rows (0, a), (1, b)
        // and (2, c).
        MatrixCursor categorysCursor = new MatrixCursor(new String[]{"_id", "name"}, items.length);
        int i = 0;
        for (String item : items) {
            categorysCursor.addRow(new Object[]{i++, item});
        }
        getAdapter().swapCursor(categorysCursor);
    }

    protected String[] getSystemMasterCategoryNames() {
        return getStringArray(getSystemMasterCategoryNamesResourceId());
    }

    public int getSystemMasterCategoryNamesResourceId() {
        // A console with a V3 base picks the V3 console list, a console without one picks the V2
        // console list, and the byod lists are chosen the same way.
        return isConsole() ? (isBaseV3() ? R.array.baseV3_system_master_console_list : R.array.baseV2_system_master_console_list) : (isBaseV3() ? R.array.baseV3_system_master_byod_list : R.array.baseV2_system_master_byod_list);
    }

    protected String[] getStringArray(int id) {
        return getActivity().getResources().getStringArray(id);
    }

    public boolean isConsole() {
        return PelreVelApplication.getInstance().isConsole();
    }

    public boolean isBaseV3() {
        return PelreVelApplication.getInstance().isBaseV3();
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        notifyToPromptDetailFragment();
    }

    public void notifyToPromptDetailFragment() {
        // No event is posted when nothing is selected and the key is null.
        String categoryName = getAdapter().getSelectedItemKey();
        if (categoryName != null) {
            getBusProvider().post(new SettingsEvents.SystemSettingChangedEvent(categoryName));
        }
    }

    public Bus getBusProvider() {
        return BusProvider.getInstance();
    }
}
