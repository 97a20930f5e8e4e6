/*
 * After a camera is added, checks that it works, as a chain of asynchronous stages started from
 * onCreateView. A CameraStateChecker first waits for the camera to reach IDLE. Then the camera
 * config is fetched from the API, the bundle's camera name is saved locally and pushed back with
 * setCamera, and a second checker waits for IDLE again. On that second IDLE the fragment takes a
 * test snapshot, records the successful connection type and shows a check mark. After a successful
 * snapshot request, the local state is forced to INITIALIZING and a third checker waits for IDLE
 * before success is reported after a configured delay. API results go to one-shot listeners and
 * are ignored once the fragment is detached. Failures before the snapshot lead to the
 * bad-camera-code step.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.utils.addCamera.CameraStateChecker;
import com.pelrevel.phone.views.DTVTextView;

import java.io.Serializable;

import javax.inject.Inject;

public class AddCameraDetectionFragment extends AddCameraFragment {
    private static final String TAG = AddCameraDetectionFragment.class.getCanonicalName();

    /**
     * Filled by the injection call in the constructor, so it is set before any view or API
     * callback uses it.
     */
    @Inject protected CameraProvider cameraProvider;

    /**
     * Replaced at each stage, so it refers only to the latest checker. onDestroyView stops only
     * that one.
     */
    protected CameraStateChecker cameraStateChecker;

    protected View spinningImageView;
    protected DTVTextView progressTitle;
    protected View checkImageView;
    protected DTVTextView progressDetail;

    Animation infiniteRotateCenterAnimation;

    @Override
    public boolean shouldSkip() {
        final Camera currentCamera = getCamera();
        // The step is skipped only when the current camera's name equals "CameraName" and the last
        // successful connection type equals the chosen one. For example, a previous success with
        // type 2 followed by choosing 2 again skips the step, while choosing 3 runs it. A missing
        // "ExtraLastSuccessfulCameraConfig" reads as 0, which matches none of the types 1 to 3.
        if (currentCamera == null || currentCamera.getName() == null || !currentCamera.getName().equals(bundle.getString("CameraName", null))) {
            return false;
        } else {
            return bundle.getInt("ExtraLastSuccessfulCameraConfig") == bundle.getInt("ConnectionType");
        }
    }

    public AddCameraDetectionFragment(){
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Stops polling for the current stage, so its callbacks do not keep arriving after the
        // view is gone.
        cameraStateChecker.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_add_camera_detection, container, false);
        Views.inject(this, rootView);

        infiniteRotateCenterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.infinite_rotate_center);
        spinningImageView.startAnimation(infiniteRotateCenterAnimation);
        hideNext();
        hidePrev();
        // The whole chain restarts from the first wait each time the view is created.
        scheduleGetCameraConfig();
        return rootView;
    }

    protected void scheduleGetCameraConfig(){
        cameraStateChecker = new CameraStateChecker(getCameraId(), new CameraStateChecker.CameraCheckerListener() {
            @Override
            public void desiredCameraStateAchieved(Camera newCamera) {
                Log.d(TAG, "desiredCameraStateAchieved");

                if (isAdded()){
                    getCameraConfig();
                }
            }

            @Override
            public void failedToAchieveDesiredCameraState(Camera newCamera) {
                Log.d(TAG, "failedToAchieveDesiredCameraState");
                onStepFailed(getString(R.string.add_camera_error_camera_misconfigured));
            }
        }, getActivity(), Camera.CameraStateEnum.IDLE);

        cameraStateChecker.start();
    }

    private void getCameraConfig(){
        Log.d(TAG, "getCameraConfig for new camera id: " + getCameraId());

        final int requestCode = ApiServiceHelper.API_REQUEST_CODE.GET_CAMERA_CONFIG_REQUEST.code;
        apiHelper.register(requestCode, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int reqCode, Serializable response, Exception e) {
                apiHelper.unregister(requestCode, this);

                if (isAdded()){
                    if (e == null) {
                        // Success is judged only by the absence of an exception; the response
                        // object is not read.
                        saveCameraConfig();
                    } else {
                        onStepFailed(getString(R.string.add_camera_error_get_camera_config));
                    }
                }
            }
        });
        apiHelper.updateSpecificCameraConfig(getActivity(), getCameraId());
    }

    private void saveCameraConfig(){
        Log.d(TAG, "saveCameraConfig for new camera id: " + getCameraId());

        apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.SET_CAMERA_CONFIG_REQUEST.code, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int reqCode, Serializable response, Exception e) {
                apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.SET_CAMERA_CONFIG_REQUEST.code, this);
                if (isAdded()){
                    if (e == null) {
                        // The first checker is stopped before the field is overwritten by the next
                        // stage's checker.
                        if (cameraStateChecker != null){
                            cameraStateChecker.stop();
                        }

                        scheduleTakeSnapshot();
                    }  else {
                        onStepFailed(e.getMessage());
                    }
                }
            }
        });

        final int cameraId = bundle.getInt("CameraId");
        // The provider's stored copy is preferred and the fragment's camera is the fallback. The
        // bundle's name is applied and synchronized locally before the setCamera request is made.
        Camera localCamera = cameraProvider.getCamera(cameraId);

        if (localCamera == null){
            localCamera = getCamera();
        }

        localCamera.setName(bundle.getString("CameraName"));
        cameraProvider.synchronizeCamera(localCamera);
        apiHelper.setCamera(getActivity(), cameraId);
    }

    private void scheduleTakeSnapshot(){
        Log.d(TAG, "scheduleTakeSnapshot()");
        cameraStateChecker = new CameraStateChecker(getCameraId(), new CameraStateChecker.CameraCheckerListener() {
            @Override
            public void desiredCameraStateAchieved(Camera newCamera) {
                setCamera(newCamera);

                takeTestSnapshot();
                // Recorded once the camera is IDLE, whatever the snapshot's outcome, so shouldSkip
                // can later skip this step for the same name and connection type.
                bundle.putInt("ExtraLastSuccessfulCameraConfig", bundle.getInt("ConnectionType"));

                progressDetail.setVisibility(View.INVISIBLE);
                progressTitle.setText(getString(R.string.add_camera_detection_camera_added));
                checkImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void failedToAchieveDesiredCameraState(Camera newCamera) {
                Log.d(TAG, "Maximum attempts exceeded.  Forwarding to oops fragment.");
                // Unlike the earlier failures, a timeout here goes back through
                // notifyFailedAndGoBack instead of jumping to the bad-camera-code step.
                notifyFailedAndGoBack();
            }
        }, getActivity(), Camera.CameraStateEnum.IDLE);

        cameraStateChecker.start();
    }

    private void takeTestSnapshot(){
        final ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
        final int requestCode = ApiServiceHelper.API_REQUEST_CODE.TAKE_CAMERA_SNAPSHOT_REQUEST.code;
        apiHelper.register(requestCode, new ApiServiceHelper.ApiListener() {
                    @Override
                    public void onComplete(int reqCode, Serializable response, Exception e) {
                        apiHelper.unregister(reqCode, this);
                        if (isAdded()) {
                            if (e!= null){
                                Log.d(TAG, "Taking snapshot failed. Forwarding since not required");
                                // The snapshot is optional, so a failed request still completes
                                // the step successfully.
                                notifySuccess();
                            } else {
                                Log.d(TAG, "Taking snapshot successful");
                                waitForTakingSnapshotState();
                            }
                        }
                    }
                }
        );
        apiHelper.takeCameraSnapshot(getActivity(), getCameraId());
    }

    protected void waitForTakingSnapshotState(){
        Log.d(TAG, "Requested to take snapshot. Waiting for IDLE state");

        // Marks the stored camera as INITIALIZING before the checker starts, so the wait does not
        // begin from the IDLE state stored earlier.
        forceSetCameraState(Camera.CameraStateEnum.INITIALIZING);

        cameraStateChecker = new CameraStateChecker(getCameraId(),
            new CameraStateChecker.CameraCheckerListener() {
                @Override
                public void desiredCameraStateAchieved(Camera newCamera) {
                    Log.d(TAG, "desiredCameraStateAchieved");
                    if (isAdded()){
                        // The resource is read as seconds; a value of 2 delays the success
                        // notification by 2000 ms.
                        final long delay = getResources().getInteger(R.integer.add_camera_success_message_delay) * 1000;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifySuccess();
                            }
                        }, delay);
                    }
                }

                @Override
                public void failedToAchieveDesiredCameraState(Camera newCamera) {
                    Log.d(TAG, "failedToAchieveDesiredCameraState");
                    if (isAdded()) {
                        Log.d(TAG, "Proceeding...");
                        // Not reaching IDLE after the snapshot is tolerated, and the step still
                        // succeeds.
                        notifySuccess();
                    }
                }
            }, getActivity(), Camera.CameraStateEnum.IDLE);

        cameraStateChecker.start();
    }

    protected void forceSetCameraState(Camera.CameraStateEnum state){
        final Camera forcedCamera = cameraProvider.getCamera(getCameraId());
        forcedCamera.setState(state.getValue());
        cameraProvider.synchronizeCamera(forcedCamera);
    }

    @Override
    public void doApiCall() {

    }

    @Override
    public boolean apiCallRequired() {
        return false;
    }

    /**
     * Restores Prev and Next and shows the message, then sends the wizard to the bad-camera-code
     * step.
     */
    private void onStepFailed(String message) {
        hideProgress();
        showNext();
        showPrev();
        showErrorMessage(message);
        jumpTo(bundle, AddCameraBadCameraCodeFragment.class);
    }

    @Override
    public boolean validateInput() {
        // Returns false in every case. Progress from this class comes from notifySuccess,
        // notifyFailedAndGoBack or jumpTo in the callbacks.
        return false;
    }

    @Override
    public StepCategory getStepCategory(){
        return StepCategory.POSITION_CAMERA;
    }
}
