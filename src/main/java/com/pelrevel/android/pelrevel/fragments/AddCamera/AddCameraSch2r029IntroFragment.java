/*
 * Supplies the intro screen of the indoor camera setup flow by overriding
 * AddDoorbellIntroFragment's getters for the title, description, estimated time, image, list
 * height and checklist. The superclass decides how and when these values are read. This class
 * returns string and drawable resource ids, plus a list built from strings looked up through the
 * host activity.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera;

import android.content.Context;

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellIntroFragment;
import com.pelrevel.phone.R;

import java.util.ArrayList;

public class AddCameraSch2r029IntroFragment extends AddDoorbellIntroFragment {
    @Override
    public final int getDescriptionResource() {
        return R.string.make_sure_you_have;
    }

    @Override
    public final int getEstimatedTimeResource() {
        return R.string.estimated_time_15_mins;
    }

    @Override
    public final int getImageResource() {
        return R.drawable.sb_camera_indoor_sch2r0_29;
    }

    @Override
    public final int getListHeight() {
        return -2;
    }

    @Override
    public final ArrayList getOptionList() {

        ArrayList arrayList = new ArrayList();
        Context context = getActivity();
        // If getActivity() returns null, an empty list is returned rather than reading strings without a
        // context.
        if (context == null) return new ArrayList();

        // The returned list keeps this order, and the title string indoor_camera is reused as its
        // first item.
        arrayList.add(context.getString(R.string.indoor_camera));
        arrayList.add(context.getString(R.string.power_adapter_included));
        arrayList.add(context.getString(R.string.your_wifi_network_password));

        return arrayList;
    }

    @Override
    public final int getTitleResource() {
        return R.string.indoor_camera;
    }
}
