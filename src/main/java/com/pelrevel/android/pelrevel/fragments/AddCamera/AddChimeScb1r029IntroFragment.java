/*
 * Supplies the intro screen for the extender chime by overriding AddDoorbellIntroFragment's
 * getters for the title, image, estimated time and list height. Its checklist is built in
 * loadOptions rather than getOptionList.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera;

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellIntroFragment;
import com.pelrevel.phone.R;

import java.util.ArrayList;

public class AddChimeScb1r029IntroFragment extends AddDoorbellIntroFragment {
    @Override
    public final ArrayList loadOptions() {
        // Fragment.getString needs the fragment to be attached to a context and throws
        // IllegalStateException otherwise, since this method has no null check like the camera
        // intro's.
        ArrayList arrayList = new ArrayList();

        arrayList.add(getString(R.string.extender_chime));
        arrayList.add(getString(R.string.open_outlet));
        arrayList.add(getString(R.string.your_wifi_network_password));

        return arrayList;
    }

    @Override
    public final int getEstimatedTimeResource() {
        return R.string.estimated_time_10_mins;
    }

    @Override
    public final int getImageResource() {
        return R.drawable.sb_chimer_scb1r0_29;
    }

    @Override
    public final int getListHeight() {
        return -2;
    }

    @Override
    public final int getTitleResource() {
        return R.string.extender_chime;
    }
}
