package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the photo does not meet the quality standard view.
 */
public final class PhotoDoesNotMeetQualityStandardBinding implements ViewBinding {
    @Override
    @Nullable
    public final View getRoot() {
        // Returns null in every case; do not pass the result to a parent.
        return null;
    }
}
