/*
 * Runs one password step in either of two modes, picked by isChangePasswordForced(). In forced
 * mode both fields are shown, validated against each other and sent with SetPasswordRequest.
 * Otherwise only one password field is shown, and its value goes unvalidated in all three
 * arguments of a ChangePasswordRequest. Field text moves through the shared bundle under
 * "password" and "verifyPassword". Either request, when it succeeds, stores the password with
 * setRegisteredPassword and then reports success, and any failure is passed to notifyApiError.
 */
package com.pelrevel.phone.fragments.Onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.ChangePasswordRequest;
import com.pelrevel.phone.api.SetPasswordRequest;
import com.pelrevel.phone.api.responses.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordFragment extends OnboardingFragment {

    private static final String TAG = ChangePasswordFragment.class.getCanonicalName();

    private EditText passwordView;
    private EditText verifyPasswordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation and setupView, because setupView ends by filling the fields from
        // the bundle.
        restoreInstanceState(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_onboarding_change_password, container, false);
        setupView(view);
        return view;
    }

    private void setupView(View view) {
        passwordView = (EditText)view.findViewById(R.id.password);
        verifyPasswordView = (EditText)view.findViewById(R.id.verify_password);
        if (!isChangePasswordForced()) {
            // Modify UI text in layout when "change password" is called for and is not forced - versus
            // as part of the onboarding process
            TextView header = (TextView)view.findViewById(R.id.step_title);
            header.setText(getString(R.string.onboarding_step_enter_password_title));
            view.findViewById(R.id.step_instruction).setVisibility(View.GONE);
            view.findViewById(R.id.password_label).setVisibility(View.GONE);
            view.findViewById(R.id.verify_password_label).setVisibility(View.GONE);
            // In this mode the verify field stays empty and unused, because save() never runs
            // validateData here.
            verifyPasswordView.setVisibility(View.GONE);
            passwordView.setHint(getString(R.string.onboarding_get_password_hint));
        }
        // Refills the fields after the mode changes, so restored text reappears in whichever
        // fields are still visible.
        updateFragmentFromBundle();
        // Nothing is fetched when the view is created, so the busy state is cleared at once.
        clearBusy();
    }

    @Override
    public StepCategory getStepCategory() {
        return StepCategory.GETTING_STARTED;
    }

    @Override
    public void save() {
        // Both paths read the bundle rather than the views, so the current field text must be
        // copied in first.
        updateBundleFromFragment();
        if (isChangePasswordForced()) {
            List<String> errorMessages = validateData();
            // The request is sent only when no errors were found, and all collected messages are
            // reported together otherwise.
            if (errorMessages.isEmpty()) {
                updatePassword();
            }
            else {
                notifyError(bundle, errorMessages);
            }
        }
        else {
            // No local check runs on this path, so even an empty password is sent to the server.
            verifyPassword();
        }
    }

    /**
     * Blank means empty after trimming, but the match test compares the untrimmed strings, so
     * "abc" and "abc " pass the blank checks yet fail verification. The mismatch message is added
     * only when neither field is blank, so at most two messages come back.
     */
    private List<String> validateData() {
        List<String> errorMessages = new ArrayList<>();
        String password = bundle.getString("password", "");
        if (password.trim().isEmpty()) {
            errorMessages.add(getResources().getString(R.string.onboarding_password_required));
        }
        String verifyPassword = bundle.getString("verifyPassword", "");
        if (verifyPassword.trim().isEmpty()) {
            errorMessages.add(getResources().getString(R.string.onboarding_verify_password_required));
        }
        if (errorMessages.isEmpty() && !verifyPassword.equals(password)) {
            errorMessages.add(getResources().getString(R.string.onboarding_password_verification_failed));
        }

        return errorMessages;
    }

    @Override
    public void updateFragmentFromBundle() {
        // May run before setupView has created the views, so each view is checked for null.
        if (bundle != null) {
            if (passwordView != null) {
                passwordView.setText(bundle.getString("password", ""));
            }
            if (verifyPasswordView != null) {
                verifyPasswordView.setText(bundle.getString("verifyPassword", ""));
            }
        }
    }

    @Override
    public void updateBundleFromFragment() {
        // Creates the bundle if none exists, but the views are used without checks, so this must
        // run only after setupView.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("password", passwordView.getText().toString());
        bundle.putString("verifyPassword", verifyPasswordView.getText().toString());
    }

    private void updatePassword() {
        // Paired with clearBusy at the start of the callback, which runs on success and on
        // failure.
        setBusy();
        SetPasswordRequest request =
                new SetPasswordRequest(
                        bundle.getString("password", ""),
                        bundle.getString("verifyPassword", "")
                );
        request.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception exception) {
                clearBusy();
                // Success is reported only while the fragment is still attached; if it has been
                // detached, the accepted password is still kept but nothing is reported.
                if (exception == null) {
                    Log.d(TAG, "updatePassword succeeded");
                    // The stored password is read back from the bundle, so it is the value that
                    // was sent.
                    setRegisteredPassword(bundle.getString("password"));
                    if (isAdded()) {
                        notifySuccess(bundle);
                    }
                }
                else {
                    Log.e(TAG, "updatePassword failed", exception);
                    // Unlike success, an error is reported whether or not the fragment is still
                    // added.
                    notifyApiError(bundle, exception);
                }
            }
        });
    }

    private void verifyPassword() {
        String password = bundle.getString("password", "");
        setBusy();
        // The one entered password fills all three arguments.
        ChangePasswordRequest request =
                new ChangePasswordRequest(password, password, password);

        request.post(new ApiRequest.ApiResponseListener() {
            @Override
            public void onComplete(ApiResponse response, Exception exception) {
                clearBusy();
                if (exception == null) {
                    Log.d(TAG, "verifyPassword succeeded");
                    setRegisteredPassword(bundle.getString("password"));
                    // Unlike updatePassword, success is reported here without checking isAdded().
                    notifySuccess(bundle);
                }
                else {
                    Log.e(TAG, "verifyPassword failed", exception);
                    notifyApiError(bundle, exception);
                }
            }
        });
    }

    @Override
    public void hideSoftKeyboard() {
        // Either field would do, but passwordView is the one visible in both modes.
        hideSoftwareKeyboardUsingEditField(passwordView);
    }
}
