package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the navigation footer view.
 */
public final class NavigationFooterBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        // Returns null in every case; callers must check before use.
        return null;
    }
}
