/*
 * Binds the fragment_system_setup_base_step2_list layout, rooted in a ConstraintLayout, to typed
 * text and image view fields. inflate inflates the layout without attaching it, adds the root to
 * parent if asked, and then hands the root to bind. bind looks up twelve child views by id and
 * throws if any one of them is absent. The fields are set only through the constructor, which bind
 * calls once every lookup has succeeded.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentSystemSetupBaseStep2ListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final DTVTextView onboardFragmentHeaderTitle;

    @NonNull
    public final DTVTextView onboardFragmentHeader1Description;

    @NonNull
    public final DTVTextView onboardFragmentHeaderDescription;

    @NonNull
    public final AppCompatImageView onboardFragmentHeaderImage;

    /**
     * Typed as DTVTextView, so the view with id primary_action_button must be that class or a
     * subclass of it, or the lookup in bind throws ClassCastException.
     */
    @NonNull
    public final DTVTextView primaryActionButton;

    /**
     * Looked up by the camelCase id estimatedTimeTextView, unlike the snake_case ids of the other
     * views.
     */
    @NonNull
    public final DTVTextView estimatedTimeTextView;

    /**
     * Takes the root and twelve views in the order bind finds them. The parameter order must match
     * the call in bind, because most parameters share the DTVTextView type and a swap would still
     * compile.
     */
    public FragmentSystemSetupBaseStep2ListBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull DTVTextView baseCameraTextView,
                                                   @NonNull DTVTextView baseCameraTitleTextView,
                                                   @NonNull DTVTextView baseLoadingIndicator,
                                                   @NonNull AppCompatImageView connectImageView,
                                                   @NonNull DTVTextView connectTextView,
                                                   @NonNull DTVTextView connectTitleTextView, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull DTVTextView onboardFragmentHeader1Description, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull AppCompatImageView onboardFragmentHeaderImage, @NonNull DTVTextView primaryActionButton, @NonNull DTVTextView estimatedTimeTextView) {
        this.rootView = rootView;
        this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
        this.onboardFragmentHeader1Description = onboardFragmentHeader1Description;
        this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
        this.onboardFragmentHeaderImage = onboardFragmentHeaderImage;
        this.primaryActionButton = primaryActionButton;
        this.estimatedTimeTextView = estimatedTimeTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSystemSetupBaseStep2ListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSystemSetupBaseStep2ListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached even when attachToParent is true and is then added by
        // hand, so the view given to bind is always the layout root and never parent.
        View root = inflater.inflate(R.layout.fragment_system_setup_base_step2_list, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so it is already attached to parent if bind then
            // throws for a missing view.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be the ConstraintLayout root of this layout. Each id is checked in
     * turn, and the first missing one stops the search.
     */
    @NonNull
    public static FragmentSystemSetupBaseStep2ListBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup in this block is required. break leaves the block with id set to the id of
        // the view that was not found.
        missingId: {
            // Example: if base_loading_indicator is missing, the first two checks pass, the third
            // one breaks, and the message ends with the resource name of base_loading_indicator.
            id = R.id.base_camera_text_view;
            DTVTextView baseCameraTextView = ViewBindings.findChildViewById(rootView, id);
            if (baseCameraTextView == null) {
                break missingId;
            }

            id = R.id.base_camera_title_text_view;
            DTVTextView baseCameraTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (baseCameraTitleTextView == null) {
                break missingId;
            }

            id = R.id.base_loading_indicator;
            DTVTextView baseLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (baseLoadingIndicator == null) {
                break missingId;
            }

            id = R.id.connect_image_view;
            AppCompatImageView connectImageView = ViewBindings.findChildViewById(rootView, id);
            if (connectImageView == null) {
                break missingId;
            }

            id = R.id.connect_text_view;
            DTVTextView connectTextView = ViewBindings.findChildViewById(rootView, id);
            if (connectTextView == null) {
                break missingId;
            }

            id = R.id.connect_title_text_view;
            DTVTextView connectTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (connectTitleTextView == null) {
                break missingId;
            }

            // The header ids continue the same required chain. A failure here means the six base
            // and connect views before it were all found.
            id = R.id.onboard_fragment_header_title;
            DTVTextView onboardFragmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (onboardFragmentHeaderTitle == null) {
                break missingId;
            }

            id = R.id.onboard_fragment_header1_description;
            DTVTextView onboardFragmentHeader1Description = ViewBindings.findChildViewById(rootView, id);
            if (onboardFragmentHeader1Description == null) {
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

            id = R.id.primary_action_button;
            DTVTextView primaryActionButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryActionButton == null) {
                break missingId;
            }

            id = R.id.estimatedTimeTextView;
            DTVTextView estimatedTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (estimatedTimeTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind was given a root that is not a
            // ConstraintLayout, and it runs only after all twelve lookups succeed.
            return new FragmentSystemSetupBaseStep2ListBinding((ConstraintLayout) rootView, baseCameraTextView, baseCameraTitleTextView, baseLoadingIndicator, connectImageView, connectTextView, connectTitleTextView, onboardFragmentHeaderTitle, onboardFragmentHeader1Description, onboardFragmentHeaderDescription, onboardFragmentHeaderImage, primaryActionButton, estimatedTimeTextView);
        }
        // Reached only through a break, so id is always one of the twelve required ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
