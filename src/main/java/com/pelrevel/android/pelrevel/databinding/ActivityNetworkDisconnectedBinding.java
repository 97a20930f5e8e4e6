/*
 * Binds the network-disconnected layout and keeps its root plus two text views. inflate inflates
 * with no parent and walks a chain of required lookups. When any required view is absent, i names
 * it in the thrown NullPointerException.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityNetworkDisconnectedBinding implements ViewBinding {
    public final DTVTextView instructionsTextView;
    public final View rootView;
    public final DTVTextView wifiText;

    /**
     * rootView is typed as plain View, so the inflated root is stored without a cast.
     */
    public ActivityNetworkDisconnectedBinding(View view, DTVTextView dTVTextView, DTVTextView dTVTextView2) {
        this.rootView = view;
        this.instructionsTextView = dTVTextView;
        this.wifiText = dTVTextView2;
    }

    public static ActivityNetworkDisconnectedBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.activity_network_disconnected, null, false);
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.dialogTop);
        // disconnectedLabel, houseImageView, instructionsTextView and networkLabel must all exist
        // for the binding to be built, even though only instructionsTextView is kept in a field.
        int i = R.id.disconnectedLabel;
        DTVTextView dTVTextView = (DTVTextView) ViewBindings.findChildViewById(view, R.id.disconnectedLabel);
        if (dTVTextView != null) {
            i = R.id.houseImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.houseImageView);
            if (imageView != null) {
                i = R.id.instructionsTextView;
                DTVTextView dTVTextView2 = (DTVTextView) ViewBindings.findChildViewById(view, R.id.instructionsTextView);
                if (dTVTextView2 != null) {
                    i = R.id.networkLabel;
                    DTVTextView dTVTextView3 = (DTVTextView) ViewBindings.findChildViewById(view, R.id.networkLabel);
                    if (dTVTextView3 != null) {
                        // This lookup is not null-checked, so wifiText is null when the layout
                        // lacks wifiDTVNormalTextView; callers must check it before use.
                        DTVTextView dTVTextView4 = (DTVTextView) ViewBindings.findChildViewById(view, R.id.wifiDTVNormalTextView);
                        return new ActivityNetworkDisconnectedBinding(view, dTVTextView2, dTVTextView4);
                    }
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
