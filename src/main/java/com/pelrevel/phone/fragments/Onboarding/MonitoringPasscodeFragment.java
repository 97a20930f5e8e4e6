package com.pelrevel.phone.fragments.Onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.ChangePasscodeRequest;
import com.pelrevel.phone.api.responses.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Onboarding step that collects a new monitoring passcode twice and submits it together with the
 * registered password.
 */
public class MonitoringPasscodeFragment extends OnboardingFragment {

    private static final String TAG = MonitoringPasscodeFragment.class.getCanonicalName();

    // Fragment views
    private EditText passcodeView;
    private EditText verifyPasscodeView;

    /**
     * Creates and initializes the UI for this onboarding step
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must run before setupView so that updateFragmentFromBundle copies the restored bundle
        // into the new views.
        restoreInstanceState(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_onboarding_monitoring_passcode, container, false);
        setupView(view);

        return view;
    }

    /**
     * Initializes the UI elements for this fragment so they can be accessed
     * after the view is created
     *
     * @param view the fragment view
     */
    private void setupView(View view) {
        passcodeView = (EditText) view.findViewById(R.id.passcode);
        verifyPasscodeView = (EditText) view.findViewById(R.id.verify_passcode);

        // Restore fragment UI elements if bundle data exists
        updateFragmentFromBundle();

        // No request is running while the view is built, so the host is told this step starts not
        // busy.
        clearBusy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OnboardingFragment.StepCategory getStepCategory() {
        return OnboardingFragment.StepCategory.GETTING_STARTED;
    }

    @Override
    public void save() {
        // Copies the typed text into the bundle first, because validation and the request both
        // read the bundle, not the views.
        updateBundleFromFragment();

        List<String> errorMessages = validateData();
        if (errorMessages.isEmpty()) {
            // Everything is valid. Update the passcode.
            updatePasscode();
        } else {
            // The entered data has errors, send them back
            notifyError(bundle, errorMessages);
        }
    }

    /**
     * Validates that necessary conditions were met. If not, an error message is
     * returned.
     *
     * @return
     *      A list of error messages, empty if there weren't any
     */
    private List<String> validateData() {
        List<String> errorMessages = new ArrayList<>();

        String passcode = bundle.getString("passcode", EMPTY_STRING);
        if ( passcode.isEmpty() ) {
            errorMessages.add(getString(R.string.onboarding_passcode_required));
        }

        String verify = bundle.getString("passcode_verify", EMPTY_STRING);
        if ( verify.isEmpty() ) {
            errorMessages.add(getString(R.string.onboarding_passcode_verification_required));
        }

        // The match test runs only when both fields are filled, so at most two messages come back.
        // For "1234" and "1243", only the verification-failed message is returned.
        if ( errorMessages.isEmpty() ) {
            if ( ! verify.equals(passcode) ) {
                errorMessages.add(getString(R.string.onboarding_passcode_verification_failed));
            }
        }

        return errorMessages;
    }

    private void updatePasscode() {
        setBusy();
        // The old value is the process-wide password held by OnboardingFragment. The new one is
        // the bundle's "passcode" entry, already checked to equal "passcode_verify".
        ChangePasscodeRequest changePasscodeRequest = new ChangePasscodeRequest(getRegisteredPassword(), bundle.getString("passcode", EMPTY_STRING));
        changePasscodeRequest.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception e) {
                // Busy is cleared before either outcome is reported, pairing the setBusy call
                // above.
                clearBusy();

                if (e == null) {
                    notifySuccess(bundle);
                } else {
                    notifyApiError(bundle, e);
                }
            }
        });

    }

    /**
     * Configure the UI elements on the Fragment with values from the bundle.
     */
    @Override
    public void updateFragmentFromBundle() {
        // The views are null until onCreateView runs. setData can call this earlier, and the
        // bundle is then applied when the view is built.
        if (bundle != null && passcodeView != null) {
            passcodeView.setText(bundle.getString("passcode", EMPTY_STRING));
            verifyPasscodeView.setText(bundle.getString("passcode_verify", EMPTY_STRING));
        }
    }

    /**
     * Sets the bundle values based on user-entered values in the fragment UI
     * elements.
     */
    @Override
    public void updateBundleFromFragment () {
        if (bundle != null && passcodeView != null) {
            bundle.putString("passcode", passcodeView.getText().toString());
            bundle.putString("passcode_verify", verifyPasscodeView.getText().toString());
        }
    }

    @Override
    public void hideSoftKeyboard() {
        hideSoftwareKeyboardUsingEditField(passcodeView);
    }
}
