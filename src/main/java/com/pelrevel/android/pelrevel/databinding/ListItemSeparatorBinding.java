package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the list item separator view.
 */
public final class ListItemSeparatorBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        // Returns null unconditionally; callers must check before treating it as a view.
        return null;
    }
}
