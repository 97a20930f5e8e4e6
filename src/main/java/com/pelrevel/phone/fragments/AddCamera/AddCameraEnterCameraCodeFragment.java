/*
 * Collects the camera's MAC address and name for one add-camera step, keeping both in the shared
 * bundle as the user types. Text watchers write every change into the bundle. For the MAC field,
 * they also toggle Next and hide the keyboard once the text passes Camera.isMacAddressValid.
 * setupViews restores both fields from the bundle, so loadData must have supplied a bundle before
 * onCreateView runs. validateInput checks the stored name and the field's MAC and reports every
 * problem together through the activity listener.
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

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.views.DTVEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddCameraEnterCameraCodeFragment extends AddCameraFragment {

    public static final String TAG = AddCameraEnterCameraCodeFragment.class.getCanonicalName();

    @InjectView(R.id.macAddressEditText) protected DTVEditText macAddressEditText;
    @InjectView(R.id.name_camera_edittext) protected DTVEditText nameET;

    /**
     * Stores the MAC upper-cased with the default locale but checks validity on the raw text, so
     * Next reflects what was typed while the bundle keeps the upper-cased form.
     */
    private TextWatcher macAddressTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            bundle.putString(EXTRA_CAMERA_MAC, s.toString().toUpperCase(Locale.getDefault()));
            if (Camera.isMacAddressValid(s.toString())) {
                showNext();
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(macAddressEditText.getWindowToken(), 0);
            } else {
                hideNext();
            }
        }

        @Override public void afterTextChanged(Editable s) {}
    };
    private TextWatcher nameTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            bundle.putString(EXTRA_CAMERA_NAME, s.toString());
        }

        @Override public void afterTextChanged(Editable s) {}
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_camera_mac_address, container, false);

        Views.inject(this, rootView);
        setupViews(rootView);
        return rootView;
    }

    protected void setupViews(View rootView){
        rootView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // hide the keyboard
                if (!v.equals(nameET) && !v.equals(macAddressEditText)) {
                    if (nameET != null) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(nameET.getWindowToken(), 0);
                    }
                    if (macAddressEditText != null) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(macAddressEditText.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the touch unconsumed, so hiding the keyboard does not
                // block other handling of the event.
                return false;
            }
        });
        // The fields are filled before the watchers are attached, so restoring them neither
        // rewrites the bundle nor hides the keyboard; for the same reason, Next visibility is then
        // set by hand from the restored MAC.
        nameET.setText(bundle.getString(EXTRA_CAMERA_NAME, ""));
        nameET.addTextChangedListener(nameTextWatcher);
        macAddressEditText.setText(bundle.getString(EXTRA_CAMERA_MAC, ""));
        macAddressEditText.addTextChangedListener(macAddressTextWatcher);
        if (Camera.isMacAddressValid(macAddressEditText.getText().toString())) {
            showNext();
        } else {
            hideNext();
        }

        // When the bundle already carries a camera id, the MAC field is locked and only the name
        // stays editable.
        if (bundle.containsKey(EXTRA_CAMERA_ID)) {
            macAddressEditText.setEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override public void onDestroyView() {
        // Watchers are detached here, as the fields go away with the view while the fragment and
        // its bundle can remain.
        macAddressEditText.removeTextChangedListener(macAddressTextWatcher);
        nameET.removeTextChangedListener(nameTextWatcher);
        super.onDestroyView();
    }

    @Override public boolean shouldSkip() {
        return false;
    }

    @Override public void doApiCall() {}

    @Override public boolean apiCallRequired() {
        return false;
    }

    /**
     * Every check runs before anything is reported, so an empty name together with a MAC of "12"
     * yields two messages in a single showErrorMessage call and a false result.
     */
    @Override public boolean validateInput() {
        boolean isInputDataCorrect = true;
        List<String> errorMessages = new ArrayList<String>();
        int maxCameraNameLength = getResources().getInteger(R.integer.add_camera_max_name_length);

        // A name of only spaces counts as missing because it is trimmed here, while the length
        // limit below is tested on the untrimmed name, so surrounding spaces count toward it.
        if (!bundle.containsKey(EXTRA_CAMERA_NAME) ||
                bundle.getString(EXTRA_CAMERA_NAME, "").trim().length() < 1) {
            errorMessages.add(getString(R.string.add_camera_error_no_camera_name));
        }
        if (bundle.getString(EXTRA_CAMERA_NAME, "").length() > maxCameraNameLength) {
            errorMessages.add(getString(R.string.add_camera_error_name_exceeded_limit));
        }

        // The MAC is read from the field itself, not from the upper-cased copy kept in the bundle.
        if (!Camera.isMacAddressValid(macAddressEditText.getText().toString())) {
            errorMessages.add(getString(R.string.add_camera_error_invalid_mac_address));
        }

        if (errorMessages.size() > 0) {
            showErrorMessage(errorMessages);
            isInputDataCorrect = false;
        }

        return isInputDataCorrect;
    }

    @Override public StepCategory getStepCategory() {
        return StepCategory.SETUP_CAMERA;
    }

    public EditText getMacAddressEditText() {
        return macAddressEditText;
    }
}
