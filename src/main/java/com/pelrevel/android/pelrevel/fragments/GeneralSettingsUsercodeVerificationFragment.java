/*
 * Asks for a user code before settings can be changed, listening for arm state changes only while
 * resumed: each change refreshes the status text, and reaching READY or NOT_READY notifies the
 * completion listener and closes the dialog. createDisarmRequired stores disarmRequired as true
 * while newInstance sets no arguments, and isArmedOrDelaying uses that flag to decide whether an
 * armed or delaying state still blocks access.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.os.Bundle;

import com.pelrevel.android.pelrevel.api.PelreVelApi;
import com.pelrevel.android.pelrevel.api.PelreVelApi.ArmState;
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;
import com.pelrevel.phone.R;

public class GeneralSettingsUsercodeVerificationFragment extends UsercodeVerificationFragment {
    /**
     * Refreshes the status text on every state change, but only while isAdded() is true. It is added in
     * J and removed in H.
     */
    public final ArmStateInfoProvider.ArmStateChangedListener armStateChangedListener = new ArmStateInfoProvider.ArmStateChangedListener() {
        @Override
        public void onArmStateChanged(ArmState oldState, ArmState newState) {
            if (isAdded()) {
                GeneralSettingsUsercodeVerificationFragment.this.updateStatusText();
            }
        }

        @Override
        public void onFutureArmStateChanged(ArmState oldState, ArmState newState) {
        }
    };

    public static GeneralSettingsUsercodeVerificationFragment newInstance() {
        return new GeneralSettingsUsercodeVerificationFragment();
    }

    /**
     * Same as newInstance except for the disarmRequired argument, which isArmedOrDelaying reads.
     */
    public static GeneralSettingsUsercodeVerificationFragment createDisarmRequired() {
        GeneralSettingsUsercodeVerificationFragment fragment = new GeneralSettingsUsercodeVerificationFragment();

        Bundle b = new Bundle();
        b.putBoolean("disarmRequired", true);

        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the add in onResume so the listener is not left registered with the provider
        // after the fragment pauses.
        this.armProvider.removeArmStateChangedListener(this.armStateChangedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.armProvider.addArmStateChangedListener(this.armStateChangedListener);
    }

    @Override
    public int getDelayMessageResId() {
        return R.string.you_must_disarm_to_change_settings_desc;
    }

    @Override
    public int getFallbackMessageResId() {
        return R.string.enter_master_code_to_access_settings;
    }

    @Override
    public void onArmStateChanged(ArmState oldState, ArmState newState) {
        super.onArmStateChanged(oldState, newState);
        // Once the system reaches READY or NOT_READY, verification is finished. Without
        // completeListener, getActivity() is cast to the listener, which throws ClassCastException if it
        // does not implement it.
        if (newState == ArmState.READY || newState == ArmState.NOT_READY) {
            UserCodeVerificationCompleteListener listener = completeListener;
            if (listener == null) {
                listener = (UserCodeVerificationCompleteListener) getActivity();
            }

            listener.onDetachVerification();
            dismissDialog();
        }
    }

    @Override
    public boolean requiresMasterKeycode() {
        return false;
    }

    @Override
    public boolean isArmedOrDelaying(PelreVelApi.ArmState armState) {
        // True only when the parent reports armed or delaying and the flag allows it; no arguments
        // or a missing key counts as required. Example: an armed state with disarmRequired stored
        // false gives false, while with no arguments it gives the parent's true.
        return super.isArmedOrDelaying(armState) ? (getArguments() == null || getArguments().getBoolean("disarmRequired", true)) : false;
    }
}
