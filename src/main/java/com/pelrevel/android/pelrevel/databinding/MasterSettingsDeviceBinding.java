/*
 * Binds a device row in the master settings list: a RelativeLayout root with a device icon, name
 * and type text views, and two type icons. bind checks seven child IDs in a fixed order and throws
 * with the first missing one. It passes five of the views to the constructor, and the two
 * LinearLayout containers are only required to exist. Both inflate overloads inflate
 * master_settings_device detached, optionally attach it, and then run bind.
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
 * A view binding class for the master settings device view.
 */
public final class MasterSettingsDeviceBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final DTVTextView settingsDeviceListNameTv;

    @NonNull
    public final DTVTextView settingsDeviceListTypeTv;

    @NonNull
    public final ImageView type2IconImageView;

    @NonNull
    public final ImageView typeIconImageView;

    /**
     * Arguments follow the field order; type2IconImageView comes before typeIconImageView, so
     * positional callers must keep that order.
     */
    public MasterSettingsDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImageView,
                                        @NonNull DTVTextView settingsDeviceListNameTv,
                                        @NonNull DTVTextView settingsDeviceListTypeTv,
                                        @NonNull ImageView type2IconImageView,
                                        @NonNull ImageView typeIconImageView) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.settingsDeviceListNameTv = settingsDeviceListNameTv;
        this.settingsDeviceListTypeTv = settingsDeviceListTypeTv;
        this.type2IconImageView = type2IconImageView;
        this.typeIconImageView = typeIconImageView;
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
    public static MasterSettingsDeviceBinding bind(@NonNull View rootView) {
        int id;
        // A break from any of the seven lookups jumps to the throw after this block.
        missingId: {
            // The order of these lookups decides which ID is reported when several views are
            // missing.
            id = R.id.iconImageView;
            ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            // Required and cast to LinearLayout, but it is not passed to the constructor.
            id = R.id.ll_master_settings;
            LinearLayout llMasterSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llMasterSettings == null) {
                break missingId;
            }

            // Also required and cast to LinearLayout, and likewise not passed to the constructor.
            id = R.id.right_icon_container;
            LinearLayout rightIconContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightIconContainer == null) {
                break missingId;
            }

            id = R.id.settings_device_list_name_tv;
            DTVTextView settingsDeviceListNameTv = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (settingsDeviceListNameTv == null) {
                break missingId;
            }

            id = R.id.settings_device_list_type_tv;
            DTVTextView settingsDeviceListTypeTv = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (settingsDeviceListTypeTv == null) {
                break missingId;
            }

            // type2IconImageView is looked up before typeIconImageView, so it is reported first if
            // both are missing.
            id = R.id.type2IconImageView;
            ImageView type2IconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (type2IconImageView == null) {
                break missingId;
            }

            id = R.id.typeIconImageView;
            ImageView typeIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (typeIconImageView == null) {
                break missingId;
            }

            // The root cast requires a RelativeLayout at the top of the layout.
            return new MasterSettingsDeviceBinding((RelativeLayout) rootView,
                    iconImageView,
                    settingsDeviceListNameTv,
                    settingsDeviceListTypeTv,
                    type2IconImageView,
                    typeIconImageView);
        }
        // Example: with right_icon_container missing, id equals R.id.right_icon_container, and the
        // name and type views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MasterSettingsDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the row is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MasterSettingsDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that attachment depends only on the flag below.
        View root = inflater.inflate(R.layout.master_settings_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
