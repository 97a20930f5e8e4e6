/*
 * Binds the open-network Wi-Fi pane, keeping only its root LinearLayout because no child views are
 * looked up. The inflate overloads inflate the layout and pass it to bind, which casts the root.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelrevel.phone.R;

public final class ActivityWifiConnectPaneOpenBinding implements ViewBinding {
    public final LinearLayout rootView;

    public ActivityWifiConnectPaneOpenBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityWifiConnectPaneOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is attached to parent by addView only when attachToParent is true; otherwise it is
     * returned detached, with parent used only for layout params.
     */
    @NonNull
    public static ActivityWifiConnectPaneOpenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wifi_connect_pane_open, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWifiConnectPaneOpenBinding bind(@NonNull View rootView) {
        return new ActivityWifiConnectPaneOpenBinding((LinearLayout) rootView);
    }
}
