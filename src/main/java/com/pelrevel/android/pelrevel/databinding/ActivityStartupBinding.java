package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * Built only through the constructor. messageText and rootView are stored exactly as passed, with
 * no null checks.
 */
public final class ActivityStartupBinding implements ViewBinding {
    public final DTVTextView messageText;
    public final ConstraintLayout rootView;

    public ActivityStartupBinding(ConstraintLayout constraintLayout, DTVTextView dTVTextView) {
        this.rootView = constraintLayout;
        this.messageText = dTVTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
