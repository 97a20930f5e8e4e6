package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * A view binding class for the list item simple center aligned view.
 */
public final class ListItemCenterSimpleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final DTVTextView textView;

    /**
     * No bind or inflate exists here; the caller must look up both views and pass the layout root
     * and its text view.
     */
    public ListItemCenterSimpleBinding(@NonNull FrameLayout rootView,
            @NonNull DTVTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
