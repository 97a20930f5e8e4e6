/*
 * Dialog base class that watches the devices content provider and reports when a device appears or
 * disappears while the dialog is open. A CursorLoader delivers device rows. Each new result is
 * compared by name with the previous one, and the first difference goes to onDeviceAdded or
 * becomes a DeviceDeletedEvent on the bus. The latest cursor is kept as the baseline for the next
 * comparison.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.database.Cursor;
import android.database.CursorJoiner;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.pelrevel.android.pelrevel.database.DeviceType;
import com.pelrevel.android.pelrevel.database.DevicesProvider;
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent;
import com.pelrevel.android.pelrevel.utils.BusProvider;

import java.util.Iterator;

public abstract class DeviceMonitoringDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Previous load result, used as the left side of the comparison; null before the first load
     * and after a reset.
     */
    public Cursor deviceCursor;


    public DeviceMonitoringDialogFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 is the only loader; onCreateLoader ignores the id anyway.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args)
    {
        // Projects only the columns onLoadFinished reads, with no selection or sort order given.
        return new CursorLoader(getActivity(), DevicesProvider.Devices.CONTENT_URI, new String[]{
                "devices._id",
                "name",
                "type",
                "subtype",
                "deviceId"}, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader loader) { this.deviceCursor = null; }

    @Override
    public void onLoadFinished(Loader loader, Object f)
    {
        Cursor deviceCursor = (Cursor)f;
        // Results that arrive while the fragment is not attached are neither compared nor kept as
        // the baseline.
        if (isAdded())
        {
            // Stops at the first added or removed device
            boolean deviceChanged = false;
            // On the first load there is no baseline, so nothing is reported and the cursor only
            // becomes the baseline.
            if (this.deviceCursor != null) {
                CursorJoiner joiner = new CursorJoiner(this.deviceCursor, new String[]{"name"}, deviceCursor, new String[]{"name"});
                Iterator i = joiner.iterator();
                while (i.hasNext()) {
                    // With old names {A,B} and new names {A,B,C}, the joiner yields BOTH, BOTH and
                    // then RIGHT for C, so onDeviceAdded gets C's type and "C".
                    CursorJoiner.Result r = (CursorJoiner.Result)i.next();
                    switch (r)
                    {
                        case RIGHT:
                            int deviceId = deviceCursor.getInt(deviceCursor.getColumnIndex("deviceId"));
                            String type = deviceCursor.getString(deviceCursor.getColumnIndex("type"));
                            int subtype = deviceCursor.getInt(deviceCursor.getColumnIndex("subtype"));
                            onDeviceAdded(type, deviceCursor.getString(deviceCursor.getColumnIndex("name")));
                            deviceChanged = true;
                        break;
                        case LEFT:
                            // LEFT means the name exists only in the old cursor, which the joiner
                            // has positioned on that row, so its type and deviceId come from the
                            // old cursor.
                            BusProvider.getInstance().post(new DeviceDeletedEvent(DeviceType.fromString(this.deviceCursor.getString(this.deviceCursor.getColumnIndex("type"))), this.deviceCursor.getInt(this.deviceCursor.getColumnIndex("deviceId")), ""));
                            deviceChanged = true;
                        break;
                    }
                    // Only one add or remove is reported per load; any further changes in the same
                    // result are not reported.
                    if (deviceChanged == true) {
                        break;
                    }
                }

            }
            // The joiner moved the new cursor's position, so it is rewound before it is kept as
            // the baseline.
            deviceCursor.moveToFirst();
            this.deviceCursor = deviceCursor;
        }
    }

    /**
     * Subclasses get the new device's type string and name; removals are not passed to this method
     * but posted on the bus instead.
     */
    public abstract void onDeviceAdded(String type, String name);
}
