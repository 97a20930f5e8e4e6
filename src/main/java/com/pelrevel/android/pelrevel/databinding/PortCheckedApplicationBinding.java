/*
 * Binds a port check result row: a ConstraintLayout root holding a ports text view and a pass/fail
 * image. bind checks three child IDs in order, throws with the first missing one, and passes only
 * two of the views to the constructor. Both inflate overloads inflate port_checked_application
 * detached, attach on request, and delegate to bind.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * A view binding class for the checked application port view.
 */
public final class PortCheckedApplicationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final DTVTextView checkedApplicationPorts;

    @NonNull
    public final ImageView passedFailedPortsApplication;

    public PortCheckedApplicationBinding(@NonNull ConstraintLayout rootView,
              @NonNull DTVTextView checkedApplicationPorts,
              @NonNull ImageView passedFailedPortsApplication) {
        this.rootView = rootView;
        this.checkedApplicationPorts = checkedApplicationPorts;
        this.passedFailedPortsApplication = passedFailedPortsApplication;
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
    public static PortCheckedApplicationBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks here, so only the first missing ID is reported.
        missingId: {
            // This text view must exist and be a DTVTextView, but it is not passed to the
            // constructor.
            id = R.id.base_unable_to_connect_body_application;
            DTVTextView base_unable_to_connect_body_application = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (base_unable_to_connect_body_application == null) {
                break missingId;
            }

            id = R.id.checked_application_ports;
            DTVTextView checkedApplicationPorts = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (checkedApplicationPorts == null) {
                break missingId;
            }

            // The ID uses mixed case and an underscore that the field name drops; match them by
            // hand when renaming either.
            id = R.id.passedFailedPorts_Application;
            ImageView passedFailedPortsApplication = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (passedFailedPortsApplication == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout at the top of the layout.
            return new PortCheckedApplicationBinding((ConstraintLayout) rootView,
                    checkedApplicationPorts,
                    passedFailedPortsApplication);
        }
        // Example: with checked_application_ports missing, id equals
        // R.id.checked_application_ports, and the image is not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PortCheckedApplicationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the row is never attached here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PortCheckedApplicationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView keeps attachment under the flag's control.
        View root = inflater.inflate(R.layout.port_checked_application, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
