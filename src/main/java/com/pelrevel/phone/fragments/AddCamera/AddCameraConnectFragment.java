/*
 * Adds the camera whose MAC address is stored under "CameraMac" in the shared bundle by calling
 * the add-camera API, and retries after a configured pause when a call fails. doApiCall hides
 * navigation and starts the process. If an earlier pass already stored "CameraId", the step
 * succeeds at once; otherwise a progress message is shown and a CameraAdder runnable is posted on
 * the handler. Each run registers a one-shot listener and then issues the request. A failed result
 * reposts the same runnable with a delay until the attempt limit is reached, and a successful
 * result stores the new camera id in the bundle.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.util.Log;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.responses.AddCameraResponse;

import java.io.Serializable;

abstract public class AddCameraConnectFragment extends AddCameraFragment {
    public static final String TAG = AddCameraConnectFragment.class.getCanonicalName();
    /**
     * Created lazily on the first post and reused for every retry, so its attempt counter
     * accumulates. Later calls keep the MAC address it was first built with.
     */
    private CameraAdder cameraAdder = null;

    @Override
    public void doApiCall() {
        hideNext();
        hidePrev();
        startAddCameraProcess(bundle.getString("CameraMac"));
    }

    protected void startAddCameraProcess(String desiredMacAddress) {
        // A stored id means the camera was already added, for example when the user comes back to
        // this step, so no second add request is sent.
        if (bundle.containsKey("CameraId")){
            notifySuccess();
        } else {
            showProgress(getResources().getString(R.string.searching_for_camera) + " ...", null);
            postCameraAddRunnable(desiredMacAddress, false);
        }
    }

    public void postCameraAddRunnable(String desiredMacAddress, boolean shouldWait) {
        if (cameraAdder == null) {
            cameraAdder = new CameraAdder(desiredMacAddress);
        }

        if (shouldWait) {
            // The resource is read as seconds and multiplied as an int before widening to long; a
            // value of 5 gives a 5000 ms delay.
            final long sleepMillis = getResources().getInteger(R.integer.add_camera_delay_between_api_calls) * 1000;
            Log.d(TAG, "Queueing up 'addCamera' attempt for execution in '" + sleepMillis + "' milliseconds.");
            handler.postDelayed(cameraAdder, sleepMillis);
        } else {
            Log.d(TAG, "Queueing up 'addCamera' attempt for instant execution.");
            handler.post(cameraAdder);
        }
    }

    @Override
    public boolean apiCallRequired() {
        return true;
    }

    @Override
    public boolean validateInput() {
        return true;
    }

    @Override
    public StepCategory getStepCategory() {
        return StepCategory.POSITION_CAMERA;
    }

    private class CameraAdder implements Runnable {
        private final String desiredMacAddress;
        private final int cameraAddAttemptLimit;
        /**
         * Incremented at the start of each run. With a limit of 3, the first and second failures
         * retry, and the third failure (count 3) goes to the bad-camera-code step.
         */
        private int cameraAddAttemptCount = 0;

        public CameraAdder(String desiredMacAddress) {
            this.desiredMacAddress = desiredMacAddress;
            this.cameraAddAttemptLimit = getResources().getInteger(R.integer.add_camera_add_camera_retry_count);
        }

        @Override
        public void run() {
            Log.d(TAG, "run()");
            cameraAddAttemptCount++;

            apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.ADD_CAMERA.code, new ApiServiceHelper.ApiListener() {
                @Override
                public void onComplete(int reqCode, Serializable response, Exception exception) {
                    // The listener removes itself first, so it handles exactly one response; each
                    // run registers a fresh one.
                    apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.ADD_CAMERA.code, this);

                    // Once the fragment is detached, the result is dropped and no further retry is
                    // scheduled.
                    if (isAdded()) {

                        if (response == null || exception != null) {
                            Log.d(TAG, "Null-response or exception from server.");

                            //check whether we reached a limit or not
                            if (cameraAddAttemptCount >= cameraAddAttemptLimit) {
                                hideProgress();
                                jumpTo(bundle, AddCameraBadCameraCodeFragment.class);

                            } else {
                                postCameraAddRunnable(desiredMacAddress, true);
                            }

                        } else {

                            AddCameraResponse addCameraResponse = (AddCameraResponse) response;
                            hideProgress();

                            final int cameraId = addCameraResponse.getCameraId();
                            // Saving the id here lets later steps use it and makes a repeated
                            // startAddCameraProcess succeed without calling the API again.
                            bundle.putInt("CameraId", cameraId);
                            notifySuccess();
                        }
                    }
                }
            });

            apiHelper.addCamera(getActivity(), desiredMacAddress);
        }
    }

}
