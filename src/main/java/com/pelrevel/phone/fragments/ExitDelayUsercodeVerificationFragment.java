/*
 * Shows a keypad dialog for arming: after a verified code, or straight away with one-touch arming,
 * it requests the proposed arm state and shows the exit-delay countdown. A second verified code
 * during the delay sends DISARM. inExitDelay switches handleUserCodeVerified between starting the
 * delay and cancelling it. A persisted isExitDelayStarted flag in the system state provider lets
 * onResume tell a delay started here from a remote one. After a successful arm request, a timeout
 * runnable dismisses the dialog unless an EXIT_DELAY state event arrives first, which re-enables
 * the keypad and starts the countdown. Callers set the proposed arm state, and optionally force
 * the keypad, before the fragment resumes.
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiRequest;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.BypassSensorRequest;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.database.UsersProvider;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.UIArmStateUpdatedEvent;
import com.pelrevel.phone.utils.ArmCountDownTimer;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

public class ExitDelayUsercodeVerificationFragment extends CountDownUsercodeVerificationFragment {
    private static final String TAG = ExitDelayUsercodeVerificationFragment.class.getCanonicalName();
    /**
     * Set to true by setProposedArmState(EXIT_DELAY), startRemoteCountdown, startExitDelay and
     * requestArmStateWithoutCountdown, and set to false nowhere in this class. It chooses between
     * cancelling and arming, and it blocks the bottom-left cancel.
     */
    private boolean inExitDelay = false;
    private ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
	/**
	 * Set only in startExitDelay's success callback. It gates onUIArmStateUpdated so that
	 * unrelated EXIT_DELAY events do not restart the countdown.
	 */
	private boolean waitingForArmState = false;
	/**
	 * A copy of the persisted isExitDelayStarted flag, re-read in onResume and after
	 * startExitDelay.
	 */
	private boolean exitDelayStarted = false; // used to determine if this is a localpanel or remote arm exit delay
	/**
	 * Bound to the Looper of the thread that constructs the fragment. It runs the arm-state
	 * timeout.
	 */
	private Handler handler = new Handler();
	/**
	 * When true, onResume skips one-touch arming and leaves the keypad visible.
	 */
	private boolean forceShowKeypad = false;
    private PelreVelApi.ArmState proposedArmState;

    @Override
    protected boolean shouldBeepMuteOnFirstInput() {
        return false;
    }

    @Override
    protected boolean requiresMasterUserCode() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        return v;
    }

    public void setProposedArmState(PelreVelApi.ArmState armState) {
        this.proposedArmState = armState;
		// Only EXIT_DELAY marks the fragment as already in the delay. Other states, such as
		// ARM_STAY_INSTANT, leave inExitDelay unchanged.
		if (proposedArmState == PelreVelApi.ArmState.EXIT_DELAY) {
			inExitDelay = true;
		}
    }

    @Override
    public void updateCurrentArmState(PelreVelApi.ArmState armState) {
        // The shared timer is stopped only when this fragment was in the delay, then the keypad is
        // detached.
        if ( armState != PelreVelApi.ArmState.EXIT_DELAY) {
            Log.d(TAG, "ArmState not equal to EXIT_DELAY. Detaching the keypad");
            if (inExitDelay) {
                ArmCountDownTimer.getInstance().stopCountDown();
            }
            detachKeypad(DetachReason.CANCEL);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View bottomLeftCell = getView().findViewById(R.id.bottom_left_cell);
        bottomLeftCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell cancels only before arming starts. Once the delay runs, it can be
                // stopped only by a verified code.
                if (!inExitDelay) {
                    detachKeypad(DetachReason.CANCEL);
                }
            }
        });
    }

	/**
	 * Created in onResume and set to null in onPause. Because startExitDelay schedules it only
	 * when it is non-null, the timeout can only be scheduled while the fragment is resumed.
	 */
	Runnable giveUpOnWaitingForProposedArmStateRunnable = null;

    @Override
    public void onResume() {
        super.onResume();
		giveUpOnWaitingForProposedArmStateRunnable = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getActivity(), getResources().getString(R.string.server_timeout), Toast.LENGTH_SHORT).show();
				dismiss();
			}
		};

		exitDelayStarted = queryIsInExitDelay(getActivity());

		// Case trace: inExitDelay is true and the flag is false when a delay was started
		// elsewhere, so the remote countdown starts. Both true means the delay began locally, so
		// the timer resumes with the queried seconds. Otherwise one-touch arming runs, unless the
		// keypad is forced.
		if(inExitDelay && !exitDelayStarted) {
			Log.v(TAG, "Remote exit delay started");
			startRemoteCountdown();
		} else if (inExitDelay) {
			ArmCountDownTimer.getInstance().startCountDownTimer(
					ArmCountDownTimer.queryDelaySeconds(getActivity()));
		} else if (isOneTouchArmingEnabled() && !forceShowKeypad) {
			Log.v(TAG, "One Touch Arming");
			// Arms without a typed code. setArmState falls back to the first stored user's code in
			// that case.
			handleUserCodeVerified();
			hidePinUIFromOneTouchArming();
		}
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(armCountDownMessageReceiver, new IntentFilter("arm-timer-count-down"));
    }

	@Override
	public void onPause() {
		super.onPause();

		// Removes any pending timeout so the dialog is not dismissed while paused. The runnable is
		// rebuilt on the next resume.
		handler.removeCallbacks(giveUpOnWaitingForProposedArmStateRunnable);
		giveUpOnWaitingForProposedArmStateRunnable = null;

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(armCountDownMessageReceiver);
	}

    private BroadcastReceiver armCountDownMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int secondsUntilFinished = intent.getIntExtra("secondsUntilFinished", 0);
            boolean isTimerFinished = intent.getBooleanExtra("isFinished", true);
            if (!isTimerFinished) {
                updateCountdownText(secondsUntilFinished);
            }
        }
    };

	/**
	 * Shows the remote exit-delay message and clears any typed digits. If the queried delay is
	 * null or below 1, for example 0, it falls back to the settings value from
	 * lookupCountdownSeconds.
	 */
	protected void startRemoteCountdown(){
		inExitDelay = true;
		getView().findViewById(R.id.verify_code_text).setVisibility(View.VISIBLE);
		((TextView)getView().findViewById(R.id.verify_code_text)).setText(getActivity().getResources().getString(R.string.exit_delay_remote));
		resetKeypadCode();
		Integer countDownSeconds = ArmCountDownTimer.queryDelaySeconds(getActivity());
		if(countDownSeconds == null || countDownSeconds < 1) {
			countDownSeconds = lookupCountdownSeconds();
		}
		ArmCountDownTimer.getInstance().startCountDownTimer(countDownSeconds);
	}

	/**
	 * Reads the first settings row. For example, remotearmexitdelayenabled=1 with exitdelay=30
	 * gives 30, while remotearmexitdelayenabled=0 gives 0 whatever exitdelay holds. An empty
	 * cursor also gives 0, and the cursor is closed in finally on every path.
	 */
	protected int lookupCountdownSeconds() {
		int seconds = 0;
		Cursor cursor = null;
		try {
			cursor = getActivity().getContentResolver().query(
					SystemStateProvider.SystemSettings.CONTENT_URI,
					SystemStateProvider.SystemSettings.PROJECTION_EXIT_DELAY, null, null, null);
			if (cursor.moveToFirst()) {
				int collumnIndex;
				boolean remoteArmExitDelayEnabled = false;
				collumnIndex = cursor
						.getColumnIndexOrThrow("remotearmexitdelayenabled");
				int remoteArmExitDelay = cursor.getInt(collumnIndex);
				if (remoteArmExitDelay > 0) {
					remoteArmExitDelayEnabled = true;
				}
				if (remoteArmExitDelayEnabled) {
					collumnIndex = cursor
							.getColumnIndexOrThrow("exitdelay");
					seconds = cursor.getInt(collumnIndex);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return seconds;
	}

    @Override
    protected int getCountdownSeconds() {
		// Uses the remote exit-delay setting. A result of 0 makes handleUserCodeVerified arm
		// immediately with no countdown.
		return lookupCountdownSeconds();
    }

    @Override
    protected void handleUserCodeVerified() {
        Log.d(TAG, "handleUserCodeVerified - inExitDelay = " + inExitDelay);

        // When a delay is already running, a verified code cancels it. Otherwise it starts arming.
        if (inExitDelay) {
            cancelExitDelay();
        } else {
			// ARM_STAY_INSTANT, or a countdown of 0 seconds, skips the countdown phase and sends
			// the arm request directly.
			if(proposedArmState != PelreVelApi.ArmState.ARM_STAY_INSTANT && getCountdownSeconds() != 0) {
				startExitDelay();
			} else {
				requestArmStateWithoutCountdown();
			}
        }
    }

	private void requestArmStateWithoutCountdown() {
		// Marked as in the delay so that the next verified code sends DISARM instead of arming
		// again.
		inExitDelay = true;
		setArmState(proposedArmState);
	}

	private void startExitDelay() {
		Log.v(TAG, "start Exit delay");
		resetKeypadCode();
		disableKeypad();
		inExitDelay = true;
		// Registered before the request is sent. On success the timeout is scheduled: the resource
		// value is in seconds, so for example 15 becomes 15000 ms. On failure the keypad is
		// re-enabled and cancelExitDelay sends DISARM to undo any partial arming.
		apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.SET_ARM_STATE_REQUEST.code,
				new ApiServiceHelper.ApiListener() {
					@Override
					public void onComplete(int result,
										   Serializable data,
										   Exception exception) {
						apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.SET_ARM_STATE_REQUEST.code, this);
						if (isAdded()) {
							if (exception == null) {
                                Log.v(TAG, "successful SET_ARM_STATE_REQUEST for " + proposedArmState);
								waitingForArmState = true;
								if (giveUpOnWaitingForProposedArmStateRunnable != null) {
									handler.postDelayed(giveUpOnWaitingForProposedArmStateRunnable,
											getResources().getInteger(R.integer.arm_state_change_timeout_seconds) * 1000);

								}
							} else {
                                Log.v(TAG, "Exception from request for " + proposedArmState, exception);
								Toast toast = Toast.makeText(
										getActivity(),
										exception.getMessage(),
										Toast.LENGTH_SHORT);
								toast.show();
								enableKeypad();
								cancelExitDelay();
							}
						}
					}
				});

        Log.v(TAG, "requesting arm state: " + proposedArmState);

        setArmState(proposedArmState);
		// Persists the flag straight after the request, so a resumed or recreated fragment treats
		// this delay as a local one.
		setIsInExitDelay(getActivity(), true);
		exitDelayStarted = queryIsInExitDelay(getActivity());
	}

	@Subscribe
	public void onUIArmStateUpdated(UIArmStateUpdatedEvent ev) {
		// Acts only after this fragment's own arm request has succeeded. It cancels the timeout,
		// re-enables the keypad for a cancel code and starts the countdown.
		if (waitingForArmState &&
                ev.getArmState() == PelreVelApi.ArmState.EXIT_DELAY) {
            handler.removeCallbacks(giveUpOnWaitingForProposedArmStateRunnable);
            enableKeypad();
            getView().findViewById(R.id.progressBar_keypad).setVisibility(View.GONE);

            getView().findViewById(R.id.verify_code_text).setVisibility(View.VISIBLE);
            ((TextView)getView().findViewById(R.id.verify_code_text)).setText(getActivity().getResources().getString(R.string.enter_code_cancel_arming));
            ArmCountDownTimer.getInstance().startCountDownTimer(getCountdownSeconds());
		}
	}

	private void cancelExitDelay() {
		// Captured before the async call because getActivity can return null after detach. The
		// persisted flag is still cleared on success in that case.
		final Activity activity = getActivity();
		apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.SET_ARM_STATE_REQUEST.code,
				new ApiServiceHelper.ApiListener() {
					@Override
					public void onComplete(int result,
										   Serializable data,
										   Exception exception) {
						apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.SET_ARM_STATE_REQUEST.code, this);
						if (exception == null) {
							Log.v(TAG, "successful SET_ARM_STATE_REQUEST for DISARM");
							setIsInExitDelay(activity, false);
						} else {
							Log.v(TAG, "Exception from disarm request", exception);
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

		Log.v(TAG, "requesting disarm");
		disableKeypad();
		// The progress bar is shown and the keypad is disabled until the response arrives. Failure
		// re-enables the keypad only while the fragment is added.
		getView().findViewById(R.id.progressBar_keypad).setVisibility(View.VISIBLE);
		apiHelper.setArmState(getActivity(), PelreVelApi.ArmState.DISARM, getValidatedUserCode());
	}

    /**
     * When the push service is enabled, the state is sent directly. Otherwise a bypass-sensor
     * request is posted first, and the state is sent only after that succeeds. A bypass failure
     * clears the persisted flag and dismisses the dialog.
     */
    private void setArmState(final PelreVelApi.ArmState proposedArmState) {
        getView().findViewById(R.id.progressBar_keypad).setVisibility(View.VISIBLE);

        if (PelreVelApplication.getInstance().pushServiceEnabled()) {
            String code = getValidatedUserCode();

            // One-touch arming has no typed code, so the code column of the first users row is
            // used. With no rows, the code stays null.
            if (code == null && isOneTouchArmingEnabled()) {
                Cursor userCursor = getActivity().getContentResolver().
                        query(UsersProvider.Users.CONTENT_URI,
                                UsersProvider.Users.PROJECTION_USER, null, null, null);
                userCursor.moveToFirst();
                int count = userCursor.getCount();
                if (count > 0) {
                    code = userCursor.getString(userCursor.getColumnIndexOrThrow("code"));
                }
                userCursor.close();
            }

            apiHelper.setArmState(getActivity(), proposedArmState, code);
        } else {
            BypassSensorRequest bypassSensorRequest = new BypassSensorRequest();
            bypassSensorRequest.post(new ApiRequest.ApiResponseListener() {
                @Override
                public void onComplete(ApiResponse response, Exception exception) {
                    if (isAdded()) {

                        if (exception == null) {
                            apiHelper.setArmState(
                                    getActivity(),
                                    proposedArmState,
                                    getValidatedUserCode());
                        } else {
                            Log.e(TAG, "failed to bypass", exception);
                            setIsInExitDelay(getActivity(), false);
                            Toast toast = Toast.makeText(
                                    getActivity(),
                                    "Failed to Bypass: " + exception.toString(), 0);
                            toast.show();

                            dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void updateCountdownText(int seconds)
    {
        // Nothing is drawn until the delay runs, and nothing is drawn for ARM_STAY_INSTANT, which
        // has no countdown.
        if (inExitDelay) {
            if (proposedArmState != PelreVelApi.ArmState.ARM_STAY_INSTANT) {
                Log.d(TAG, "Count Seconds = " + seconds);
                if (getView() == null)
                    return;

                // Restores the keypad hidden by one-touch arming so the user can type a cancel
                // code.
                resetPinUiForDisarming();
                // show countdown text
                TextView titleView = (TextView)getView().findViewById(R.id.countdown_title_text);
                TextView countdownView = (TextView)getView().findViewById(R.id.countdown_text);
                // -1 hides only the countdown number. The title keeps its last state.
                if (seconds != -1) {
                    if (titleView != null) {
                        titleView.setText(getActivity().getResources().getString(R.string.system_arming));
                        titleView.setVisibility(View.VISIBLE);
                    }
                    if (countdownView != null) {
                        countdownView.setText(getActivity().getResources().getString(R.string.arm_countdown_text, seconds));
                        countdownView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (countdownView != null) {
                        countdownView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected int getVerificationTextId() {
        return R.string.enter_code_arm;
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

    @Subscribe
    public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
        dismiss();
    }

	private void hidePinUIFromOneTouchArming() {
		// Hides the first two children of the root LinearLayout and shows the third.
		// resetPinUiForDisarming reverses these three visibility changes.
		if (rootView != null) {
			// hide keyboard
			if (((LinearLayout)rootView).getChildAt(0) != null) {
				((LinearLayout)rootView).getChildAt(0).setVisibility(View.GONE);
			}
			if (((LinearLayout) rootView).getChildAt(1) != null) {
				((LinearLayout) rootView).getChildAt(1).setVisibility(View.GONE);
			}
			if (((LinearLayout) rootView).getChildAt(2) != null) {
				((LinearLayout) rootView).getChildAt(2).setVisibility(View.VISIBLE);
			}
			Log.d(TAG, "hid keyboard and pin on ui");
		}
	}

	private void resetPinUiForDisarming() {
		if (rootView != null) {
			// show keyboard
			if (((LinearLayout)rootView).getChildAt(0) != null) {
				((LinearLayout)rootView).getChildAt(0).setVisibility(View.VISIBLE);
			}
			if (((LinearLayout) rootView).getChildAt(1) != null) {
				((LinearLayout) rootView).getChildAt(1).setVisibility(View.VISIBLE);
			}
			if (((LinearLayout) rootView).getChildAt(2) != null) {
				((LinearLayout) rootView).getChildAt(2).setVisibility(View.GONE);
			}
			Log.d(TAG, "reset ui to show keyboard and pin");
		}
	}

	public static void setIsInExitDelay(Activity activity, boolean isStarted) {
		ContentValues cv = new ContentValues();
		// Written with no selection, so which rows change is decided by the system state provider.
		cv.put("isExitDelayStarted", isStarted);
		activity.getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI, cv, null, null);
	}

	public static boolean queryIsInExitDelay(Activity activity) {
		boolean isExitDelayStarted = false;
		int columnIndex;
		Cursor c = activity.getContentResolver().query(SystemStateProvider.SystemState.CONTENT_URI, new String[]{"isExitDelayStarted"}, null, null, null);
		// An empty cursor leaves the result false, and any stored value above 0 counts as started.
		if (c.moveToFirst()) {
			columnIndex = c.getColumnIndexOrThrow("isExitDelayStarted");
			int delayStarted = c.getInt(columnIndex);
			if (delayStarted > 0) {
				isExitDelayStarted = true;
			} else {
				isExitDelayStarted = false;
			}
		}
		c.close();
		return isExitDelayStarted;
	}

	public void setForceShowKeypad(boolean forceShowKeypad) {
		// Only read in onResume, so it must be set before the fragment resumes to take effect.
		this.forceShowKeypad = forceShowKeypad;
	}

}
