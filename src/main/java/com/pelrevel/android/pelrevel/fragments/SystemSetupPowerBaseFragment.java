/*
 * Builds the power-base onboarding step on the same layout as the placement step, with its own
 * title, description and image. The header image gets new RelativeLayout params so that it is only
 * vertically centred. The primary button, labelled Next, calls the inherited notifyNextTapped.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public class SystemSetupPowerBaseFragment extends SystemSetupFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_system_setup_ot2, container, false);

        DTVTextView headerTitle = ((DTVTextView) v.findViewById(R.id.onboard_fragment_header_title));
        headerTitle.setText(R.string.power_base_fragment_title);

        DTVTextView headerDescription = ((DTVTextView) v.findViewById(R.id.onboard_fragment_header_description));
        headerDescription.setText(R.string.power_base_fragment_description);

        AppCompatImageView base = (AppCompatImageView) v.findViewById(R.id.onboard_fragment_header_image);
        base.setImageResource(R.drawable.power_base);
        // Center the image vertically only, not horizontally.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Passing 1 switches vertical centring on; passing 0 on the next line keeps horizontal
        // centring off.
        params.addRule(RelativeLayout.CENTER_VERTICAL,1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        // The new params replace the ones the layout file gave the image, so margins or other
        // rules from the XML no longer apply and the size falls back to wrap_content.
        base.setLayoutParams(params);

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
