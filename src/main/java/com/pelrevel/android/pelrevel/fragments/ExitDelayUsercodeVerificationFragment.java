/*
 * Runs the PIN keypad shown around the exit delay, where a verified code either requests arming
 * or, once the delay is running, disarms. Arm state changes drive it: entering EXIT_DELAY resets
 * the keypad and starts the shared ArmCountdownTimer, and any other state clears the
 * isExitDelayStarted column in SystemStateProvider, finishes the countdown and dismisses. That
 * column is shared across calls: onPinVerified sets it before requesting arming, and
 * shouldStartExitDelay reads it so an exit delay without the flag counts as one still to start.
 * The timer's ticks arrive as local "arm-timer-count-down" broadcasts, received only between
 * onResume and onPause.
 */
package com.pelrevel.android.pelrevel.fragments;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.api.PelreVelApi.ArmState;
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;
import com.pelrevel.android.pelrevel.database.SystemStateProvider;
import com.pelrevel.android.pelrevel.models.SystemSettingsCommon;
import com.pelrevel.android.pelrevel.models.User;
import com.pelrevel.android.pelrevel.utils.ArmCountdownTimer;
import com.pelrevel.phone.R;

import javax.inject.Inject;

public class ExitDelayUsercodeVerificationFragment extends CountDownUsercodeVerificationFragment {
    /**
     * Registered in onResume and unregistered in onPause, so countdown ticks reach the views only
     * while the fragment is resumed.
     */
    public final BroadcastReceiver countDownReceiver = new CountDownBroadcastReceiver();
    /**
     * Set by the injection in onCreate; isExitDelayActive and onPinVerified read the current state
     * from it, so neither can run before onCreate.
     */
    @Inject
    ArmStateInfoProvider armStateInfoProvider;
    public TextView countdownTitleText;
    public TextView countdownText;
    /**
     * Target state read from the "armState" argument in onCreateView and sent on verification;
     * onPinVerified overwrites it with DISARM when the code is entered during the exit delay.
     */
    public ArmState armState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PelreVelApplication.Companion.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        countdownTitleText = (TextView) view.findViewById(R.id.countdown_title_text);
        countdownText = (TextView) view.findViewById(R.id.countdown_text);
        // getArguments() must not be null here, and it must hold an ArmState under "armState".
        armState = (ArmState) getArguments().getSerializable("armState");

