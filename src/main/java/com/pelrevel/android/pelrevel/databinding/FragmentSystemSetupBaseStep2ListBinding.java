package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentSystemSetupBaseStep2ListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public FragmentSystemSetupBaseStep2ListBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull DTVTextView baseCameraTextView,
                                                   @NonNull DTVTextView baseCameraTitleTextView,
                                                   @NonNull DTVTextView baseLoadingIndicator,
                                                   @NonNull AppCompatImageView connectImageView,
                                                   @NonNull DTVTextView connectTextView,
                                                   @NonNull DTVTextView connectTitleTextView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
