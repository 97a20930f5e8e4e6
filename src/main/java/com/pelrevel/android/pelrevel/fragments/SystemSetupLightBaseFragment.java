/*
 * Builds one onboarding step with the light-base title, description and image, a tip panel, and
 * two buttons. The primary button moves the setup flow on through the inherited notifyNextTapped.
 * The secondary button opens the knowledge base screen. A one-row list repeats the tip text when a
 * Context is available, and the estimated-time area is hidden. All wiring happens once in
 * onCreateView, and the fragment keeps no fields.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.pelrevel.android.pelrevel.activities.KnowledgeBaseActivity;
import com.pelrevel.android.pelrevel.adapters.SBOnboardListAdapter;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

import java.util.ArrayList;

public class SystemSetupLightBaseFragment extends SystemSetupFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_system_setup_ot4_tip, container, false);

        DTVTextView headerTitle = ((DTVTextView) v.findViewById(R.id.onboard_fragment_header_title));
        headerTitle.setText(R.string.light_base_fragment_title);

        DTVTextView headerDescription = ((DTVTextView) v.findViewById(R.id.onboard_fragment_header_description));
        headerDescription.setText(R.string.light_base_fragment_description);

        AppCompatImageView base = (AppCompatImageView) v.findViewById(R.id.onboard_fragment_header_image);
        base.setImageResource(R.drawable.base_led);

        DTVTextView infoTitle = (DTVTextView) v.findViewById(R.id.info_title);
        infoTitle.setText(R.string.keep_in_mind);

        DTVTextView infoText = (DTVTextView) v.findViewById(R.id.info_description);
        infoText.setText(R.string.light_base_step_one_text);

        AppCompatImageView infoIcon = (AppCompatImageView) v.findViewById(R.id.info_icon);
        infoIcon.setImageResource(R.drawable.ic_bulb_off);
        // Reads the icon's current layout width as a dip value and converts it to pixels, so a
        // width of 24 on a screen with density 2.0 becomes 48.
        int newSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                infoIcon.getLayoutParams().width, getResources().getDisplayMetrics());
        // Height and width both take the new size, which makes the icon square; requestLayout then
        // applies the changed params.
        infoIcon.getLayoutParams().height = newSize;
        infoIcon.getLayoutParams().width = newSize;
        infoIcon.requestLayout();

        DTVButton primaryButton = (DTVButton) v.findViewById(R.id.primary_action_button);
        primaryButton.setText(R.string.the_light_is_on);
        primaryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The tap does nothing else here; moving to the next step is left to the inherited
                // notifyNextTapped.
                notifyNextTapped();
            }
        });

        DTVButton secondaryButton = (DTVButton) v.findViewById(R.id.secondary_action_button);
        secondaryButton.setText(R.string.im_not_sure);
        // Set to VISIBLE explicitly, so the button shows whatever visibility the layout file gives
        // it.
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the tap arrives.
                final FragmentActivity activity = requireActivity();
                KnowledgeBaseActivity.Companion.launch(activity, true);
            }
        });

        ListView listView = (ListView)v.findViewById(R.id.list_view);
        SBOnboardListAdapter adapter;
        final ArrayList<String> array = new ArrayList();
        Context context = getContext();
        // The list is filled only when both the Context and the list view exist. With no Context
        // it is made INVISIBLE, which keeps its space, and with no list view nothing happens.
        if (context != null && listView != null) {
            array.add(context.getString(R.string.light_base_step_one_text));

            adapter = new SBOnboardListAdapter(context, array);
            listView.setAdapter(adapter);
        } else if (listView != null) {
            listView.setVisibility(View.INVISIBLE);
        }

        View estimatedTimeLayout = v.findViewById(R.id.estimatedTimeLayout);
        if (estimatedTimeLayout != null) {
            // INVISIBLE rather than GONE, so the hidden area still takes up its space in the
            // layout.
            estimatedTimeLayout.setVisibility(View.INVISIBLE);
        }
        return v;
    }
}
