/*
 * Binds the fragment_system_setup_ot2_tip layout, rooted in a LinearLayout, to its header views, a
 * DTVButton and a nested binding for an included view_info layout. inflate inflates the root
 * detached, adds it to parent when asked, and calls bind. bind checks five ids in order, wraps the
 * view_info view in a ViewInfoWhiteFillBinding, and throws if any required view is absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentSystemSetupOt2TipBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DTVTextView onboardFragmentHeaderTitle;

    @NonNull
    public final DTVTextView onboardFragmentHeaderDescription;

    @NonNull
    public final AppCompatImageView onboardFragmentHeaderImage;

    /**
     * Holds the ViewInfoWhiteFillBinding that bind builds from the view_info child, not the view
     * itself.
     */
    @NonNull
    public final ViewInfoWhiteFillBinding viewInfo;

    @NonNull
    public final DTVButton primaryActionButton;

    public FragmentSystemSetupOt2TipBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull AppCompatImageView onboardFragmentHeaderImage, @NonNull ViewInfoWhiteFillBinding viewInfo, @NonNull DTVButton primaryActionButton) {
        this.rootView = rootView;
        this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
        this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
        this.onboardFragmentHeaderImage = onboardFragmentHeaderImage;
        this.viewInfo = viewInfo;
        this.primaryActionButton = primaryActionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSystemSetupOt2TipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSystemSetupOt2TipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false, so bind always receives the layout root rather than parent.
        View root = inflater.inflate(R.layout.fragment_system_setup_ot2_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSystemSetupOt2TipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.onboard_fragment_header_title;
            DTVTextView onboardFragmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (onboardFragmentHeaderTitle == null) {
                break missingId;
            }

            id = R.id.onboard_fragment_header_description;
            DTVTextView onboardFragmentHeaderDescription = ViewBindings.findChildViewById(rootView, id);
            if (onboardFragmentHeaderDescription == null) {
                break missingId;
            }

            id = R.id.onboard_fragment_header_image;
            AppCompatImageView onboardFragmentHeaderImage = ViewBindings.findChildViewById(rootView, id);
            if (onboardFragmentHeaderImage == null) {
                break missingId;
            }

            id = R.id.view_info;
            // Looked up as a plain View, because only its presence is checked before it is handed
            // to the nested binding.
            View viewInfo = ViewBindings.findChildViewById(rootView, id);
            if (viewInfo == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind always receives an existing view.
            ViewInfoWhiteFillBinding binding_viewInfo = ViewInfoWhiteFillBinding.bind(viewInfo);

            // Checked after the nested binding is built, so a layout missing primary_action_button
            // fails only after view_info has been bound.
            id = R.id.primary_action_button;
            DTVButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryActionButton == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; otherwise ClassCastException is
            // thrown after all lookups succeed.
            return new FragmentSystemSetupOt2TipBinding((LinearLayout) rootView, onboardFragmentHeaderTitle, onboardFragmentHeaderDescription, onboardFragmentHeaderImage, binding_viewInfo, primaryActionButton);
        }
        // Example: if view_info is absent, the three header checks pass, the fourth one breaks,
        // and the message names view_info.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
