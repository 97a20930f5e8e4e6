/*
 * Requires the master code at first login: the cancel cell is disabled and its keypad button
 * hidden, and a verified code records initialMasterCodeConfirmed in app preferences, stores the
 * current elapsedRealtime as the application timestamp, then dismisses with VERIFIED_NO_DISARM.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.os.SystemClock;
import android.view.View;

import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;
import com.pelrevel.phone.R;

public class InitialLoginUsercodeVerificationFragment extends UsercodeVerificationFragment {
    @Override
    public int getDelayMessageResId() {
        // No delay message: this screen returns 0 where the others return a string resource.
        return 0;
    }

    @Override
    public int getFallbackMessageResId() {
        return R.string.initial_login_security_code_text;
    }

    @Override
    public void setupCancelButton() {
        super.setupCancelButton();

        bottomLeftCell.setEnabled(false);
        cancelKeypadButton.setVisibility(View.GONE);
    }

    @Override
    public void onPinVerified() {
        ApplicationStateManager.sharedInstance.getAppPreferenceProvider().putBoolean("initialMasterCodeConfirmed", true);

        PelreVelApplication.Companion.getInstance().setTimestamp(SystemClock.elapsedRealtime());

        dismissWithReason(DetachReason.VERIFIED_NO_DISARM);
    }

    @Override
    public boolean requiresMasterKeycode() {
        return true;
    }
}
