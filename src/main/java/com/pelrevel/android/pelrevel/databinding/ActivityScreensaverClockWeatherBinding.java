/*
 * Binds the screensaver clock and weather layout, keeping only its root LinearLayout since no
 * child is looked up. Both inflate overloads end in bind, which just casts the root.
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

public final class ActivityScreensaverClockWeatherBinding implements ViewBinding {
    public final LinearLayout rootView;

    public ActivityScreensaverClockWeatherBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityScreensaverClockWeatherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for layout params only. The root is added to parent by addView when
     * attachToParent is true, and is otherwise returned detached.
     */
    @NonNull
    public static ActivityScreensaverClockWeatherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_screensaver_clock_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the view is not a LinearLayout.
     */
    @NonNull
    public static ActivityScreensaverClockWeatherBinding bind(@NonNull View rootView) {
        return new ActivityScreensaverClockWeatherBinding((LinearLayout) rootView);
    }
}
