/*
 * Binds a Wi-Fi network row: a ConstraintLayout root holding a lock image, a name text view and a
 * Wi-Fi image. The two-argument inflate inflates list_item_wifi_network detached, resolves the
 * three children in order, and throws with the first missing ID. The root also fills the container
 * field. The three-argument inflate builds the binding and then attaches its root if requested.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

/**
 * A view binding class for the list item wifi network view.
 */
public final class ListItemWifiNetworkBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView lockImage;

    @NonNull
    public final DTVTextView networkName;

    /**
     * Refers to the same object as rootView, since both are filled from the inflated root.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView wifiImage;

    public ListItemWifiNetworkBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView lockImage, @NonNull DTVTextView networkName,
            @NonNull ConstraintLayout container, @NonNull ImageView wifiImage) {
        this.rootView = rootView;
        this.lockImage = lockImage;
        this.networkName = networkName;
        this.container = container;
        this.wifiImage = wifiImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflate the view binding from the layout.
     *
     * @param inflater   the layout inflater to inflate the view.
     * @param viewParent the view parent.
     * @return returns a new view binding.
     */
    @NonNull
    public static ListItemWifiNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewParent
    ) {
        // The parent only supplies layout parameters here; it does not receive the row.
        View itemView = inflater.inflate(R.layout.list_item_wifi_network, viewParent, false);
        int id;
        missingId: {
            // The lookups run as lock image, network name, then Wi-Fi image, and the first one
            // that fails ends the block.
            id = R.id.lock_image;
            ImageView lockImage = (ImageView) ViewBindings.findChildViewById(itemView, id);
            if (lockImage == null) {
                break missingId;
            }

            id = R.id.network_name;
            DTVTextView networkName = (DTVTextView) ViewBindings.findChildViewById(itemView, id);
            if (networkName == null) {
                break missingId;
            }

            // The container comes from casting the root rather than from a lookup, because
            // findChildViewById searches only the root's children and never matches the root
            // itself.
            ConstraintLayout container = (ConstraintLayout) itemView;

            id = R.id.wifi_image;
            ImageView wifiImage = (ImageView) ViewBindings.findChildViewById(itemView, id);
            if (wifiImage == null) {
                break missingId;
            }

            // The same root object is passed twice, once as rootView and once as container.
            return new ListItemWifiNetworkBinding(container,
                    lockImage,
                    networkName,
                    container,
                    wifiImage
            );
        }
        // Example: with wifi_image missing, id equals R.id.wifi_image, and the message names that
        // resource after the first two lookups have succeeded.
        String missingId = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListItemWifiNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The binding is complete before addView, so a failed lookup never adds the row to the
        // parent.
        ListItemWifiNetworkBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
