package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the list item two line selectable view.
 */
public final class ListItemTwoLineSelectableBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        // Always null; callers must not add this result to a view hierarchy.
        return null;
    }
}
