/*
 * Specializes the usercode verification screen for the first login: it requires the master user
 * code, reports the code as always expired, offers no cancel button and supplies no disarm texts.
 * Once the code is verified it stores a flag under "initialMasterCodeConfirmed" in the application
 * preferences, which the static helpers read and write. A lost network event dismisses the screen.
 */
package com.pelrevel.phone.fragments;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.squareup.otto.Subscribe;

public class InitialLoginUsercodeVerificationFragment extends UsercodeVerificationFragment {

    @Override
    protected boolean shouldBeepMuteOnFirstInput() {
        return false;
    }

    @Override
    protected boolean requiresMasterUserCode() {
        return true;
    }

    @Override
    protected int getVerificationTextId() {
        return R.string.initial_login_security_code_text;
    }

    @Override
    protected int getDisarmVerificationTextId() {
        // Zero is never a valid Android resource id, so this screen supplies no disarm text.
        return 0;
    }

    @Override
    protected int getDisarmVerificationText2Id() {
        return 0;
    }

    @Override
    public boolean hasVerificationCodeExpired() {
        // Returns true unconditionally, so any caller that checks expiry on this screen treats the
        // code as expired.
        return true;
    }

    public boolean shouldShowCancelButton() {
        return false;
    }

    @Override
    protected void handleUserCodeVerified() {
        // The flag is written before the superclass handling runs, so it already reads true by the
        // time that handling continues.
        setInitialMasterCodeConfirmed();
        super.handleUserCodeVerified();
    }

    @Subscribe()
    public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
        // if we lose network, we cannot verify the master code. so kick the user back out
        // of the usercode verification.
        dismiss();
    }

    public static boolean isInitialMasterCodeConfirmed() {
        // Reads false when the key has never been written.
        return PelreVelApplication.getInstance().getApplicationPreferences().getBoolean("initialMasterCodeConfirmed", false);
    }

    public static void setInitialMasterCodeConfirmed() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later isInitialMasterCodeConfirmed() in the same process already sees true.
        PelreVelApplication.getInstance().getApplicationPreferences().edit().putBoolean("initialMasterCodeConfirmed", true).apply();
    }

}
