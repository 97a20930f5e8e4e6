/*
 * Binds the Wi-Fi connect layout: a LinearLayout root with one required connect button. Both
 * inflate overloads feed bind, which finds the button under connect_button or throws.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class ActivityWifiConnectBinding implements ViewBinding {
    public final DTVButton connectButton;
    public final LinearLayout rootView;

    public ActivityWifiConnectBinding(LinearLayout linearLayout, DTVButton dTVButton) {
        this.rootView = linearLayout;
        this.connectButton = dTVButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityWifiConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false so parent only shapes layout params, then calls addView itself
     * when attachToParent is true.
     */
    @NonNull
    public static ActivityWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wifi_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWifiConnectBinding bind(@NonNull View rootView) {
        int id;
        // On a null lookup, control breaks to the throw, whose message names R.id.connect_button
        // through getResourceName.
        missingId: {
            id = R.id.connect_button;
            DTVButton connectButton = ViewBindings.findChildViewById(rootView, id);
            if (connectButton == null) {
                break missingId;
            }

            return new ActivityWifiConnectBinding((LinearLayout) rootView, connectButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
