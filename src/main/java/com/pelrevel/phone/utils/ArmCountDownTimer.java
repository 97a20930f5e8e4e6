/*
 * Runs one shared countdown in whole seconds and broadcasts its progress inside the app.
 * startCountDownTimer creates a CountDownTimer that ticks once a second. Each tick, and the final
 * stop, sends a local broadcast with the seconds left and a finished flag. stopCountDown cancels
 * and clears the timer so that a later start can run. queryDelaySeconds reads a delay length from
 * the system state provider, which callers can pass to startCountDownTimer or updateDelayTime.
 */
package com.pelrevel.phone.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.SystemStateProvider;

import java.util.concurrent.TimeUnit;

public class ArmCountDownTimer {
    /**
     * Action of every broadcast sent here; receivers read the two extras below.
     */
    public static final String INTENT_ACTION_NAME  = "arm-timer-count-down";
    /**
     * Extra holding the whole seconds left, truncated from milliseconds; it is 0 in the finished
     * broadcast.
     */
    public static final String SECONDS_UNTIL_FINISHED = "secondsUntilFinished";
    /**
     * Extra that is true only in the broadcast sent by stopCountDown.
     */
    public static final String IS_FINISHED = "isFinished";

    private static final String TAG = ArmCountDownTimer.class.getCanonicalName();
    private static final long COUNTDOWN_DECREMENT_MILLIS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Created on the first getInstance call; the private constructor keeps it the only instance.
     */
    private static ArmCountDownTimer instance = null;
    /**
     * Milliseconds left as of the last tick; it is set to the full length on start and is not
     * reset on stop.
     */
    protected long timeUntilFinished = 0;
    protected CountDownTimer countDownTimer;

    private ArmCountDownTimer() {
    }

    public static ArmCountDownTimer getInstance() {
        if (instance == null) {
            instance = new ArmCountDownTimer();
        }

        return instance;
    }

    /**
     * While a timer exists the call is only logged, so a second start neither restarts nor extends
     * the countdown; updateDelayTime does that. Example: 30 seconds gives 30000 ms, and a tick at
     * 29500 ms broadcasts 29.
     */
    public void startCountDownTimer(int countDownSeconds) {

        //only start a new count down timer if none is running
        if (null == countDownTimer) {

            //start a timer with the given duration counting down every second
            timeUntilFinished = TimeUnit.SECONDS.toMillis(countDownSeconds);
            countDownTimer = new CountDownTimer(timeUntilFinished, COUNTDOWN_DECREMENT_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Keeps the field tracking the latest tick instead of the start value.
                    timeUntilFinished = millisUntilFinished;
                    //broadcast the time remaining
                    sendMessage((int) (millisUntilFinished / 1000), false);
                }

                // Finishing goes through stopCountDown, which sends the finished broadcast and
                // nulls the timer, so the next start is allowed.
                @Override
                public void onFinish() {
                    //broadcast that the count down has finished
                    stopCountDown();
                }
            };

            countDownTimer.start();

        } else {
            Log.d(TAG, "Countdown timer already running");
        }

    }


    /**
     * The stop sends a finished broadcast first, so listeners see isFinished true just before the
     * new countdown starts ticking. If no timer is running, only the start happens.
     */
    public void updateDelayTime(int countDownTime) {
        stopCountDown();
        startCountDownTimer(countDownTime);
    }

    public void stopCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            // Nulling the timer lets the null check in startCountDownTimer admit the next start.
            countDownTimer = null;

            //Send update message that count down timer has finished
            sendMessage(0, true);
        }
    }

    /**
     * Reads only the first row and returns null when the cursor is null or empty. A missing
     * entryOrExitDelay column throws, and the cursor is closed in every case.
     */
    public static Integer queryDelaySeconds(Context context) {
        Cursor c = null;
        Integer delaySeconds = null;

        try {
            c = context.getContentResolver().query(SystemStateProvider.SystemState.CONTENT_URI,
                    SystemStateProvider.SystemState.PROJECTION_ARM_STATE, null, null, null);
            if (c != null && c.moveToFirst()) {
                int columnIndex = c.getColumnIndexOrThrow("entryOrExitDelay");
                delaySeconds = c.getInt(columnIndex);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return delaySeconds;
    }

    /**
     * Uses the application context, so the timer callbacks need no Context of their own.
     */
    private void sendMessage(int secondsUntilFinished, boolean isFinished) {
        Log.d("sender", "Broadcasting message: " + INTENT_ACTION_NAME);
        Intent intent = new Intent(INTENT_ACTION_NAME);
        intent.putExtra(SECONDS_UNTIL_FINISHED, secondsUntilFinished);
        intent.putExtra(IS_FINISHED, isFinished);
        LocalBroadcastManager.getInstance(PelreVelApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

}
