/*
 * Configures the indoor camera placement step by overriding AddDoorbellPlaceFragment's getters for
 * the title, description and illustration, returning indoor-specific string and drawable resource
 * ids; all other placement behavior comes from the superclass.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera;

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellPlaceFragment;
import com.pelrevel.phone.R;

public class AddCameraSch2r029PlaceFragment extends AddDoorbellPlaceFragment {
    @Override
    public final int getDescriptionResource() {
        return R.string.ss_camera_indoor_place_fragment_description;
    }

    @Override
    public final int getImageResource() {
        return R.drawable.sb_place_indoor_sch2r0_29;
    }

    @Override
    public final int getTitleResource() {
        return R.string.ss_camera_indoor_place_fragment_title;
    }
}
