/*
 * Wraps the inflated add-device retry layout and exposes its root LinearLayout and three child
 * views as final fields. inflate builds the view tree with no parent, then looks up each required
 * child in turn and passes them all to the constructor. If any child is not found, inflate stops
 * and throws a NullPointerException naming that child's resource ID.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityHaAddDeviceRetryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView cancelButton;
    public final DTVButton tryAgainButton;
    public final DTVTextView instructionsText;

    public ActivityHaAddDeviceRetryBinding(LinearLayout linearLayout, ImageView imageView, DTVButton dTVButton, DTVTextView dTVTextView) {
        this.rootView = linearLayout;
        this.cancelButton = imageView;
        this.tryAgainButton = dTVButton;
        this.instructionsText = dTVTextView;
    }

    /**
     * Inflates with a null parent and attachToParent false, so the root is not attached anywhere
     * and gets no parent layout params; the caller must place getRoot() itself.
     */
    public static ActivityHaAddDeviceRetryBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.activity_ha_add_device_retry, null, false);
        // i always holds the ID of the lookup being tried. For example, if cancelBtn is found but
        // clickableTryAgain is not, i equals R.id.clickableTryAgain when control falls through to
        // the throw.
        int i = R.id.cancelBtn;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.cancelBtn);
        if (imageView != null) {
            i = R.id.clickableTryAgain;
            DTVButton dTVButton = (DTVButton) ViewBindings.findChildViewById(view, R.id.clickableTryAgain);
            if (dTVButton != null) {
                i = R.id.instructions1TextView;
                DTVTextView dTVTextView = (DTVTextView) ViewBindings.findChildViewById(view, R.id.instructions1TextView);
                if (dTVTextView != null) {
                    return new ActivityHaAddDeviceRetryBinding((LinearLayout) view, imageView, dTVButton, dTVTextView);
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
