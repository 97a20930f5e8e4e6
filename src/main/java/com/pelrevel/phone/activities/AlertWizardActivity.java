/*
 * Runs a stepped setup screen for an alert, showing one fragment per Step while an injected
 * AlertNavigationController tracks the current step and the alert configuration. onCreate injects
 * dependencies, records in a static flag whether the screen is large, binds views, wires the
 * buttons, then hands itself to the controller and sets the first step. goToStep is the public
 * entry that updates the header, restyles the step panel and swaps in the step's fragment. On
 * large screens the six step rows are kept in four Step-keyed maps, so they can be styled and so
 * completed rows can be tapped to jump back. On small screens those maps stay empty and every step
 * is full-screen.
 */
package com.pelrevel.phone.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.models.alerts.AlertNavigationController;
import com.pelrevel.phone.utils.DisplayUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AlertWizardActivity extends BaseActivity {

    public static final String TAG = AlertWizardActivity.class.getSimpleName();

    @InjectView(R.id.alertStepLayout)
    protected View alertStepLayout;

    @InjectView(R.id.alertIconStep1)
    protected ImageView alertIconStep1;
    @InjectView(R.id.alertIconStep2)
    protected ImageView alertIconStep2;
    @InjectView(R.id.alertIconStep3)
    protected ImageView alertIconStep3;
    @InjectView(R.id.alertIconStep4)
    protected ImageView alertIconStep4;
    @InjectView(R.id.alertIconStep5)
    protected ImageView alertIconStep5;
    @InjectView(R.id.alertIconStep6)
    protected ImageView alertIconStep6;

    @InjectView(R.id.alertTitleStep1)
    protected TextView alertTitleStep1;
    @InjectView(R.id.alertTitleStep2)
    protected TextView alertTitleStep2;
    @InjectView(R.id.alertTitleStep3)
    protected TextView alertTitleStep3;
    @InjectView(R.id.alertTitleStep4)
    protected TextView alertTitleStep4;
    @InjectView(R.id.alertTitleStep5)
    protected TextView alertTitleStep5;
    @InjectView(R.id.alertTitleStep6)
    protected TextView alertTitleStep6;

    @InjectView(R.id.alertDescStep1)
    protected TextView alertDescStep1;
    @InjectView(R.id.alertDescStep2)
    protected TextView alertDescStep2;
    @InjectView(R.id.alertDescStep3)
    protected TextView alertDescStep3;
    @InjectView(R.id.alertDescStep4)
    protected TextView alertDescStep4;
    @InjectView(R.id.alertDescStep5)
    protected TextView alertDescStep5;
    @InjectView(R.id.alertDescStep6)
    protected TextView alertDescStep6;

    @InjectView(R.id.alertLayoutStep1)
    protected View alertLayoutStep1;
    @InjectView(R.id.alertLayoutStep2)
    protected View alertLayoutStep2;
    @InjectView(R.id.alertLayoutStep3)
    protected View alertLayoutStep3;
    @InjectView(R.id.alertLayoutStep4)
    protected View alertLayoutStep4;
    @InjectView(R.id.alertLayoutStep5)
    protected View alertLayoutStep5;
    @InjectView(R.id.alertLayoutStep6)
    protected View alertLayoutStep6;

    @InjectView(R.id.alertTitle)
    protected TextView alertTitle;

    @InjectView(R.id.alertSaveButton)
    protected Button saveButton;

    @InjectView(R.id.alertCancelButton)
    protected Button cancelButton;

    @Inject
    protected AlertNavigationController navController;

    /**
     * Each map is filled only when the screen is large. STEP_PREPARE never has an entry, so
     * lookups for it return null.
     */
    protected Map<Step, View> stepLayoutMap = new HashMap<>();
    protected Map<Step, TextView> stepTitleMap = new HashMap<>();
    protected Map<Step, TextView> stepDescMap = new HashMap<>();
    protected Map<Step, ImageView> stepIconMap = new HashMap<>();

    /**
     * Set in onResume and cleared in onPause; callers read it through isActivityForegrounded.
     */
    private boolean isActivityForegrounded = false;
    private boolean saveNotClicked = true;

    public enum Step {
        STEP_PREPARE,
        STEP1_CATEGORY,
        STEP2_TRIGGER,
        STEP3_DETAILS,
        STEP4_CAMERA_ACTION,
        STEP5_NOTIFICATIONS,
        STEP6_TIMEFRAME;

        /**
         * On a small screen every step is full-screen. On a large screen only STEP_PREPARE is; the
         * numbered steps go to the detail container, with the step panel shown. It reads the
         * static flag, so the answer follows the most recent onCreate.
         */
        public ScreenMode getScreenMode() {
            if (!isScreenLarge) {
                return ScreenMode.FULL_SCREEN;
            }
            else {
                switch (this) {
                    case STEP_PREPARE:
                        return ScreenMode.FULL_SCREEN;
                    default:
                        return ScreenMode.DETAIL_SCREEN;
                }
            }
        }
    }

    /**
     * Static, so it is shared by every instance and by Step.getScreenMode. onCreate sets it before
     * initialize reads it through getIsScreenLarge.
     */
    static boolean isScreenLarge = false;

    /**
     * Must run after Views.inject, because it dereferences the bound views. The step maps and row
     * listeners exist only on large screens. Save starts disabled, and swiping is turned off
     * through BaseActivity.
     */
    public void initialize() {
        if (getIsScreenLarge()) {
            initializeIconMap();
            initializeTitleMap();
            initializeDescMap();
            initializeLayoutMap();
            // Rows start locked; updateStepIcons later unlocks the completed ones.
            setClickableFalse();
            setStepsClickListeners();
        }

        saveButton.setOnClickListener(getSaveButtonListener());
        cancelButton.setOnClickListener(getCancelButtonListener());
        setSwipeEnabled(false);
        setSaveEnabled(false);
    }

    /**
     * Protected, so a subclass can override it. getScreenMode reads the static field directly and
     * would not see such an override.
     */
    protected boolean getIsScreenLarge() {
        return isScreenLarge;
    }

    protected void setStepsClickListeners() {
        setOnClickListenerForNavigation(alertLayoutStep1, Step.STEP1_CATEGORY);
        setOnClickListenerForNavigation(alertLayoutStep2, Step.STEP2_TRIGGER);
        setOnClickListenerForNavigation(alertLayoutStep3, Step.STEP3_DETAILS);
        setOnClickListenerForNavigation(alertLayoutStep4, Step.STEP4_CAMERA_ACTION);
        setOnClickListenerForNavigation(alertLayoutStep5, Step.STEP5_NOTIFICATIONS);
        setOnClickListenerForNavigation(alertLayoutStep6, Step.STEP6_TIMEFRAME);
    }

    protected View.OnClickListener getSaveButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller sends the alert, and the wizard closes right after that call
                // returns.
                navController.sendAlertToServer();
                finish();
            }
        };
    }

    protected View.OnClickListener getCancelButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without sending anything.
                finish();
            }
        };
    }


    protected void setClickableFalse() {
        //set all steps as not clickable
        alertLayoutStep1.setClickable(false);
        alertLayoutStep2.setClickable(false);
        alertLayoutStep3.setClickable(false);
        alertLayoutStep4.setClickable(false);
        alertLayoutStep5.setClickable(false);
        alertLayoutStep6.setClickable(false);
    }

    protected void initializeLayoutMap() {
        stepLayoutMap.put(Step.STEP1_CATEGORY, alertLayoutStep1);
        stepLayoutMap.put(Step.STEP2_TRIGGER, alertLayoutStep2);
        stepLayoutMap.put(Step.STEP3_DETAILS, alertLayoutStep3);
        stepLayoutMap.put(Step.STEP4_CAMERA_ACTION, alertLayoutStep4);
        stepLayoutMap.put(Step.STEP5_NOTIFICATIONS, alertLayoutStep5);
        stepLayoutMap.put(Step.STEP6_TIMEFRAME, alertLayoutStep6);
    }

    protected void initializeDescMap() {
        stepDescMap.put(Step.STEP1_CATEGORY, alertDescStep1);
        stepDescMap.put(Step.STEP2_TRIGGER, alertDescStep2);
        stepDescMap.put(Step.STEP3_DETAILS, alertDescStep3);
        stepDescMap.put(Step.STEP4_CAMERA_ACTION, alertDescStep4);
        stepDescMap.put(Step.STEP5_NOTIFICATIONS, alertDescStep5);
        stepDescMap.put(Step.STEP6_TIMEFRAME, alertDescStep6);
    }

    protected void initializeTitleMap() {
        stepTitleMap.put(Step.STEP1_CATEGORY, alertTitleStep1);
        stepTitleMap.put(Step.STEP2_TRIGGER, alertTitleStep2);
        stepTitleMap.put(Step.STEP3_DETAILS, alertTitleStep3);
        stepTitleMap.put(Step.STEP4_CAMERA_ACTION, alertTitleStep4);
        stepTitleMap.put(Step.STEP5_NOTIFICATIONS, alertTitleStep5);
        stepTitleMap.put(Step.STEP6_TIMEFRAME, alertTitleStep6);
    }

    protected void initializeIconMap() {
        stepIconMap.put(Step.STEP1_CATEGORY, alertIconStep1);
        stepIconMap.put(Step.STEP2_TRIGGER, alertIconStep2);
        stepIconMap.put(Step.STEP3_DETAILS, alertIconStep3);
        stepIconMap.put(Step.STEP4_CAMERA_ACTION, alertIconStep4);
        stepIconMap.put(Step.STEP5_NOTIFICATIONS, alertIconStep5);
        stepIconMap.put(Step.STEP6_TIMEFRAME, alertIconStep6);
    }

    /**
     * A tap only tells the controller which step is now current; the listener itself does no UI
     * work.
     */
    protected void setOnClickListenerForNavigation(View view, final Step step) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.setCurrentStep(step);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before any use of navController, which it fills.
        PelreVelApplication.getInstance().inject(this);

        // Set before initialize and before the first getScreenMode call, so both see this device.
        isScreenLarge = (DisplayUtils.isScreenLarge(this));

        setContentView(R.layout.activity_alert);

        // Binds the @InjectView fields; initialize dereferences the buttons, so it has to follow
        // this call.
        Views.inject(this);

        initialize();

        // The controller receives the activity before either setCurrentStep call below.
        navController.setActivity(this);

        //start at the step passed with the intent, if any
        Step launchStep = (Step) getIntent().getSerializableExtra("launchStep");
        // With no launchStep extra the wizard starts fresh: the configuration is reset and the
        // first step is STEP_PREPARE. With an extra such as STEP3_DETAILS, the configuration is
        // left as it is and the wizard opens at that step.
        if (launchStep == null) {
            navController.resetConfiguration();
            navController.setCurrentStep(Step.STEP_PREPARE);
        } else {
            navController.setCurrentStep(launchStep);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityForegrounded = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityForegrounded = false;
    }

    public boolean isActivityForegrounded() {
        return isActivityForegrounded;
    }

    /**
     * Does not call super, so the back key neither pops a fragment nor closes the activity; it
     * only shows a toast.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, getString(R.string.back_pressed_disabled), Toast.LENGTH_SHORT).show();
    }

    /**
     * The title is replaced only when the configuration has a name, so a null name keeps the
     * previous text. The fragment class needs an accessible no-arg constructor.
     */
    public void goToStep(Class fragment, Step currentStep, List<Step> completedSteps, List<Step> disabledSteps) {
        if (navController.getConfiguration().getAlertName() != null) {
            alertTitle.setText(navController.getConfiguration().getAlertName());
        }
        updateStepIcons(completedSteps, currentStep, disabledSteps);
        startFragment(fragment, currentStep);
    }

    public enum ScreenMode {
        FULL_SCREEN,
        DETAIL_SCREEN
    }

    /**
     * Chooses the container from the step's screen mode. For example, STEP_PREPARE goes to
     * fragmentFullScreenContainer with the step panel hidden, and on a large screen STEP2_TRIGGER
     * goes to fragmentDetailContainer with the panel shown. Returns null when instantiation or the
     * transaction fails; those errors are only logged.
     */
    protected Fragment startFragment(Class nextFragmentClass, Step currentStep) {
        Fragment fragment = null;
        int resourceId = 0;

        try {
            switch (currentStep.getScreenMode()) {
                case FULL_SCREEN:
                    resourceId = R.id.fragmentFullScreenContainer;
                    if (alertStepLayout != null) {
                        alertStepLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case DETAIL_SCREEN:
                    resourceId = R.id.fragmentDetailContainer;
                    if (alertStepLayout != null) {
                        alertStepLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // Pops the entry added by the previous call, so each new step's fragment replaces the
            // last one instead of stacking on it.
            getFragmentManager().popBackStackImmediate();

            fragment = (Fragment) nextFragmentClass.newInstance();

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(resourceId, fragment);
            // Recording the add on the back stack is what lets the next call's pop remove this
            // fragment.
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (InstantiationException e) {
            Log.e(TAG, e.toString());
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.toString());
        } catch (IllegalStateException e) {
            Log.e(TAG, e.toString());
        }

        return fragment;
    }



    /**
     * Runs only on large screens and past STEP_PREPARE, which has no map entry. The order matters:
     * reset every row to the grey look, highlight the current step, lock all rows, then give
     * completed steps a green check and unlock them. Disabled steps also get the green check but
     * stay locked. Every step in the lists must be one of the six numbered steps, or the map
     * lookup returns null.
     */
    public void updateStepIcons(List<Step> completedSteps, Step currentStep, List<Step> disabledSteps) {
        if (getIsScreenLarge() && currentStep != Step.STEP_PREPARE) {
            resetViewStates();
            stepLayoutMap.get(currentStep).setBackgroundResource(R.drawable.background_stroke_rect_white);
            stepIconMap.get(currentStep).setImageResource(R.drawable.alert_event);
            stepTitleMap.get(currentStep).setTextColor(getResources().getColor(R.color.ls_grey));
            stepDescMap.get(currentStep).setTextColor(getResources().getColor(R.color.ls_grey));
            for (View view : stepLayoutMap.values()) {
                view.setClickable(false);
            }

            for (Step step : completedSteps) {
                stepIconMap.get(step).setImageResource(R.drawable.check_mark_green);
                stepLayoutMap.get(step).setClickable(true);
            }

            for (Step step : disabledSteps) {
                stepIconMap.get(step).setImageResource(R.drawable.check_mark_green);
            }
        }
    }

    /**
     * Clears row backgrounds and sets every icon to check_mark_disabled and all text to light
     * grey. updateStepIcons then overrides the current and completed rows.
     */
    protected void resetViewStates() {
        for (View view : stepLayoutMap.values()) {
            view.setBackgroundResource(0);
        }
        //reset
        for (ImageView iv : stepIconMap.values()) {
            iv.setImageResource(R.drawable.check_mark_disabled);
        }
        for (TextView tv : stepTitleMap.values()) {
            tv.setTextColor(getResources().getColor(R.color.ls_light_grey));
        }
        for (TextView tv : stepTitleMap.values()) {
            tv.setTextColor(getResources().getColor(R.color.ls_light_grey));
        }
        for (TextView tv : stepDescMap.values()) {
            tv.setTextColor(getResources().getColor(R.color.ls_light_grey));
        }
    }

    public void onAllStepsCompleted() {
    }

    /**
     * Sets both clickable and enabled; initialize starts with save switched off.
     */
    public void setSaveEnabled(boolean enabled) {
        saveButton.setClickable(enabled);
        saveButton.setEnabled(enabled);
    }

    public Button getSaveButton() {
        return saveButton;
    }
}
