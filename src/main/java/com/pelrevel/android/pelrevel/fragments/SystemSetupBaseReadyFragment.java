/*
 * Builds the base-ready screen from the shared ot2 layout and picks the wording of its single
 * button. When the host activity is SystemSetupBaseActivity and the stored
 * addingBaseFromCameraOnly preference is true, the button reads finish setup. In every other case,
 * including any other host activity, it offers to start account setup. Either way, a tap only
 * tells the listener to go to the next step.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrevel.android.pelrevel.activities.SystemSetupBaseActivity;
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public class SystemSetupBaseReadyFragment extends SystemSetupFragment {
    public SystemSetupBaseReadyFragment() {
        super();
    }

    //***************************************************************************************************************//
    // Fragment lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_setup_ot2, container, false);

        // Setup the header title and description edits
        ((DTVTextView)view.findViewById(R.id.onboard_fragment_header_title)).setText(
                R.string.system_ready_base_fragment_title);
        ((DTVTextView)view.findViewById(R.id.onboard_fragment_header_description)).setText(R.string.system_ready_fragment_description);

        // Setup header image
        AppCompatImageView setupOTImage = view.findViewById(R.id.onboard_fragment_header_image);
        setupOTImage.setImageResource(R.drawable.base_led);

        DTVTextView getStarted = view.findViewById(R.id.primary_action_button);

        // add a check to make sure this isn't a devices that was added via camera
        boolean addedFromCameraOnly = false;
        // The preference is read only for this host activity; in any other activity the flag stays
        // false, whatever is stored. A missing key also reads as false.
        if (getActivity() instanceof SystemSetupBaseActivity) {
            addedFromCameraOnly = ApplicationStateManager.sharedInstance.getPreferences().getBoolean("addingBaseFromCameraOnly", false);
        }

        if (addedFromCameraOnly) {
            getStarted.setText(R.string.finish_setup);
        }
        else {
            getStarted.setText(R.string.system_ready_start_account_setup);
        }

        // The label differs between the two cases, but the tap action is the same; the listener
        // decides what comes next.
        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyNextTapped();
            }
        });

        return view;
    }
}
