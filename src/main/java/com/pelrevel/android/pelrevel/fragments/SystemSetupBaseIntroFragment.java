/*
 * Builds the base introduction screen. It shows header texts and an image, a Get Started button
 * that advances setup, a four-item checklist and an estimated-time label. The checklist strings
 * are loaded through the fragment's context and shown with SBOnboardListAdapter. The list and the
 * time label are each looked up by id and filled only when the layout contains them.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrevel.android.pelrevel.adapters.SBOnboardListAdapter;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

import java.util.ArrayList;

public class SystemSetupBaseIntroFragment extends SystemSetupFragment {
    public SystemSetupBaseIntroFragment() {
        super();
    }

    //***************************************************************************************************************//
    // Fragment lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_setup_base_step2_list, container, false);

        // Setup header title and description text
        ((DTVTextView)view.findViewById(R.id.onboard_fragment_header_title)).setText(R.string.base_intro_fragment_title);
        ((DTVTextView)view.findViewById(R.id.onboard_fragment_header1_description)).setText(R.string.your_base_is_most_important_piece);
        ((DTVTextView)view.findViewById(R.id.onboard_fragment_header_description)).setText(R.string.make_sure_you_have);


        AppCompatImageView baseImage = view.findViewById(R.id.onboard_fragment_header_image);
        baseImage.setImageResource(R.drawable.base_led);

        // Setup the bottom action button
        DTVTextView nextButton = view.findViewById(R.id.primary_action_button);
        nextButton.setText(R.string.get_started);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyNextTapped();
            }
        });

        // get a context for use below
        Context context = getContext();

        // setup the list view if it provided
        ListView listView = view.findViewById(R.id.list_view);
        // getContext can return null when the fragment is detached, and the layout may lack a
        // list. With a list but no context, the list is made invisible instead of showing empty
        // rows; with no list, nothing happens.
        if (context != null && listView != null) {
            // Order here is display order: the two base intro steps, then the power adapter item,
            // then the Wi-Fi password item.
            ArrayList<String> listItems = new ArrayList<>();
            listItems.add(context.getString(R.string.base_intro_step_one_text));
            listItems.add(context.getString(R.string.base_intro_step_two_text));
            listItems.add(context.getString(R.string.power_adapter_included));
            listItems.add(context.getString(R.string.your_wifi_network_password));

            listView.setAdapter(new SBOnboardListAdapter(context, listItems));
        } else if (listView != null) {
            // hide the list view just in case we did not properly configure it above
            listView.setVisibility(View.INVISIBLE);
        }


        DTVTextView estimatedTimeTextView = view.findViewById(R.id.estimatedTimeTextView);
        // The time label is optional in this layout, so a missing view is skipped rather than
        // dereferenced.
        if (estimatedTimeTextView != null) {
            estimatedTimeTextView.setText(R.string.estimated_time_20_mins);
        }


        return view;
    }
}
