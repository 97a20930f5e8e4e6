/*
 * Runs a three-step automatic check that a newly added camera reaches the expected states, then
 * opens AddCameraVerifyActivity. startStep sets currentStep, highlights that step's label and
 * starts its spinner. Steps 1 and 2 each create a CameraStateChecker for the CameraId in the
 * inherited bundle and store it in the shared checker field. A success callback goes to
 * notifyStepSuccess, which swaps the spinner for a check mark and starts the next step; a failure
 * callback goes to retryStep, which starts the same step again. Step 3 only waits a configured
 * delay, and onDestroyView stops whatever checker is current.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.AddCameraVerifyActivity;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.utils.addCamera.CameraStateChecker;

public class AddCameraPositionCameraFragment extends AddCameraFragment {
    public static final String TAG = AddCameraPositionCameraFragment.class.getCanonicalName();

    //views
    private TextView step1TV, step2TV, step3TV;
    private ImageView spinningView1, spinningView2, spinningView3;
    private View retryStep2Layout, tipsLayout;

    //animation
    private Animation infiniteRotateCenterAnimation;

    //checker
    private CameraStateChecker checker;

    //step tracking
    public enum Steps {STEP_1, STEP_2, STEP_3} public Steps currentStep = null;


    // View Creation
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_add_camera_position_camera, container, false);
        setupViews(rootView);
        // The animation must be loaded before startStep, because boldStepTV starts it on the first
        // spinner right away.
        infiniteRotateCenterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.infinite_rotate_center);
        // Both navigation buttons are hidden, so the screen moves on only through the jumpTo call
        // after step 3 completes.
        hidePrev();
        hideNext();
        // Starts the chain: each successful step starts the next one from notifyStepSuccess.
        startStep(Steps.STEP_1);
        return rootView;
    }

    private void setupViews(View rootView){
        retryStep2Layout = rootView.findViewById(R.id.retry_step2_layout);
        tipsLayout = rootView.findViewById(R.id.tips_layout);
        step1TV = (TextView) rootView.findViewById(R.id.step1_tv);
        step2TV = (TextView) rootView.findViewById(R.id.step2_tv);
        step3TV = (TextView) rootView.findViewById(R.id.step3_tv);
        spinningView1 = (ImageView) rootView.findViewById(R.id.spinning_imageview_1);
        spinningView2 = (ImageView) rootView.findViewById(R.id.spinning_imageview_2);
        spinningView3 = (ImageView) rootView.findViewById(R.id.spinning_imageview_3);

        // The retry button only swaps the retry layout back for the tips. Step 2 polling was
        // already restarted by retryStep when the retry layout was shown.
        rootView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRetryLayout();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops polling once the view is gone. Runnables posted to the handler are not removed
        // here; they rely on their own isAdded checks instead.
        if (checker != null) checker.stop();
        super.onDestroyView();
    }

    @Override
    public boolean shouldSkip(){
        // Bundle.getInt returns 0 when the key is absent. So the screen is shown only when
        // ConnectionType is exactly 2, and any other value, including a missing key, skips it.
        int connectionMode = bundle.getInt("ConnectionType");
        if (connectionMode == 2) return false;
        return true;
    }

    // Api Call
    public void doApiCall() {}
    /**
     * This step has no user input and no API call; progress comes only from the state checker and
     * the timed step 3.
     */
    public boolean apiCallRequired() {return false;}
    public boolean validateInput() {return false;}
    public StepCategory getStepCategory() {return StepCategory.POSITION_CAMERA;}

    //input management
    private void startStep(Steps step){
        // The id is read again on each step and retry. If CameraId is absent it defaults to 0.
        int cameraId = bundle.getInt("CameraId");

        switch (step){
            case STEP_1:
                Log.d(TAG, "Step 1");
                currentStep = Steps.STEP_1;
                boldStepTV(Steps.STEP_1);

                //set up checker for intializing or authenticating
                checker = new CameraStateChecker(cameraId, new CameraStateChecker.CameraCheckerListener() {
                    @Override
                    public void desiredCameraStateAchieved(Camera camera) {
                        // The callback can arrive after the fragment is detached; without this
                        // guard the view and resource calls below would run on a detached
                        // fragment.
                        if(AddCameraPositionCameraFragment.this.isAdded()){
                            Log.d(TAG, "Step 1 - desiredCameraStateAchieved");
                            // The checker is stopped before moving on so it stops polling. The
                            // next step then replaces the field with a new checker.
                            AddCameraPositionCameraFragment.this.checker.stop();
                            AddCameraPositionCameraFragment.this.notifyStepSuccess(Steps.STEP_1);
                        }
                    }

                    @Override
                    public void failedToAchieveDesiredCameraState(Camera camera) {
                        if(AddCameraPositionCameraFragment.this.isAdded()) {
                            Log.d(TAG, "Step 1 - failedToAchieveDesiredCameraState");
                            AddCameraPositionCameraFragment.this.checker.stop();
                            // Starts step 1 again with a new checker. There is no attempt limit,
                            // so this loops until success or until onDestroyView stops the
                            // checker.
                            AddCameraPositionCameraFragment.this.retryStep(Steps.STEP_1);
                        }
                    }
                }, getActivity(), Camera.CameraStateEnum.DISCONNECTED, Camera.CameraStateEnum.AUTHENTICATING);

                // Polling runs only from start(); constructing the checker alone does nothing
                // visible here.
                checker.start();
                break;
            case STEP_2:
                Log.d(TAG, "Step 2");
                currentStep = Steps.STEP_2;
                boldStepTV(Steps.STEP_2);

                //set up checker for idling
                checker = new CameraStateChecker(cameraId, new CameraStateChecker.CameraCheckerListener() {
                    @Override
                    public void desiredCameraStateAchieved(Camera camera) {
                        if(AddCameraPositionCameraFragment.this.isAdded()){
                            Log.d(TAG, "Step 2 - desiredCameraStateAchieved");
                            AddCameraPositionCameraFragment.this.checker.stop();
                            AddCameraPositionCameraFragment.this.notifyStepSuccess(Steps.STEP_2);
                        }
                    }

                    @Override
                    public void failedToAchieveDesiredCameraState(Camera camera) {
                        if(AddCameraPositionCameraFragment.this.isAdded()) {
                            Log.d(TAG, "Step 2 - failedToAchieveDesiredCameraState");
                            AddCameraPositionCameraFragment.this.checker.stop();
                            // retryStep also shows the step 2 retry layout in place of the tips,
                            // then restarts step 2.
                            AddCameraPositionCameraFragment.this.retryStep(Steps.STEP_2);
                        }
                    }
                }, getActivity(), Camera.CameraStateEnum.IDLE);
                // IDLE is the only state passed to this checker, unlike step 1, which passes two.
                checker.start();

                break;
            case STEP_3:
                Log.d(TAG, "Step 3");
                currentStep = Steps.STEP_3;
                boldStepTV(Steps.STEP_3);

                // Step 3 checks nothing; it only waits. For example, a resource value of 3 gives a
                // 3000 ms delay before it is marked successful.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AddCameraPositionCameraFragment.this.isAdded()){
                            notifyStepSuccess(Steps.STEP_3);
                        }
                    }
                }, getResources().getInteger(R.integer.add_camera_complete_status_delay_seconds) * 1000);
                break;
        }
    }

    /**
     * Called from checker callbacks and from the step 3 runnable, always after the isAdded check.
     * It finishes the given step's spinner and starts the next step.
     */
    private void notifyStepSuccess(Steps step){
        switch (step){
            case STEP_1:
                Log.d(TAG, "Camera State: Initializing or authenticating");

                // clearAnimation is needed because the spinner still carries the infinite
                // rotation. Without it the check mark would keep spinning.
                spinningView1.clearAnimation();
                spinningView1.setImageResource(R.drawable.onboarding_check_mark);
                startStep(Steps.STEP_2);
                break;
            case STEP_2:
                Log.d(TAG, "Camera State: Idling");

                spinningView2.clearAnimation();
                spinningView2.setImageResource(R.drawable.onboarding_check_mark);
                startStep(Steps.STEP_3);
                break;
            case STEP_3:
                Log.d(TAG, "Posting delayed runnable to navigate to AddCameraVerifyActivity");

                spinningView3.clearAnimation();
                spinningView3.setImageResource(R.drawable.onboarding_check_mark);
                // This is a second delay of the same length. Navigation therefore happens twice
                // the configured time after step 3 starts; for example, 2 seconds gives 4 seconds.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AddCameraPositionCameraFragment.this.isAdded()){
                            Intent intent = new Intent(getActivity(), AddCameraVerifyActivity.class);
                            // The cast selects the putExtra(String, Parcelable) overload. The
                            // camera stored under NewCamera is passed on under the key "camera".
                            intent.putExtra("camera", (Parcelable) bundle.getParcelable("NewCamera"));
                            jumpTo(intent);
                        }
                    }
                }, getResources().getInteger(R.integer.add_camera_complete_status_delay_seconds) * 1000);
                break;
        }
    }

    //view state
    private void boldStepTV(Steps step){
        // Only STEP_1 resets spinners 2 and 3 to INVISIBLE. STEP_2 and STEP_3 reveal just their
        // own spinner, so earlier check marks stay visible.
        switch (step){
            case STEP_1:
                step1TV.setTypeface(null, Typeface.BOLD);
                step2TV.setTypeface(null, Typeface.NORMAL);
                step3TV.setTypeface(null, Typeface.NORMAL);
                step1TV.setTextColor(getResources().getColor(R.color.ls_grey));
                step2TV.setTextColor(getResources().getColor(R.color.ls_light_grey));
                step3TV.setTextColor(getResources().getColor(R.color.ls_light_grey));

                spinningView1.setVisibility(View.VISIBLE);
                spinningView2.setVisibility(View.INVISIBLE);
                spinningView3.setVisibility(View.INVISIBLE);
                // One Animation instance is shared by all three spinners. It is started on a new
                // spinner only after notifyStepSuccess has cleared it from the previous one.
                spinningView1.startAnimation(infiniteRotateCenterAnimation);
                break;
            case STEP_2:
                step1TV.setTypeface(null, Typeface.NORMAL);
                step2TV.setTypeface(null, Typeface.BOLD);
                step3TV.setTypeface(null, Typeface.NORMAL);
                step1TV.setTextColor(getResources().getColor(R.color.ls_light_grey));
                step2TV.setTextColor(getResources().getColor(R.color.ls_grey));
                step3TV.setTextColor(getResources().getColor(R.color.ls_light_grey));

                spinningView2.setVisibility(View.VISIBLE);
                spinningView2.startAnimation(infiniteRotateCenterAnimation);
                break;
            case STEP_3:
                step1TV.setTypeface(null, Typeface.NORMAL);
                step2TV.setTypeface(null, Typeface.NORMAL);
                step3TV.setTypeface(null, Typeface.BOLD);
                step1TV.setTextColor(getResources().getColor(R.color.ls_light_grey));
                step2TV.setTextColor(getResources().getColor(R.color.ls_light_grey));
                step3TV.setTextColor(getResources().getColor(R.color.ls_grey));

                spinningView3.setVisibility(View.VISIBLE);
                spinningView3.startAnimation(infiniteRotateCenterAnimation);
                break;
        }
    }

    private void retryStep(Steps step){
        // Only steps 1 and 2 are handled, since step 3 has no failure callback.
        if (step.equals(Steps.STEP_1)){
            startStep(Steps.STEP_1);
        } else if (step.equals(Steps.STEP_2)){
            // findViewById returns null when the layout lacks an id, hence the null checks on both
            // layouts.
            if (tipsLayout != null) tipsLayout.setVisibility(View.GONE);
            if (retryStep2Layout != null) retryStep2Layout.setVisibility(View.VISIBLE);
            startStep(Steps.STEP_2);
        }
    }

    private void hideRetryLayout(){
        if (tipsLayout != null) tipsLayout.setVisibility(View.VISIBLE);
        if (retryStep2Layout != null) retryStep2Layout.setVisibility(View.GONE);
    }

    public View getRetryStep2Layout() {return retryStep2Layout;}
    public View getTipsLayout() {return tipsLayout;}
    public TextView getStep1TV() {return step1TV;}
    public TextView getStep2TV() {return step2TV;}
    public TextView getStep3TV() {return step3TV;}
    public ImageView getSpinningView1() {return spinningView1;}
    public ImageView getSpinningView2() {return spinningView2;}
    public ImageView getSpinningView3() {return spinningView3;}
    public CameraStateChecker getChecker() {return checker;}
    public Steps getCurrentStep() {return currentStep;}
}
