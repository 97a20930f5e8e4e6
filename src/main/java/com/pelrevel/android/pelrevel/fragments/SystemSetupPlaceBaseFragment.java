/*
 * Builds the base-placement onboarding step: it inflates a setup layout, fills in the placement
 * title, description and image, and labels the primary button Next. Tapping that button calls the
 * inherited notifyNextTapped and does nothing else. The view is built once and no state is kept.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public class SystemSetupPlaceBaseFragment extends SystemSetupFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_system_setup_ot2, container, false);

        DTVTextView headerTitle = ((DTVTextView) v.findViewById(R.id.onboard_fragment_header_title));
        headerTitle.setText(R.string.place_base_fragment_title);

        DTVTextView headerDescription = ((DTVTextView) v.findViewById(R.id.onboard_fragment_header_description));
        headerDescription.setText(R.string.place_base_fragment_description);

        AppCompatImageView base = (AppCompatImageView) v.findViewById(R.id.onboard_fragment_header_image);
        base.setImageResource(R.drawable.base_placement);

        // The primary action view is used here only as a DTVTextView, so just its text and a click
        // listener are set on it.
        DTVTextView primaryButton = (DTVTextView) v.findViewById(R.id.primary_action_button);
        primaryButton.setText(R.string.next);
        primaryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                notifyNextTapped();
            }
        });

        return v;
    }
}
