package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root LinearLayout, taken as given with no lookup of children.
 */
public final class ActivityScreensaverClockWeatherBinding implements ViewBinding {
    public final LinearLayout rootView;

    public ActivityScreensaverClockWeatherBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
