/*
 * Configures the indoor camera naming step by overriding AddDoorbellNameFragment's getters for the
 * title, description and input hint string resources; the superclass supplies all other behavior.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera;

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellNameFragment;
import com.pelrevel.phone.R;

public class AddCameraSch2r029NameFragment extends AddDoorbellNameFragment {
    @Override
    public final int getDescriptionResource() {
        return R.string.add_camera_name_desc;
    }

    @Override
    public final int getHintResource() {
        return R.string.ss_camera_configure_name_hint;
    }

    @Override
    public final int getTitleResource() {
        return R.string.add_camera_name_fragment_title;
    }
}
