/*
 * An informational add-camera step: it inflates a fixed layout, needs no input, API call or
 * skipping, and its validation always passes.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Views;

import com.pelrevel.phone.R;

public class AddCameraGetStartedFragment extends AddCameraFragment {

    public static final String TAG = AddCameraGetStartedFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_camera_get_started, container, false);
        Views.inject(getActivity(), rootView);
        return rootView;
    }

    @Override
    public boolean shouldSkip() {
        return false;
    }

    @Override
    public void doApiCall() {}

    @Override
    public boolean apiCallRequired() { return false; }

    @Override
    public boolean validateInput() {
        return true;
    }

    /**
     * Placed in the setup category alongside the camera-code step.
     */
    @Override
    public AddCameraFragment.StepCategory getStepCategory() {
        return AddCameraFragment.StepCategory.SETUP_CAMERA;
    }
}
