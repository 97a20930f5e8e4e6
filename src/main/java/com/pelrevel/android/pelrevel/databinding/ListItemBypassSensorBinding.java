/*
 * Gives typed access to the icon and two text views of the bypass sensor row, whose root is a
 * ConstraintLayout. The two-argument inflate inflates list_item_bypass_sensor without attaching
 * it. It then looks up each child by ID in a fixed order and either builds the binding or throws
 * with the name of the first view it could not find. The three-argument inflate delegates to it
 * and then adds the root to the parent if asked. getRoot returns the same root the binding was
 * built with.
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
 * A view binding class for the list item bypass sensor view.
 */
public final class ListItemBypassSensorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView sensorIcon;

    @NonNull
    public final DTVTextView sensorNameText;

    @NonNull
    public final DTVTextView sensorProblemText;

    /**
     * The icon comes before the root in this signature, unlike the field order, so positional
     * callers must follow this order.
     */
    public ListItemBypassSensorBinding(@NonNull ImageView sensorIcon,
            @NonNull ConstraintLayout rootView, @NonNull DTVTextView sensorNameText,
            @NonNull DTVTextView sensorProblemText
    ) {
        this.rootView = rootView;
        this.sensorIcon = sensorIcon;
        this.sensorNameText = sensorNameText;
        this.sensorProblemText = sensorProblemText;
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
    public static ListItemBypassSensorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewParent
    ) {
        // Passing false keeps the row detached while still letting the parent supply layout
        // parameters; attaching is left to the caller or to the three-argument overload.
        View itemView = inflater.inflate(R.layout.list_item_bypass_sensor, viewParent, false);
        // Holds the ID currently being looked up, so after a break it still names the view that
        // was not found.
        int id;
        // A failed lookup breaks out of this labeled block, which skips the return and reaches the
        // throw below; lookups after the failed one are not attempted.
        missingId: {
            id = R.id.sensor_icon;
            ImageView sensorIcon = (ImageView) ViewBindings.findChildViewById(itemView, id);
            if (sensorIcon == null) {
                break missingId;
            }

            id = R.id.sensor_name_text;
            DTVTextView sensorNameText = (DTVTextView) ViewBindings.findChildViewById(itemView, id);
            if (sensorNameText == null) {
                break missingId;
            }

            id = R.id.sensor_problem_text;
            DTVTextView sensorProblemText = (DTVTextView) ViewBindings.findChildViewById(itemView, id);
            if (sensorProblemText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new ListItemBypassSensorBinding(sensorIcon,
                    (ConstraintLayout) itemView,
                    sensorNameText,
                    sensorProblemText
            );
        }
        // Example: if sensor_name_text is absent, id still equals R.id.sensor_name_text, and the
        // message ends with that ID's full package:type/entry resource name.
        String missingId = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListItemBypassSensorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        ListItemBypassSensorBinding binding = inflate(inflater, parent);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
