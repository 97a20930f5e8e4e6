/*
 * Builds the get-started screen of base installation from the shared fragment_system_setup_ot2
 * layout. It fills the header title, description and image and labels the primary button. The
 * button's only job is to tell the listener to move to the next setup step.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrevel.android.pelrevel.utils.ViewUtils;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public class SystemSetupBaseInstallGetStartedFragment extends SystemSetupFragment {
    public SystemSetupBaseInstallGetStartedFragment() {
        super();
    }

    //***************************************************************************************************************//
    // Fragment lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_setup_ot2, container, false);

        // Setup the header title and description edits
        ((DTVTextView)view.findViewById(R.id.onboard_fragment_header_title)).setText(
                R.string.onboarding_step_one_title);
        ((DTVTextView)view.findViewById(R.id.onboard_fragment_header_description)).setText(
                R.string.install_base_get_started_fragment_description);
        // Setup header image
        AppCompatImageView setupOTImage = view.findViewById(R.id.onboard_fragment_header_image);
        // The image goes through ViewUtils. Center-crop scaling enlarges it evenly until it covers
        // the whole header, trimming whatever overflows the view's aspect ratio.
        ViewUtils.setImageResource(setupOTImage, R.drawable.sb_base_with_plant_placeholder);
        setupOTImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Setup the bottom action button
        DTVTextView getStarted = view.findViewById(R.id.primary_action_button);
        getStarted.setText(R.string.get_started);
        // A tap calls notifyNextTapped, which does nothing if no listener is attached.
        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyNextTapped();
            }
        });

        return view;
    }


}
