package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.IconImageView;
import com.pelrevel.phone.R;

public final class AlertsCameraActionListItemBinding implements ViewBinding {
    public final DTVTextView cameraName;
    public final DTVTextView cameraState;
    public final LinearLayout rootView;

    public AlertsCameraActionListItemBinding(LinearLayout linearLayout, DTVTextView dTVTextView, DTVTextView dTVTextView2) {
        this.rootView = linearLayout;
        this.cameraName = dTVTextView;
        this.cameraState = dTVTextView2;
    }

    /**
     * view must be the row's root LinearLayout, or the cast throws ClassCastException. cameraIcon,
     * cameraName and cameraState are all required, and the first null result throws with its ID.
     * cameraIcon is checked but not stored.
     */
    public static AlertsCameraActionListItemBinding bind(View view) {
        int i = R.id.cameraIcon;
        if (((IconImageView) ViewBindings.a(R.id.cameraIcon, view)) != null) {
            i = R.id.cameraName;
            DTVTextView dTVTextView = (DTVTextView) ViewBindings.a(R.id.cameraName, view);
            if (dTVTextView != null) {
                i = R.id.cameraState;
                DTVTextView dTVTextView2 = (DTVTextView) ViewBindings.a(R.id.cameraState, view);
                if (dTVTextView2 != null) {
                    return new AlertsCameraActionListItemBinding((LinearLayout) view, dTVTextView, dTVTextView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
