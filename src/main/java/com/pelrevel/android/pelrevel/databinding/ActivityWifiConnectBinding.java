package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVButton;

/**
 * Constructor-only binding. connectButton and the root LinearLayout are stored as passed, with no
 * null checks.
 */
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
}
