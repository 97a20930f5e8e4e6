/*
 * Binds the WPA Wi-Fi pane: a LinearLayout root and one required check box. inflate delegates to
 * bind, which looks up the check box or throws a NullPointerException naming its ID.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVCheckBox;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class ActivityWifiConnectPaneWpaBinding implements ViewBinding {
    /**
     * Filled from the view with ID checkBox; bind fails if the layout has no view with that ID.
     */
    public final DTVCheckBox wifiShowPassword;
    public final LinearLayout rootView;

    public ActivityWifiConnectPaneWpaBinding(LinearLayout linearLayout, DTVCheckBox dTVCheckBox) {
        this.rootView = linearLayout;
        this.wifiShowPassword = dTVCheckBox;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityWifiConnectPaneWpaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent provides layout params only; the root is added to it by addView only when
     * attachToParent is true.
     */
    @NonNull
    public static ActivityWifiConnectPaneWpaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wifi_connect_pane_wpa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWifiConnectPaneWpaBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks from this block to the throw, with id still set to R.id.checkBox.
        missingId: {
            id = R.id.checkBox;
            DTVCheckBox wifiShowPassword = ViewBindings.findChildViewById(rootView, id);
            if (wifiShowPassword == null) {
                break missingId;
            }

            return new ActivityWifiConnectPaneWpaBinding((LinearLayout) rootView, wifiShowPassword);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
