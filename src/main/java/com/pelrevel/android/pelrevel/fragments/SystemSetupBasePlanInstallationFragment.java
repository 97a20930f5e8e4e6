/*
 * Builds the installation-planning screen of base setup from the fragment_system_setup_ot4_list
 * layout. It shows header text and an image, a Get Started button that advances setup, and a
 * three-step list filled through SBOnboardListAdapter. Unlike the intro screen, it hides both the
 * estimated-time text and its icon, since this step shows no time estimate.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrevel.android.pelrevel.adapters.SBOnboardListAdapter;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

import java.util.ArrayList;

public class SystemSetupBasePlanInstallationFragment extends SystemSetupFragment {
    public SystemSetupBasePlanInstallationFragment() {
        super();
    }

    //***************************************************************************************************************//
    // Fragment lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_setup_ot4_list, container, false);

        // Setup the header title and description text
        ((DTVTextView)view.findViewById(R.id.onboard_fragment_header_title)).setText(R.string.install_base_plan_fragment_title);
        ((DTVTextView)view.findViewById(R.id.onboard_fragment_header_description)).setText(R.string.install_base_plan_fragment_description);

        // Setup header image
        AppCompatImageView setupOTImage = view.findViewById(R.id.onboard_fragment_header_image);
        setupOTImage.setImageResource(R.drawable.setup_base);

        // Setup the bottom action button
        TextView getStartedTextView = view.findViewById(R.id.primary_action_button);
        getStartedTextView.setText(getString(R.string.get_started));
        // A tap calls notifyNextTapped, which does nothing when no listener is attached.
        getStartedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyNextTapped();
            }
        });

        // get a context for use below
        Context context = getContext();

        // setup the list view if it provided
        ListView listView = view.findViewById(R.id.list_view);
        // With both a context and a list, the three plan steps are shown in order. With a list but
        // no context, the list is hidden so that no empty rows appear.
        if (context != null && listView != null) {
            ArrayList<String> listItems = new ArrayList<>();
            listItems.add(context.getString(R.string.install_base_plan_step_one_text));
            listItems.add(context.getString(R.string.install_base_plan_step_two_text));
            listItems.add(context.getString(R.string.install_base_plan_step_three_text));

            listView.setAdapter(new SBOnboardListAdapter(context, listItems));
        } else if (listView != null) {
            // hide the list view just in case we did not properly configure it above
            listView.setVisibility(View.INVISIBLE);
        }

        // hide the 'estimated time' header items on this fragment
        view.findViewById(R.id.estimatedTimeTextView).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.estimatedTimeIcon).setVisibility(View.INVISIBLE);

        return view;
    }
}
