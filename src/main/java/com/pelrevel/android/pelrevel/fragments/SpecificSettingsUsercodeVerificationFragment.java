/*
 * Asks for a user code before device settings open, then hands the target device back to the host
 * activity. newInstance packs category, device id, sub type and device type into the arguments,
 * and onCreate reads them back. Once the PIN is verified, an armed or delaying system is first
 * sent a DISARM request with that PIN and disarmRequested is set. onArmStateChanged then completes
 * verification when the state reaches READY or NOT_READY. Otherwise the host's
 * onDetachVerification runs at once. Either path dismisses the dialog only when the activity is
 * still present.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.api.PelreVelApi;
import com.pelrevel.phone.R;

public class SpecificSettingsUsercodeVerificationFragment extends UsercodeVerificationFragment {

    public String category;
    public long deviceId;
    public int subType;
    public String deviceType;
    /**
     * Set only in onPinVerified when a DISARM is sent, and it gates the completion check in
     * onArmStateChanged.
     */
    private boolean disarmRequested;

    public static SpecificSettingsUsercodeVerificationFragment newInstance(int subType, String category, long deviceID, String deviceType) {
        SpecificSettingsUsercodeVerificationFragment retFrag = new SpecificSettingsUsercodeVerificationFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        // The key "deviceID" must match the one read in onCreate, or the id comes back as 0.
        args.putLong("deviceID", deviceID);
        args.putInt("subType", subType);
        args.putString("deviceType", deviceType);

        retFrag.setArguments(args);
        return retFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_usercode_verification_settings, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is cast to this listener later in onPinVerified and onArmStateChanged, so
        // checking here keeps those casts from failing.
        if (!(activity instanceof SettingsVerificationCompleteListener)) {
            throw new RuntimeException("SettingsUsercodeVerificationFragment must attach to SettingsVerificationCompleteListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These defaults apply only when there is no Bundle at all. A Bundle that lacks a key
        // gives null for the strings and 0 for the numbers instead.
        category = getArguments() != null ? getArguments().getString("category") : "devices";
        deviceId = getArguments() != null ? getArguments().getLong("deviceID") : 0;
        subType = getArguments() != null ? getArguments().getInt("subType") : 0;
        deviceType = getArguments() != null ? getArguments().getString("deviceType") : null;
    }


    @Override
    public void onArmStateChanged(PelreVelApi.ArmState lastState, PelreVelApi.ArmState newState) {
        super.onArmStateChanged(lastState, newState);

        // Reaching READY or NOT_READY after the DISARM request sent by onPinVerified completes
        // verification. This is how that request, sent while armed, finishes.
        if (disarmRequested && (newState == PelreVelApi.ArmState.READY || newState == PelreVelApi.ArmState.NOT_READY)) {
            SettingsVerificationCompleteListener listener = (SettingsVerificationCompleteListener) getActivity();
            if(listener != null) {
                listener.onDetachVerification(category, deviceId, subType, deviceType);
                dismissDialog();
            }
        }
    }

    @Override
    public void onPinVerified() {
        // The verification time is recorded on elapsedRealtime, the monotonic clock counted since
        // boot, before either branch runs.
        PelreVelApplication.Companion.getInstance().setTimestamp(SystemClock.elapsedRealtime());


        if (isArmedOrDelaying(armProvider.getArmState())) {
            disarmRequested = true;
            sendArmStateChange(PelreVelApi.ArmState.DISARM, pin);
        } else {
            // The system is not armed or delaying, so no disarm is needed and verification
            // completes at once.
            SettingsVerificationCompleteListener listener = (SettingsVerificationCompleteListener) getActivity();
            if(listener != null) {
                listener.onDetachVerification(category, deviceId, subType, deviceType);
                dismissDialog();
            }
        }
    }

    @Override
    public void updateStatusText() {
        super.updateStatusText();

        if (armProvider.getArmState() == PelreVelApi.ArmState.ALARMED) {
            String desc = getString(R.string.you_must_disarm_to_change_settings_alarm_desc1);
            String term = getString(R.string.you_must_disarm_to_change_settings_alarm_desc2);

            SpannableString verifyMessage = new SpannableString(desc);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.sb_c92a2a));
            // The span runs from index 0 to the length of desc, so only desc is colored, and
            // concat appends term uncolored after it.
            verifyMessage.setSpan(foregroundSpan, 0, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            verifyCodeText.setText(TextUtils.concat(verifyMessage, term));
        }
    }

    @Override
    public boolean requiresMasterKeycode() {
        return false;
    }

    @Override
    public int getFallbackMessageResId() {
        return R.string.enter_master_code_to_access_settings;
    }

    @Override
    public int getDelayMessageResId() {
        return R.string.you_must_disarm_to_change_settings_desc;
    }


    public interface SettingsVerificationCompleteListener {
        void onDetachVerification(String category, long deviceId, int subtype, String deviceType);

        void onVerificationException(Exception e);
    }
}
