/*
 * Keypad screen that takes a user code and sends a disarm request, building on the user-code
 * verification fragment. Once the code is verified it hides the zone marquee, shows a progress
 * bar, locks the keypad and sends DISARM. On failure it restores the keypad. On success it waits
 * for updateCurrentArmState to report READY or NOT_READY, then shows a disarmed-message fragment,
 * detaches the keypad and stops the arm countdown. While resumed it shows arm-countdown
 * broadcasts, and it merges alarmed sensors into the marquee on sensor status events while no
 * disarm is pending.
 */
package com.pelrevel.phone.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.dagger.providers.SensorProvider;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.SensorStatusUpdateEvent;
import com.pelrevel.phone.models.Sensor;
import com.pelrevel.phone.utils.ArmCountDownTimer;
import com.pelrevel.phone.utils.ArmStateHelper;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.SystemStateHelper;
import com.pelrevel.phone.views.DTVTextView;
import com.pelrevel.phone.views.ZoneMarquee;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;


public class DisarmUserVerificationFragment extends
        UsercodeVerificationFragment {
    private static final String TAG = DisarmUserVerificationFragment.class.getCanonicalName();

    /**
     * True while a disarm request is pending; reset to false when the request fails.
     */
    boolean disarmPending = false;

    protected ProgressBar progressBar_keypad;

    @Override
    protected boolean shouldBeepMuteOnFirstInput() {
        // disabled for disarm
        return false;
    }

    /**
     * Tells the superclass that this screen does not need the master user code.
     */
    @Override
    protected boolean requiresMasterUserCode() {
        return false;
    }

    /**
     * Alarmed sensors gathered across status events. This class only adds to the list, and the
     * list is handed to the disarmed-message fragment when the disarm finishes.
     */
    protected List<Sensor> alarmedZones = new ArrayList<Sensor>();

    /**
     * Registered only between onResume and onPause. An intent without isFinished counts as
     * finished and hides the countdown. A missing seconds value reads as 0.
     */
    private BroadcastReceiver armCountDownMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int secondsUntilFinished = intent.getIntExtra("secondsUntilFinished", 0);
            boolean isTimerFinished = intent.getBooleanExtra("isFinished", true);

            if (DisarmUserVerificationFragment.this.rootView != null) {
                TextView countdown_title_text_countdown = (TextView) DisarmUserVerificationFragment.this.rootView.findViewById(R.id.countdown_title_text_countdown);
                TextView countdown_text_countdown = (TextView) DisarmUserVerificationFragment.this.rootView.findViewById(R.id.countdown_text_countdown);

                // For example, isFinished false with 12 seconds shows the arming title and formats
                // arm_countdown_text with 12.
                if (isTimerFinished == false) {
                    if (countdown_title_text_countdown != null) {
                        countdown_title_text_countdown.setText(DisarmUserVerificationFragment.this.rootView.getContext().getResources().getString(R.string.system_arming));
                        countdown_title_text_countdown.setVisibility(View.VISIBLE);
                    }

                    if (countdown_text_countdown != null) {
                        countdown_text_countdown.setText(DisarmUserVerificationFragment.this.rootView.getContext().getResources().getString(R.string.arm_countdown_text, secondsUntilFinished));
                        countdown_text_countdown.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Both views must be found for them to be hidden.
                    if (countdown_text_countdown != null && countdown_title_text_countdown != null) {
                        countdown_text_countdown.setVisibility(View.GONE);
                        countdown_title_text_countdown.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Runs once, on the first pre-draw after layout, so measured sizes and screen positions are
     * real.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first keeps the translation from being recomputed, and
                    // stacking up, on every frame.
                    rootView.getViewTreeObserver().removeOnPreDrawListener(this);

                    LinearLayout linearLayout1 = (LinearLayout) rootView
                            .findViewById(R.id.linearLayout1);

                    // Outside ALARMED and ENTRY_DELAY, linearLayout1 is shifted so that its centre
                    // sits on a target height.
                    if (armState != PelreVelApi.ArmState.ALARMED &&
                            armState != PelreVelApi.ArmState.ENTRY_DELAY) {
                        if (DisplayUtils.isScreenLarge(getActivity())) {
                            int screenHeight = DisplayUtils.getScreenHeight(getActivity()) / 2;
                            int[] location = new int[2];
                            linearLayout1.getLocationOnScreen(location);
                            // On large screens the target is half the screen height. For example,
                            // height 1600 gives 800; with the layout top at 500 and height 200, y
                            // = (800 - 500) - 100 = 200.
                            float y = (screenHeight - location[1]) - linearLayout1.getMeasuredHeight() / 2;
                            linearLayout1.setTranslationY(y);
                        } else {
                            int[] location = new int[2];
                            rootView.findViewById(R.id.keypad_layout).getLocationOnScreen(location);
                            // On other screens the target is half the keypad's top. For example, a
                            // keypad top of 900 gives 450.
                            int screenHeight = location[1] / 2;
                            linearLayout1.getLocationOnScreen(location);
                            float y = (screenHeight - location[1]) - linearLayout1.getMeasuredHeight() / 2;
                            linearLayout1.setTranslationY(y);
                        }
                    } else {
                        // While alarmed or in entry delay, the layout stays where it was laid out.
                        linearLayout1.setTranslationY(0);
                    }
                    // Returning false cancels this frame's drawing, so the next pass draws with
                    // the translation already applied.
                    return false;
                }
            };

    /**
     * Taken from the application singleton when the fragment is constructed.
     */
    private ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
    /**
     * Null until updateCurrentArmState runs. The pre-draw listener and onActivityCreated read it,
     * so the state at those moments decides the layout and the alarm text.
     */
    private PelreVelApi.ArmState armState = null;

    @Override
    public void updateCurrentArmState(PelreVelApi.ArmState armState) {
        Log.v(TAG, "updateCurrentArmState()");
        this.armState = armState;
        // READY or NOT_READY means the system is disarmed. The screen reacts only while visible.
        if (armState == PelreVelApi.ArmState.READY ||
                armState == PelreVelApi.ArmState.NOT_READY) {
            if (isVisible()) {
                // dismiss this fragment and show the disarmed message if necessary
                SystemStateHelper.SystemStateResult newSystemState = SystemStateHelper.querySystemState(getActivity().getContentResolver());
                PelreVelApi.LastDisarmMethod lastDisarmMethod = PelreVelApi.LastDisarmMethod.fromIbpEnumValue(newSystemState.lastDisarmMethod);
                // show the disarm message unless the last disarm method was DISARM
                if(lastDisarmMethod != PelreVelApi.LastDisarmMethod.DISARM) {
                    Log.v(TAG, "Starting new AlarmDisarmMessageFragment...");
                    getFragmentManager()
                            .beginTransaction()
                            .add(R.id.content_container, new AlarmDisarmedMessageFragment(alarmedZones))
                            .commit();
                }
                // detach here
                detachKeypad(DetachReason.CANCEL);

                // stop the timer
                ArmCountDownTimer.getInstance().stopCountDown();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView()");

        rootView = inflater.inflate(
                R.layout.fragment_disarm_usercode_verification, container,
                false);

        // This must run before the next two lines, because it fills the countdown fields they use.
        Views.inject(this, rootView); // ButterKnife

        // hide the countdown views
        countdown_title_text_countdown.setVisibility(View.GONE);
        countdown_text_countdown.setVisibility(View.GONE);

        rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        return rootView;
    }

    protected ZoneMarquee alarmedZoneMarquee;

    protected DTVTextView alarmText;

    protected View countdown_title_text_countdown;

    protected View countdown_text_countdown;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.v(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
        // The alarm text shows only if the state is already ALARMED at this point; later state
        // changes do not update it.
        if (armState == PelreVelApi.ArmState.ALARMED) {
            alarmText.setText(getAlarmText());
            // The size is applied in raw pixels from the dimension resource.
            alarmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_keypad_alarm_text));
            alarmText.setVisibility(View.VISIBLE);
        } else {
            alarmText.setVisibility(View.GONE);
        }
    }

    // override in sub classes if required
    protected List<Sensor> getAlarmedZones() {
        // sensorProvider is null until onCreate injects it.
        return this.sensorProvider.findAllAlarmed();
    }

    @Inject
    SensorProvider sensorProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Fills sensorProvider through the generated injection adapter, after super.onCreate.
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    public void onPause() {
        Log.v(TAG, "onPause()");
        super.onPause();
        // Undoes the receiver registration that onResume makes.
        deregisterArmCountDownReceiver();
        pauseAlarmedZoneMarquee();
    }

    protected void pauseAlarmedZoneMarquee() {
        if (alarmedZoneMarquee != null) {
            alarmedZoneMarquee.stop();
        }
    }

    protected void deregisterArmCountDownReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(armCountDownMessageReceiver);
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume()");
        super.onResume();
        resumeAlarmedZoneMarquee();
        // Countdown broadcasts with the action arm-timer-count-down reach this fragment only while
        // it is resumed.
        registerArmCountDownReceiver();
    }

    protected void resumeAlarmedZoneMarquee() {
        if (alarmedZoneMarquee != null) {
            alarmedZoneMarquee.setVisibility(View.VISIBLE);
            alarmedZoneMarquee.start();
        }
    }

    protected void registerArmCountDownReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(armCountDownMessageReceiver,
                new IntentFilter("arm-timer-count-down"));
    }

    // override for sub classes if needed
    protected int getAlarmText() {
        int alarmText;
        PelreVelApi.AlarmState alarmState = queryAlarmState();
        // ALARMED and any unlisted state show the alarm text; each of the four panic states shows
        // the emergency-services message.
        switch (alarmState) {
            case ALARMED:
                alarmText = R.string.alarm;
                break;
            case PANIC_FIRE:
                alarmText = R.string.panic_emergency_services_message;
                break;
            case PANIC_MEDICAL:
                alarmText = R.string.panic_emergency_services_message;
                break;
            case PANIC_POLICE:
                alarmText = R.string.panic_emergency_services_message;
                break;
            case PANIC_GENERAL:
                alarmText = R.string.panic_emergency_services_message;
                break;
            default:
                alarmText = R.string.alarm;
                break;
        }
        return alarmText;
    }

    // override for sub classes if needed
    protected int getAlarmPrompt() {
        int alarmPrompt;
        PelreVelApi.AlarmState alarmState = queryAlarmState();
        // The panic states ask for a code to cancel; every other state asks for a code to disarm.
        switch (alarmState) {
            case ALARMED:
                alarmPrompt = R.string.enter_code_disarm;
                break;
            case PANIC_FIRE:
                alarmPrompt = R.string.enter_code_cancel;
                break;
            case PANIC_MEDICAL:
                alarmPrompt = R.string.enter_code_cancel;
                break;
            case PANIC_POLICE:
                alarmPrompt = R.string.enter_code_cancel;
                break;
            case PANIC_GENERAL:
                alarmPrompt = R.string.enter_code_cancel;
                break;
            default:
                alarmPrompt = R.string.enter_code_disarm;
                break;
        }
        return alarmPrompt;
    }

    // override if querying from other source
    protected PelreVelApi.AlarmState queryAlarmState() {
        return ArmStateHelper.queryAlarmState(getActivity());
    }

    protected void requestDisarm() {
        Log.v(TAG, "requestDisarm()");

        // Set before sending so that sensor status events stop changing the marquee during the
        // request.
        disarmPending = true;

        // show progress bar
        alarmedZoneMarquee.setVisibility(View.GONE);
        progressBar_keypad.setVisibility(View.VISIBLE);
        disableKeypad();

        // The listener is registered before setArmState so the result is not missed. It
        // unregisters itself on its first callback.
        apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.SET_ARM_STATE_REQUEST.code, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int requestCode, Serializable resultData, Exception error) {
                apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.SET_ARM_STATE_REQUEST.code, this);
                // A detached fragment returns before touching any views or the activity.
                if (!isAdded()) {
                    // fragment is no longer attached
                    return;
                }
                // Success changes nothing here: the screen stays in its pending state until
                // updateCurrentArmState reports the disarm.
                if (error == null) {
                    Log.v(TAG, "request succeeded.");

                } else {
                    Log.v(TAG, "request exception.");
                    // Failure undoes each step taken before sending, so the user can enter the
                    // code again.
                    disarmPending = false;
                    alarmedZoneMarquee.setVisibility(View.VISIBLE);
                    progressBar_keypad.setVisibility(View.GONE);
                    enableKeypad();
                    Toast.makeText(getActivity(), "EXCEPTION: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sends DISARM with the code that the superclass has validated.
        apiHelper.setArmState(getActivity(), PelreVelApi.ArmState.DISARM, getValidatedUserCode());

        // A disarm during exit delay clears the flag and stops the arm countdown.
        if (ExitDelayUsercodeVerificationFragment.queryIsInExitDelay(getActivity())) {
            ExitDelayUsercodeVerificationFragment.setIsInExitDelay(getActivity(), false);
            // stop the arm countdown
            ArmCountDownTimer.getInstance().stopCountDown();
        }
    }

    @Override
    protected int getVerificationTextId() {
        // The keypad prompt follows the current alarm state through getAlarmPrompt.
        return getAlarmPrompt();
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
        // The entered code never expires on this screen.
        return false;
    }

    @Override
    protected void handleUserCodeVerified() {
        // A verified code sends the disarm request at once.
        requestDisarm();
    }

    @Subscribe
    public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
        // Losing the network closes the keypad screen.
        dismiss();
    }

    /**
     * Listens for updates to sensor status and updates the scrolling zones.
     */

    @Subscribe
    public void onSensorStatusUpdateEvent(SensorStatusUpdateEvent sensorStatusUpdateEvent) {
        Log.v(TAG, "onSensorStatusUpdateEvent()");
        // While a disarm is pending, the marquee keeps showing what it had.
        if (!disarmPending) {
            Log.v(TAG, "updating zones...");
            // Builds the union of the stored and the newly alarmed sensors. For example, {A,B}
            // plus {B,C} gives {A,B,C}. Sensors that stop alarming stay in the list, and the order
            // follows the HashSet, not the order of arrival.
            Set<Sensor> currentAlarmedZoneSet = new HashSet<Sensor>(alarmedZones);
            currentAlarmedZoneSet.addAll(getAlarmedZones());
            alarmedZones = new ArrayList<Sensor>(currentAlarmedZoneSet);
            alarmedZoneMarquee.updateZones(alarmedZones);
        }
    }

}
