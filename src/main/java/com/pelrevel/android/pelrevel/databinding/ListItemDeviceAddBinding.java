/*
 * Binds the add-device row: a LinearLayout root holding one text view. Both inflate overloads
 * inflate list_item_device_add without attaching, add the root to the parent when asked, and
 * finish in bind. bind either returns a binding with the text view or throws with the missing ID's
 * resource name.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * A view binding class for the list item device add.
 */
public final class ListItemDeviceAddBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DTVTextView deviceAddItemTv;

    public ListItemDeviceAddBinding(@NonNull LinearLayout rootView,
            @NonNull DTVTextView deviceAddItemTv) {
        this.rootView = rootView;
        this.deviceAddItemTv = deviceAddItemTv;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Bind using the layout.
     *
     * @param rootView the root view to bind.
     * @return returns a new view binding.
     */
    @NonNull
    public static ListItemDeviceAddBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The one required child; bind fails if it is missing.
            id = R.id.device_add_item_tv;
            DTVTextView deviceAddItemTv = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (deviceAddItemTv == null) {
                break missingId;
            }

            // The LinearLayout cast fails with ClassCastException for any other root type.
            return new ListItemDeviceAddBinding((LinearLayout) rootView,
                    deviceAddItemTv);
        }
        // Turns the numeric ID into its readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListItemDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so the row stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here; attaching, if requested, is done
        // explicitly below.
        View root = inflater.inflate(R.layout.list_item_device_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
