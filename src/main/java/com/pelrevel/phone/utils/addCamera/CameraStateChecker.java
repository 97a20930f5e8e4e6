/*
 * Polls until a camera reaches one of a chosen set of states, then tells a listener about success
 * or failure. start resets the attempt count and posts this runnable on a Handler after the
 * configured interval. Each run counts an attempt, asks the API helper to refresh the camera list
 * when push service is off, and reads the camera from the injected provider. It then either stops
 * and notifies the listener or posts itself again. Polling ends on a match, when attempts reach
 * the retry limit, or on stop.
 */
package com.pelrevel.phone.utils.addCamera;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.models.Camera;

import java.io.Serializable;
import java.util.ArrayList;

import javax.inject.Inject;

public class CameraStateChecker implements Runnable {
    private static final String TAG = CameraStateChecker.class.getCanonicalName();

    /**
     * Set by the injection call at the end of the constructor and null before it.
     */
    @Inject
    protected CameraProvider cameraProvider;

    protected final CameraCheckerListener cameraCheckerListener;
    protected Camera.CameraStateEnum[] desiredCameraState;

    private final int cameraId;
    private final Activity activity;
    private final int cameraCheckAttemptLimit;
    private int cameraCheckAttemptCount = 0;
    private boolean isRunning = false;
    /**
     * Created on the constructing thread, so that thread needs a Looper; each run executes there.
     */
    protected Handler handler = new Handler();
    /**
     * String values of the desired enums, compared against Camera.getState in run.
     */
    private ArrayList<String> targetedStates;
    protected ApiServiceHelper apiServiceHelper = PelreVelApplication.getInstance().getApiServiceHelper();

    /**
     * Last camera read, handed to the listener; null if the camera was never found.
     */
    private Camera cameraWithDesiredState = null;

    // ------------------------------- Camera State Refresh Callback --------------------------------------------
    protected ApiServiceHelper.ApiListener apiListener = new ApiServiceHelper.ApiListener() {
        @Override
        public void onComplete(int code, Serializable result, Exception e) {
            apiServiceHelper.unregister(code, this);
        }
    };

    protected int getCheckIntervalSecond() {
        return PelreVelApplication.getInstance().getResources().getInteger(R.integer.add_camera_status_check_interval_seconds);
    }

    @Override
    public void run() {
        if (this.desiredCameraState != null) {
            Log.d(TAG, "CameraChecker Awake.");
            // Counted before the check. With a limit of 3, runs 1 and 2 repost, and run 3 stops
            // and reports failure if the state still does not match.
            cameraCheckAttemptCount++;

            // The refresh is not awaited, so this run reads the provider's current data and a
            // later run sees the update.
            if (!isPushServiceEnabled()) {
                getCameraList();
            }

            boolean desiredStateAchieved = false;

            Log.d(TAG, "Explicit camera check...");

            cameraWithDesiredState = this.cameraProvider.getCamera(this.cameraId);

            if (cameraWithDesiredState != null) {
                if (this.targetedStates.contains(cameraWithDesiredState.getState())) {
                    Log.d(TAG, "Camera State Achieved! '" + cameraWithDesiredState + "').");
                    desiredStateAchieved = true;
                } else {
                    Log.d(TAG, "Camera State is in '" + cameraWithDesiredState + "').");
                }
            } else {
                Log.d(TAG, "Camera is not found yet");
            }

            // If stop was called meanwhile, the listener is not called and nothing is reposted.
            if (this.isRunning) {
                if (desiredStateAchieved) {
                    // Stopping before the callback lets a listener call start again without this
                    // stop cancelling the new post.
                    stop();

                    cameraCheckerListener.desiredCameraStateAchieved(cameraWithDesiredState);
                } else {
                    if (cameraCheckAttemptCount >= this.cameraCheckAttemptLimit) {
                        Log.d(TAG, "Maximum attempts exceeded.");
                        stop();

                        cameraCheckerListener.failedToAchieveDesiredCameraState(cameraWithDesiredState);
                    } else {
                        Log.d(TAG, "Trying again!");
                        postCameraCheckRunnable();
                    }
                }
            }
        }
    }

    /**
     * The retry limit comes from resources. An empty state list can never match, so polling ends
     * in failure once the limit is reached.
     */
    public CameraStateChecker(int cameraId, CameraCheckerListener cameraCheckerListener, Activity activity, Camera.CameraStateEnum... desiredCameraStates) {
        this.cameraId = cameraId;
        this.cameraCheckerListener = cameraCheckerListener;
        this.cameraCheckAttemptLimit = PelreVelApplication.getInstance().getResources().getInteger(R.integer.add_camera_status_check_retry_count);
        this.desiredCameraState = desiredCameraStates;
        this.activity = activity;
        this.targetedStates = new ArrayList<>();
        for (Camera.CameraStateEnum state : desiredCameraStates)
            this.targetedStates.add(state.getValue());
        PelreVelApplication.getInstance().inject(this);
    }

    protected void getCameraList() {
        Log.d(TAG, "Attempting executing getCameraList.do API");
        ApiServiceHelper.API_REQUEST_CODE requestCode = ApiServiceHelper.API_REQUEST_CODE.GET_CAMERA_LIST_AND_CONFIG_REQUEST;
        // Prevents issuing a second refresh while an earlier one has not completed.
        boolean isRegistered = apiServiceHelper.isRegistered(apiListener, requestCode.code);
        if (!isRegistered) {
            apiServiceHelper.register(requestCode.code, apiListener);
            apiServiceHelper.forceUpdateCameraList(activity);
            Log.d(TAG, "Executed getCameraList.do API");
        } else {
            Log.d(TAG, "getCameraList.do already in progress. Skipping...");
        }
    }

    public void start() {
        this.isRunning = true;
        // Gives a restarted checker its full attempt budget; the first check runs one interval
        // later, not at once.
        this.cameraCheckAttemptCount = 0;
        postCameraCheckRunnable();
    }

    public void stop() {
        this.isRunning = false;
        // Removes any pending post of this runnable from the handler queue.
        this.handler.removeCallbacks(this);
    }

    protected void postCameraCheckRunnable() {
        // A resource value of 5 gives 5000 ms.
        long milliSeconds = getCheckIntervalSecond() * 1000;

        Log.d(TAG, "Queueing up 'checkCamera' attempt for execution in '" + milliSeconds + "' milliseconds.");
        this.handler.postDelayed(this, milliSeconds);
    }

    // ------------------------------- Utils --------------------------------------------
    protected boolean isPushServiceEnabled() {
        return PelreVelApplication.getInstance().pushServiceEnabled();
    }

// --------------------------- LISTENER ---------------------------------

    public interface CameraCheckerListener {
        void desiredCameraStateAchieved(Camera camera);

        void failedToAchieveDesiredCameraState(Camera camera);
    }

    public CameraCheckerListener getCameraCheckerListener() {
        return cameraCheckerListener;
    }

    /**
     * Returns the array as stored, not a copy.
     */
    public Camera.CameraStateEnum[] getDesiredCameraStates() {
        return desiredCameraState;
    }
}
