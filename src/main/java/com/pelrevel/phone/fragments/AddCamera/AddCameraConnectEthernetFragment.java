/*
 * Shows the Ethernet connection step's layout with no further wiring; it is skipped unless the
 * bundle's ConnectionType is 3, and a missing key reads as 0, so it is skipped then too.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrevel.phone.R;

public class AddCameraConnectEthernetFragment extends AddCameraConnectFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_camera_connect_ethernet, container, false);
        return root;
    }

    @Override
    public boolean shouldSkip() {
        return (bundle.getInt("ConnectionType") != 3);
    }
}
