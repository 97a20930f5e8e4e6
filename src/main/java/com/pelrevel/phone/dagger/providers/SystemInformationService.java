/*
 * Answers feature questions from local data. It reports whether a BaseV3 unit is present in the
 * devices provider, whether remote device adding is switched on in the application preferences,
 * and whether the add-device button resource is enabled. The add-device checks combine these
 * answers.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.database.DevicesProvider;

public class SystemInformationService {
    Context context;

    public SystemInformationService(Context context) {
        this.context = context;
    }

    public boolean doesAllowAddDeviceForSensors() {
        return isRemoteDeviceEnabled();
    }

    /**
     * Devices also need a BaseV3, while sensors only need the preference.
     */
    public boolean doesAllowAddDeviceForDevices() {
        return hasBaseV3() && isRemoteDeviceEnabled();
    }

    public boolean hasBaseV3() {
        int count;
        ContentResolver contentResolver = context.getContentResolver();

        Cursor bv3TableCursor = contentResolver.query(DevicesProvider.BaseV3s.CONTENT_URI,
                DevicesProvider.BaseV3s.PROJECTION_BASEV3_INFO, null, null, null);
        count = bv3TableCursor.getCount();
        bv3TableCursor.close();

        // The controllers table is checked only when the BaseV3s table is empty, and any one
        // matching controller row is enough.
        if (count == 0)
        {
            // Fall back to a controller of the BaseV3 subtype
            Cursor controllerTableCursor = contentResolver.query(DevicesProvider.Controllers.CONTENT_URI,
                    new String[]{"subtype"},
                    "subtype = ?", new String[]{"11"},
                    null);
            count = controllerTableCursor.getCount();
            controllerTableCursor.close();
        }
        return count > 0;
    }

    public boolean shouldLayoutIncludeAddDeviceButton() {
        return PelreVelApplication.getInstance().getResources().getBoolean(R.bool.add_device_button_visible);
    }

    /**
     * A missing preference reads as false, so adding stays off until the preference is set.
     */
    boolean isRemoteDeviceEnabled() {
        return PelreVelApplication.getInstance().getApplicationPreferences().getBoolean("remote_device_add", false);
    }
}
