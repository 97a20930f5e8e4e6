/*
 * Shows a keypad dialog during entry delay that counts down the remaining seconds and, once the
 * base class has verified a user code, sends a DISARM request. onResume starts the shared
 * countdown timer and registers a local broadcast receiver for "arm-timer-count-down" ticks. Each
 * tick redraws the title and countdown text, and onPause unregisters the receiver. Any arm state
 * other than ENTRY_DELAY detaches the keypad with CANCEL, and a network-loss event dismisses it.
 * The dialog cannot be cancelled by the user, and its cancel button is hidden.
 */
package com.pelrevel.phone.fragments;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.utils.ArmCountDownTimer;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

public class EntryDelayUsercodeVerificationFragment extends CountDownUsercodeVerificationFragment {
    private static final String TAG = EntryDelayUsercodeVerificationFragment.class.getCanonicalName();
    /**
     * Taken from the application singleton when the field is initialised, and shared by the
     * register, unregister and setArmState calls in requestDisarm.
     */
    private ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    @Override
    protected boolean shouldBeepMuteOnFirstInput() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View cancelButton = v.findViewById(R.id.cancel_keypad_button);
        // INVISIBLE rather than GONE keeps the button's layout space, so the rest of the keypad
        // keeps its position.
        cancelButton.setVisibility(View.INVISIBLE);

        View bottomLeftCell = v.findViewById(R.id.bottom_left_cell);
        // Disabled here, so the bottom-left cell gets no cancel action in entry delay.
        bottomLeftCell.setEnabled(false);

        return v;
    }

    @Override
    protected boolean requiresMasterUserCode() {
        return false;
    }

    @Override
    protected int getCountdownSeconds() {
        Integer seconds = ArmCountDownTimer.queryDelaySeconds(getActivity());

        Log.d(TAG, "queryEntryDelay returned " + seconds);
        return seconds == null ? 0 :  seconds;
    }

    @Override
    public void updateCurrentArmState(PelreVelApi.ArmState armState) {
        Log.d(TAG, "updateCurrentArmState: " + armState);
        // Any state other than ENTRY_DELAY means the keypad has nothing left to do, so it is
        // detached with CANCEL.
        if (armState != PelreVelApi.ArmState.ENTRY_DELAY) {
            Log.d(TAG, "updateCurrentArmState: " + armState + ", so detaching");
		    detachKeypad(DetachReason.CANCEL);
        }
    }

    @Override
    protected void updateCountdownText(int seconds) {
        Log.d(TAG, "Count Seconds = " + seconds);
        // Ticks can arrive while the fragment has no view, so the method returns before any
        // lookup.
        if (getView() == null) return;

        TextView titleView = (TextView)getView().findViewById(R.id.countdown_title_text);

        if (getView() != null) {
            if (titleView != null) {
                // The title is rewritten on every tick, so it is correct even on the first update
                // after a resume.
                titleView.setText(getActivity().getResources().getString(R.string.entry_delay_alarming));
                titleView.setVisibility(View.VISIBLE);
            }
            TextView countdownView = (TextView)getView().findViewById(R.id.countdown_text);
            if (countdownView != null) {
                // The seconds are formatted into the arm_countdown_text resource. For example, 25
                // fills that string's placeholder with 25.
                countdownView.setText(
                        getActivity().getResources().getString(
                                R.string.arm_countdown_text, seconds));
                countdownView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Must run before the dialog is shown so that back presses and outside taps cannot dismiss
        // it.
        setCancelable(false);
        callShow(manager, tag);
    }

    /**
     * Keeps the call to DialogFragment.show separate from the setCancelable step, so it can be
     * overridden on its own.
     */
    protected void callShow(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume - starting countdown");
        // Restarts the singleton timer on each resume with the current delay. The receiver is
        // registered after that so its ticks update this view.
        ArmCountDownTimer.getInstance().startCountDownTimer(getCountdownSeconds());
        LocalBroadcastManager.getInstance(getActivity())
                                .registerReceiver(armCountDownMessageReceiver, new IntentFilter("arm-timer-count-down"));
    }

    /**
     * The defaults make an intent without extras count as finished, so it is ignored.
     */
    private BroadcastReceiver armCountDownMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int secondsUntilFinished = intent.getIntExtra("secondsUntilFinished", 0);
            boolean isTimerFinished = intent.getBooleanExtra("isFinished", true);
            // The finished tick leaves the last shown number in place.
            if (!isTimerFinished) {
                updateCountdownText(secondsUntilFinished);
            }
        }
    };

    /**
     * The listener is registered before the request is sent so the completion cannot be missed,
     * and it unregisters itself on first completion. On success the keypad stays disabled with the
     * progress bar showing, and detaching is left to updateCurrentArmState.
     */
    protected void requestDisarm() {
        apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.SET_ARM_STATE_REQUEST.code,
                new ApiServiceHelper.ApiListener() {
                    @Override
                    public void onComplete(int result,
                                           Serializable data,
                                           Exception exception) {
                        apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.SET_ARM_STATE_REQUEST.code, this);
                        if (exception == null) {
                            Log.d(TAG, "successful SET_ARM_STATE_REQUEST for DISARM");

                        } else {
                            Log.d(TAG, "Exception from disarm request", exception);
                            // The response can arrive after the fragment is detached. In that case
                            // getView and getActivity cannot be used, so the UI is not restored.
                            if (isAdded()) {

                                getView().findViewById(R.id.progressBar_keypad).setVisibility(View.GONE);
                                enableKeypad();
                                Toast toast = Toast.makeText(
                                        getActivity(),
                                        "EXCEPTION: " + exception.getMessage(),
                                        Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    }
                });

        Log.d(TAG, "requesting disarm");
        disableKeypad();
        getView().findViewById(R.id.progressBar_keypad).setVisibility(View.VISIBLE);
        // Sends the code the base class validated, which must have been set before
        // handleUserCodeVerified ran.
        apiHelper.setArmState(getActivity(), PelreVelApi.ArmState.DISARM, getValidatedUserCode());
    }

    @Override
    protected void handleUserCodeVerified() {
        requestDisarm();
    }

    @Override
    protected int getVerificationTextId() {
        return R.string.enter_code_disarm;
    }

    @Override
    protected int getDisarmVerificationTextId() {
        return 0;
    }

    @Override
    protected int getDisarmVerificationText2Id() {
        return 0;
    }

    @Override
    public boolean hasVerificationCodeExpired() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so ticks are only handled while the fragment is
        // resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(armCountDownMessageReceiver);
    }

    @Subscribe
    public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
        // Losing the network ends the keypad session, because no disarm request can complete.
        dismiss();
    }

}
