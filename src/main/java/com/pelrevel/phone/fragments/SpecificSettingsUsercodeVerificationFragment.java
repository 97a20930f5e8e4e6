/*
 * Shows a keypad dialog that asks for the master user code before a specific item's settings open,
 * and passes that item's identity back to the hosting activity. newInstance packs the category,
 * id, subType and deviceType into arguments, and onCreate unpacks them. On success the
 * elapsed-time stamp is stored in a static field shared by all instances, and
 * isVerificationCodeExpired compares it against a grace period read from resources. The host
 * activity must implement SettingsVerificationCompleteListener. A network-loss event dismisses the
 * dialog.
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.pelrevel.phone.R;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.utils.ArmStateHelper;
import com.squareup.otto.Subscribe;

public class SpecificSettingsUsercodeVerificationFragment extends UsercodeVerificationFragment {
    private String category;
    private int id;
    private int subType;
    private String deviceType;

    /**
     * Static, so a verification lasts across instances for the life of the process. It is null
     * until the first successful entry, which makes every check report expired.
     */
    private static Long lastVerifiedTimeMillis;
    /**
     * Parsed from a string resource in onActivityCreated; a non-numeric value would throw
     * NumberFormatException there.
     */
    private static Integer userCodeGracePeriodSeconds;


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
        return R.string.settings_security_code_text;
    }


    @Override
    protected int getDisarmVerificationTextId() {
        return R.string.settings_disarm_security_code_text;
    }


    @Override
    protected int getDisarmVerificationText2Id() {
        return R.string.settings_disarm_security_code_text2;
    }


    public interface SettingsVerificationCompleteListener {
        void onDetachVerification(String category, int id, int subType, String deviceType);
        void onVerificationException(Exception ex);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rejecting other hosts here is what lets handleUserCodeVerified cast getActivity() to the
        // listener.
        if (!(activity instanceof SettingsVerificationCompleteListener)) {
            throw new RuntimeException("SettingsUsercodeVerificationFragment must attack to SettingsVerificationCompleteListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the defaults are "devices", 0, 0 and null. With arguments, missing
        // keys come back as null for strings and 0 for ints.
        category = (getArguments() != null) ? getArguments().getString("category") : "devices";
        id = (getArguments() != null) ? getArguments().getInt("deviceID") : 0;
        subType = (getArguments() != null) ? getArguments().getInt("subType") : 0;
        deviceType = (getArguments() != null) ? getArguments().getString("deviceType") : null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        userCodeGracePeriodSeconds = Integer.parseInt(getResources().getString(R.string.userCodeGracePeriodSeconds));
    }


    public static SpecificSettingsUsercodeVerificationFragment newInstance(String category, int id, int subType, String deviceType) {
        SpecificSettingsUsercodeVerificationFragment settingsUsercodeVerificationFragment = new SpecificSettingsUsercodeVerificationFragment();

        Bundle args = new Bundle();
        args.putString("category", category);
        args.putInt("deviceID", id);
        args.putInt("subType", subType);
        args.putString("deviceType", deviceType);
        settingsUsercodeVerificationFragment.setArguments(args);

        return settingsUsercodeVerificationFragment;
    }


    @Override
    protected void handleUserCodeVerified() {
        // The time is recorded before the listener check, so it counts as verified even if the
        // activity is gone. The keypad detaches only when a listener received the result.
        lastVerifiedTimeMillis = SystemClock.elapsedRealtime();
        SettingsVerificationCompleteListener listener = (SettingsVerificationCompleteListener) getActivity();
        if (listener != null) {
            listener.onDetachVerification(category, id, subType, deviceType);
            detachKeypad(DetachReason.VERIFIED);
        }
    }


    @Override
    public boolean hasVerificationCodeExpired() {
        return isVerificationCodeExpired(getActivity());
    }


    /**
     * The code counts as fresh only while the system is not armed and a verification happened
     * within the grace period; being armed always forces a new entry. Example with a 300-second
     * period: verified at elapsed time 1,000,000 ms and checked at 1,200,000 ms gives 200,000,
     * which is at most 300,000, so it is not expired. elapsedRealtime keeps counting during sleep
     * and ignores wall-clock changes.
     */
    public static boolean isVerificationCodeExpired(Activity activity) {
        boolean expired = true;
        if (!ArmStateHelper.queryArmState(activity).isArmed() && lastVerifiedTimeMillis != null) {
            long currentTimeMillis = SystemClock.elapsedRealtime();
            if ((currentTimeMillis - lastVerifiedTimeMillis) <= userCodeGracePeriodSeconds * 1000) {
                expired = false;
            }
        }
        return expired;
    }

    @Subscribe
    public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
        dismiss();
    }
}
