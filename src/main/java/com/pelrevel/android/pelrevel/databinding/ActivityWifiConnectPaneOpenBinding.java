package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root LinearLayout, stored as passed, with no lookup of children.
 */
public final class ActivityWifiConnectPaneOpenBinding implements ViewBinding {
    public final LinearLayout rootView;

    public ActivityWifiConnectPaneOpenBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