        return view;
    }

    @Override
    public int getDelayMessageResId() {
        return R.string.enter_code_cancel_arming;
    }

    @Override
    public int getFallbackMessageResId() {
        return R.string.enter_code_arm;
    }

    @Override
    public void onArmStateChanged(ArmState oldState, ArmState newState) {
        super.onArmStateChanged(oldState, newState);

        // Entering EXIT_DELAY keeps the screen open for a cancel code; moving to any other state
        // ends this screen's work.
        if(newState == ArmState.EXIT_DELAY) {
            if(progressBarKeypad != null) {
                progressBarKeypad.setVisibility(View.GONE);
            }

            // When shouldStartExitDelay is false, for example because onPinVerified already set
            // isExitDelayStarted, the prompt switches to asking for a code to cancel arming.
            if(!shouldStartExitDelay()) {
                verifyCodeText.setVisibility(View.VISIBLE);
                verifyCodeText.setText(getActivity().getResources().getString(R.string.enter_code_cancel_arming));
            }

            resetPinInput();

            addKeypadListeners();

            // With remote exit delay off or no settings stored, getExitDelaySeconds gives 0 and
            // the countdown starts from 0.
            int exitDelaySeconds = getExitDelaySeconds();

            ArmCountdownTimer.getInstance().startCountdownTimer(exitDelaySeconds);

            if(!shouldStartExitDelay()) {
                updateStatusText();
            }
        } else {
            // Clearing the flag means the next EXIT_DELAY, unless it is marked again, counts as
            // one still to start in shouldStartExitDelay.
            ContentValues values = new ContentValues();
            values.put("isExitDelayStarted", false);

            Context context = PelreVelApplication.Companion.getInstance();
            context.getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI, values, null, null);

            ArmCountdownTimer.getInstance().finishCountdown();

            // Every state other than EXIT_DELAY dismisses as CANCEL, armed states included.
            dismissWithReason(DetachReason.CANCEL);
        }
    }

    @Override
    public void onFutureArmStateChanged(ArmState oldState, ArmState newState) {
        // Don't handle this in the parent class
    }

    public boolean isExitDelayActive() {
        return armStateInfoProvider.getArmState() == ArmState.EXIT_DELAY;
    }

    /**
     * True only when the provider reports EXIT_DELAY and the stored isExitDelayStarted value is
     * not above 0; a table with no row counts as not started. Example: EXIT_DELAY with stored 1
     * gives false, with stored 0 or no row gives true, and any other state gives false without
     * querying.
     */
    public boolean shouldStartExitDelay() {
        if(isExitDelayActive()) {
            boolean isExitDelayStarted = false;

            Context context = PelreVelApplication.Companion.getInstance();
            Cursor cursor = context.getContentResolver().query(SystemStateProvider.SystemState.CONTENT_URI, new String[] { "isExitDelayStarted" }, null, null, null);
            if (cursor.moveToFirst()) {
                int isExitDelayStartedIndex = cursor.getColumnIndexOrThrow("isExitDelayStarted");

                isExitDelayStarted = cursor.getInt(isExitDelayStartedIndex) > 0;
            }

            cursor.close();

            return !isExitDelayStarted;
        }

        return false;
    }

    /**
     * Inside the exit delay a verified code cancels arming by sending DISARM; otherwise the delay
     * is marked as started before armState is requested, so the EXIT_DELAY that follows is not
     * treated as one still to start.
     */
    @Override
    public void onPinVerified() {
        if(isExitDelayActive()) {
            armState = ArmState.DISARM;
            sendArmStateChange(armState, pin);
        } else {
            if(armStateInfoProvider.getArmState() != ArmState.EXIT_DELAY) {
                ContentValues values = new ContentValues();
                values.put("isExitDelayStarted", true);

                Context context = getActivity();
                context.getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI, values, null, null);
            }

            SystemSettingsCommon systemSettingsCommon = systemCommonProvider.find();
            boolean isOneTouchArming = systemSettingsCommon != null && systemSettingsCommon.isOneTouchArming();

            // With one-touch arming off and a nonzero delay, the keypad stops taking input once
            // arming is requested; both branches send the same state and PIN.
            if(!isOneTouchArming && getExitDelaySeconds() != 0) {
                removeKeypadListeners();

                // Without an entered pin, one touch arming uses the user's own pin
                String userPin = pin;
                if (userPin == null) {
                    SystemSettingsCommon settings = systemCommonProvider.find();
                    if (settings != null && settings.isOneTouchArming()) {
                        User user = userProvider.findMyUser();
                        userPin = user != null ? user.pin : "";
                    }
                }

                sendArmStateChange(armState, userPin);
            } else {
                // Without an entered pin, one touch arming uses the user's own pin
                String userPin = pin;
                if (userPin == null) {
                    SystemSettingsCommon settings = systemCommonProvider.find();
                    if (settings != null && settings.isOneTouchArming()) {
                        User user = userProvider.findMyUser();
                        userPin = user != null ? user.pin : "";
                    }
                }

                sendArmStateChange(armState, userPin);
            }
        }
    }

    /**
     * Example: remote exit delay on with an exit delay of 30 gives 30; remote exit delay off, or
     * no settings stored, gives 0.
     */
    public int getExitDelaySeconds() {
        SystemSettingsCommon systemSettingsCommon = systemCommonProvider.find();

        return systemSettingsCommon != null && systemSettingsCommon.isRemoteExitDelay() ? systemSettingsCommon.getExitDelay() : 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Three cases: a delay still to start shows the remote exit delay prompt and restarts the
        // countdown, a delay already started resumes the countdown, and outside the delay
        // one-touch arming verifies at once and swaps the keypad for the one-touch layout.
        if(shouldStartExitDelay()) {
            verifyCodeText.setVisibility(View.VISIBLE);
            verifyCodeText.setText(getActivity().getResources().getString(R.string.exit_delay_remote));

            resetPinInput();

            Integer changeDuration = ArmCountdownTimer.getEntryOrExitDelay(getActivity());
            // A stored duration below 1 falls back to the configured delay; for example a stored 0
            // with a configured 45 starts a 45 second countdown.
            if(changeDuration < 1) {
                int exitDelaySeconds = getExitDelaySeconds();
                changeDuration = exitDelaySeconds;
            }

            ArmCountdownTimer armcountdowntimer = ArmCountdownTimer.getInstance();
            armcountdowntimer.startCountdownTimer(changeDuration);
        } else if(isExitDelayActive()) {
            // Unlike the branch above, the stored duration is used as it is, with no fallback to
            // the configured delay.
            Integer changeDuration = ArmCountdownTimer.getEntryOrExitDelay(getActivity());

            ArmCountdownTimer armcountdowntimer = ArmCountdownTimer.getInstance();
            armcountdowntimer.startCountdownTimer(changeDuration);
        } else {
            SystemSettingsCommon systemSettingsCommon = systemCommonProvider.find();
            boolean isOneTouchArming = systemSettingsCommon != null ? systemSettingsCommon.isOneTouchArming() : false;
            if(isOneTouchArming) {
                // Requests arming at once, without any keypad input.
                onPinVerified();

                if((rootView != null)) {
                    View topContainer = rootView.findViewById(R.id.top_container);
                    if (topContainer != null) {
                        topContainer.setVisibility(View.GONE);
                    }
                    View keypadContainer = rootView.findViewById(R.id.keypad_container);
                    if (keypadContainer != null) {
                        keypadContainer.setVisibility(View.GONE);
                    }
                    View oneTouchContainer = rootView.findViewById(R.id.one_touch_container);
                    if (oneTouchContainer != null) {
                        oneTouchContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(countDownReceiver,
                new IntentFilter("arm-timer-count-down"));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(countDownReceiver);
    }

    @Override
    public boolean requiresMasterKeycode() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // During the exit delay this button does nothing, so the delay can only be cancelled by a
        // verified code, which onPinVerified turns into DISARM.
        View cancelButton = getView().findViewById(R.id.bottom_left_cell);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExitDelayActive()) {
                    dismissWithReason(DetachReason.CANCEL);
                }
            }
        });
    }

    /**
     * Ticks are ignored when finished, when isAdded() is false, when not in EXIT_DELAY, or when armState
     * is ARM_STAY_INSTANT. A missing "isFinished" counts as finished, and a missing seconds value
     * counts as 0.
     */
    public class CountDownBroadcastReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int msgCount = intent.getIntExtra("secondsUntilFinished", 0);
            boolean finished = intent.getBooleanExtra("isFinished", true);

            if (finished || !isAdded()
                    || !isExitDelayActive()
                    || armState == ArmState.ARM_STAY_INSTANT)
                return;

            // Each live tick restores the keypad layout that onResume hides for one-touch arming.
            if((rootView != null)) {
                View topContainer = rootView.findViewById(R.id.top_container);
                if (topContainer != null) {
                    topContainer.setVisibility(View.VISIBLE);
                }
                View keypadContainer = rootView.findViewById(R.id.keypad_container);
                if (keypadContainer != null) {
                    keypadContainer.setVisibility(View.VISIBLE);
                }
                View oneTouchContainer = rootView.findViewById(R.id.one_touch_container);
                if (oneTouchContainer != null) {
                    oneTouchContainer.setVisibility(View.GONE);
                }
            }

            // A count of -1 hides only the seconds text and leaves the title as it was; any other
            // count, including 0, shows the system arming title and the formatted count.
            if (msgCount == -1) {
                if (countdownText != null) {
                    countdownText.setVisibility(View.GONE);
                }
            } else {
                if (countdownTitleText != null) {
                    countdownTitleText.setText(getString(R.string.system_arming));
                    countdownTitleText.setVisibility(View.VISIBLE);
                }
                if (countdownText != null) {
                    countdownText.setText(getString(R.string.arm_countdown_text, msgCount));
                    countdownText.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
