/*
 * Waits for the camera whose id is in the bundle to reach the IDLE state, while a rotating image
 * shows progress and both navigation buttons are hidden. onCreateView builds a CameraStateChecker
 * for that id, onResume starts it and onPause stops it. The checker must therefore exist, and
 * onCreateView must have run, before the first resume. A failed check restarts the checker while
 * the fragment is still added, so polling repeats until the idle state is reached and
 * notifySuccess is sent.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.utils.addCamera.CameraStateChecker;

import javax.inject.Inject;

public class AddCameraInitializeFragment extends AddCameraFragment {

    protected @InjectView(R.id.spinning_imageview) View spinningImageView;

    @Inject protected CameraProvider cameraProvider;

    CameraStateChecker checker;
    Animation infiniteRotateCenterAnimation;
    public AddCameraInitializeFragment() {
        // Injects itself through the application graph in the constructor, so cameraProvider is
        // set before any lifecycle call.
        super();
        PelreVelApplication.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflateView(inflater, container);
        infiniteRotateCenterAnimation = AnimationUtils.
                loadAnimation(getActivity(), R.anim.infinite_rotate_center);

        spinningImageView.startAnimation(infiniteRotateCenterAnimation);

        hideNext();
        hidePrev();

        // Check the camera state, when it matches the desired state, go to next fragment
        checker = new CameraStateChecker(getCameraId(), new CameraStateChecker.CameraCheckerListener() {
            @Override
            public void desiredCameraStateAchieved(Camera camera) {
                // isAdded drops results that arrive after the fragment has left its activity.
                if (isAdded()){
                    notifySuccess();
                }
            }

            @Override
            public void failedToAchieveDesiredCameraState(Camera camera) {
                if (isAdded()){
                    // Restarting here, together with stop in onPause, keeps polling going only
                    // while the fragment is added and resumed.
                    checker.start();
                }
            }
        }, getActivity(), Camera.CameraStateEnum.IDLE);

        return rootView;
    }

    /**
     * Kept as its own protected method so a subclass can supply another layout, which must still
     * contain spinning_imageview because onCreateView animates it.
     */
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(
                R.layout.fragment_add_camera_initialize,
                container,
                false);
        Views.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        checker.start();


    }

    @Override
    public void onPause() {
        super.onPause();
        checker.stop();
    }

    @Override public boolean shouldSkip() {
        return false;
    }

    @Override
    public void doApiCall() {}

    @Override public boolean apiCallRequired() {
        return false;
    }

    @Override
    public boolean validateInput() {
        return false;
    }

    @Override
    public StepCategory getStepCategory() {
        return AddCameraFragment.StepCategory.VERIFY_CAMERA;
    }

}
