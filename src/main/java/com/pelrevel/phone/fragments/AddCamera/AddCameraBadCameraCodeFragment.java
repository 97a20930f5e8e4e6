/*
 * Lets the user type a camera MAC address, showing troubleshooting text chosen by connection type.
 * Each edit is copied into the inherited bundle under CameraMac, and the Next control is shown
 * only while Camera.isMacAddressValid accepts the text. setupViews needs view injection to have
 * run first, and it restores the saved address before attaching the watcher. When the bundle
 * already holds a CameraId, the step is skipped and the field is locked.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.models.Camera;

public class AddCameraBadCameraCodeFragment extends AddCameraConnectFragment {
    public static final String TAG = AddCameraBadCameraCodeFragment.class.getCanonicalName();
    protected EditText macAddressEditText;

    /**
     * Runs on every edit, and a valid address also closes the soft keyboard.
     */
    private TextWatcher macAddressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The raw text is stored even when it is invalid, so the bundle always matches the
            // field.
            bundle.putString("CameraMac", charSequence.toString());
            if (Camera.isMacAddressValid(charSequence.toString())) {
                showNext();
                ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(macAddressEditText.getWindowToken(), 0);
            } else {
                hideNext();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_add_camera_bad_camera_code, container, false);
        // Fills macAddressEditText from rootView; it must run before setupViews, which
        // dereferences that field.
        Views.inject(this, rootView);
        setupViews(rootView);
        showPrev();
        return rootView;
    }

    protected void setupViews(View rootView) {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Tapping the background hides the keyboard; returning false leaves the touch
                // unconsumed, so normal handling continues.
                if (!view.equals(macAddressEditText) && macAddressEditText != null) {
                    ((InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(macAddressEditText.getWindowToken(), 0);
                }
                return false;
            }
        });

        // Because the text is restored before the watcher is added, restoring neither rewrites the
        // bundle nor closes the keyboard, so the explicit check below sets the Next state.
        macAddressEditText.setText(bundle.getString("CameraMac", ""));
        macAddressEditText.addTextChangedListener(macAddressTextWatcher);
        if (Camera.isMacAddressValid(macAddressEditText.getText().toString())) {
            showNext();
        } else {
            hideNext();
        }

        // getInt yields 0 when the key is absent; 0 or any value other than 1, 2 or 3 leaves the
        // three bullet lists as the layout declares them.
        int connType = bundle.getInt("ConnectionType");
        switch (connType) {
            case 1:
                rootView.findViewById(R.id.wps_troubleshoot_bullet_points).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.wifi_troubleshoot_bullet_points).setVisibility(View.GONE);
                rootView.findViewById(R.id.ethernet_troubleshoot_bullet_points).setVisibility(View.GONE);
                break;
            case 2:
                rootView.findViewById(R.id.wps_troubleshoot_bullet_points).setVisibility(View.GONE);
                rootView.findViewById(R.id.ethernet_troubleshoot_bullet_points).setVisibility(View.GONE);
                rootView.findViewById(R.id.wifi_troubleshoot_bullet_points).setVisibility(View.VISIBLE);
                break;
            case 3:
                rootView.findViewById(R.id.wps_troubleshoot_bullet_points).setVisibility(View.GONE);
                rootView.findViewById(R.id.wifi_troubleshoot_bullet_points).setVisibility(View.GONE);
                rootView.findViewById(R.id.ethernet_troubleshoot_bullet_points).setVisibility(View.VISIBLE);
                break;
        }

        // With a CameraId present the address cannot be edited; shouldSkip returns true for the
        // same condition.
        if (bundle.containsKey("CameraId")) {
            macAddressEditText.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the watcher added in setupViews, so later text changes no longer write into the
        // bundle.
        macAddressEditText.removeTextChangedListener(macAddressTextWatcher);
        super.onDestroyView();
    }

    /**
     * Check if we should skip this step.  This is used by extending fragments to indicate they should be
     * skipped as they don't apply to the current scenario.
     *
     * @return True if the fragment should be skipped.
     */
    @Override
    public boolean shouldSkip() {
        return bundle.containsKey("CameraId");
    }
}
