package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVCheckBox;

/**
 * Constructor-only binding. checkBox and the root LinearLayout are stored as passed, with no null
 * checks.
 */
public final class ActivityWifiConnectPaneWpaBinding implements ViewBinding {
    public final DTVCheckBox checkBox;
    public final LinearLayout rootView;

    public ActivityWifiConnectPaneWpaBinding(LinearLayout linearLayout, DTVCheckBox dTVCheckBox) {
        this.rootView = linearLayout;
        this.checkBox = dTVCheckBox;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
