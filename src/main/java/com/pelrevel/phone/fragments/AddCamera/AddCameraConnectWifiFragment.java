/*
 * Wireless variant of the connect step: it inflates its own layout and otherwise runs the
 * inherited add-camera process, and it takes part only when the chosen connection type is 2.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrevel.phone.R;

public class AddCameraConnectWifiFragment extends AddCameraConnectFragment {

    @Override
    public boolean shouldSkip() {
        // A missing "ConnectionType" reads as 0 from the Bundle, so the step is also skipped when
        // no type was chosen.
        return bundle.getInt("ConnectionType") != 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_add_camera_connect_wifi, container, false);
        return root;
    }
}
