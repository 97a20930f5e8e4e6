package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for navigation user location item view.
 */
public final class NavigationUserLocationItemBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        // Returns null unconditionally; callers must not attach the result anywhere.
        return null;
    }
}
