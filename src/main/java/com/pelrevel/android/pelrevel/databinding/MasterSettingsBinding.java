/*
 * Binds the master settings row, a RelativeLayout root, and exposes two text views. bind requires
 * five children, a container, an icon, two text views and a select view, and throws with the first
 * missing ID. Only the two text views are passed to the constructor. Both inflate overloads
 * inflate master_settings detached, attach on request, and then call bind.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * A view binding class for the master settings view.
 */
public final class MasterSettingsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Filled from the view with ID text1, not from an ID named after this field.
     */
    @NonNull
    public final DTVTextView primaryText;

    /**
     * Filled from the view with ID text2.
     */
    @NonNull
    public final DTVTextView secondaryText;

    public MasterSettingsBinding(@NonNull RelativeLayout rootView, @NonNull DTVTextView primaryText,
            @NonNull DTVTextView secondaryText
    ) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Bind to the layout.
     *
     * @param rootView the root view to bind.
     * @return returns a new view binding.
     */
    @NonNull
    public static MasterSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks here and skips the return.
        missingId: {
            // The container is required and must be a LinearLayout, or the cast throws.
            id = R.id.ll_master_settings;
            LinearLayout llMasterSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llMasterSettings == null) {
                break missingId;
            }

            id = R.id.settings_icon;
            ImageView settingsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (settingsIcon == null) {
                break missingId;
            }

            id = R.id.text1;
            DTVTextView text1 = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            DTVTextView text2 = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // The select view is read as a plain View, so any type satisfies it, but it must
            // exist.
            id = R.id.v_select;
            View vSelect = ViewBindings.findChildViewById(rootView, id);
            if (vSelect == null) {
                break missingId;
            }

            // text1 becomes primaryText and text2 becomes secondaryText; the other three views
            // only have to be present.
            return new MasterSettingsBinding((RelativeLayout) rootView,
                    text1,
                    text2
            );
        }
        // id holds the ID of whichever of the five lookups failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MasterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so no attaching happens.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MasterSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; addView below is what attaches the row.
        View root = inflater.inflate(R.layout.master_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
