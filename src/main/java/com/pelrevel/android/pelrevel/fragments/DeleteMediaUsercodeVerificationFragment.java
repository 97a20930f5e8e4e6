/*
 * Usercode check shown before saved media is removed. It accepts a non-master code, shows a
 * fallback prompt for removing media and ends without disarming once the PIN passes.
 */
package com.pelrevel.android.pelrevel.fragments;

import com.pelrevel.phone.R;

public class DeleteMediaUsercodeVerificationFragment extends UsercodeVerificationFragment {
    public DeleteMediaUsercodeVerificationFragment() {
    }

    @Override
    public final boolean requiresMasterKeycode() {
        return false;
    }

    @Override
    public final int getFallbackMessageResId() {
        return R.string.enter_master_code_to_remove_saved_media;
    }

    @Override
    public final int getDelayMessageResId() {
        // Returns 0 rather than a string resource id, so no delay message resource is named.
        return 0;
    }

    @Override
    public final void onPinVerified() {
        // VERIFIED_NO_DISARM tells the base class that the code was accepted, but the system's arm
        // state is left alone.
        this.dismissWithReason(UsercodeVerificationFragment.DetachReason.VERIFIED_NO_DISARM);
    }
}
