/*
 * Configures the chime placement step by overriding AddDoorbellPlaceFragment's getters for the
 * title, description and illustration resource ids; all other placement behavior comes from the
 * superclass.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera;

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellPlaceFragment;
import com.pelrevel.phone.R;

public class AddChimePlaceFragment extends AddDoorbellPlaceFragment {
    @Override
    public final int getDescriptionResource() {
        return R.string.add_chime_place_fragment_desc;
    }

    @Override
    public final int getImageResource() {
        return R.drawable.sb_chimer_plugin_scb1r0_29;
    }

    @Override
    public final int getTitleResource() {
        return R.string.add_chime_place_fragment_title;
    }
}
