/*
 * Drives the alert wizard. It decides which step and fragment come next from the alert
 * configuration and the camera count, tells the activity which steps are complete or disabled, and
 * submits the finished alert to the server. setCurrentStep always rebuilds navigation by replaying
 * the completeX methods from STEP_PREPARE up to the requested step, and gotoNextStep moves one
 * step ahead and then replays the same way. Those step methods also write trigger, occurs and
 * camera choices into the shared AlertConfiguration, so the path taken shapes what gets saved.
 * setActivity must be called before any navigation or save-button method, since they all use the
 * activity's save button. Saving may first delete an old server record and then sends one request,
 * whose outcome arrives through a listener registered on ApiServiceHelper under that request's
 * code.
 */
package com.pelrevel.phone.models.alerts;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.activities.AlertWizardActivity;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DataBus;
import com.pelrevel.phone.dagger.providers.SensorProvider;
import com.pelrevel.phone.fragments.Alert.AlertCameraActionFragment;
import com.pelrevel.phone.fragments.Alert.AlertDetailsFragment;
import com.pelrevel.phone.fragments.Alert.AlertNameAlertFragment;
import com.pelrevel.phone.fragments.Alert.AlertNotificationsFragment;
import com.pelrevel.phone.fragments.Alert.AlertTimeFrameFragment;
import com.pelrevel.phone.fragments.Alert.AlertTriggerCategoryFragment;
import com.pelrevel.phone.fragments.Alert.AlertTriggerSensorFragment;
import com.pelrevel.phone.fragments.Alert.AlertTriggerUserFragment;
import com.pelrevel.phone.models.AlertTrigger;
import com.pelrevel.phone.models.Sensor;
import com.pelrevel.phone.models.TriggerHelper;
import com.pelrevel.phone.models.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AlertNavigationController {
    private static final String TAG = AlertNavigationController.class.getCanonicalName();

    @Inject
    protected SensorProvider sensorProvider;

    @Inject
    protected DataBus dataBus;

    @Inject
    protected CameraProvider cameraProvider;

    @Inject
    TriggerHelper triggerHelper;


    /**
     * Holds the alert being built or edited; the step methods write into it and the save path
     * reads it. Replacing it does not reset currentStep or the step lists.
     */
    protected AlertConfiguration configuration;
    protected AlertWizardActivity activity;

    protected ApiServiceHelper apiServiceHelper = null;
    /**
     * Refreshed from cameraProvider at the start of setCurrentStep and gotoNextStep. When it is
     * zero, each branch that would lead to the camera step goes to notifications instead and
     * disables STEP4_CAMERA_ACTION.
     */
    protected int cameraCount = 0;

    /**
     * Both lists are cleared at the start of each setCurrentStep, refilled by the completeX
     * methods along the replayed path, and passed to activity.goToStep.
     */
    protected List<AlertWizardActivity.Step> completeSteps = new ArrayList<AlertWizardActivity.Step>();
    protected List<AlertWizardActivity.Step> disabledSteps = new ArrayList<AlertWizardActivity.Step>();

    private Class currentClass;

    /**
     * Null until the first setCurrentStep. gotoNextStep switches on it, and a switch on a null
     * enum throws NullPointerException, so setCurrentStep must run first.
     */
    private AlertWizardActivity.Step currentStep;

    public AlertNavigationController() {
        apiServiceHelper = PelreVelApplication.getInstance().getApiServiceHelper();
        configuration = new AlertConfiguration();
        PelreVelApplication.getInstance().inject(this);
    }

    public void resetConfiguration() {
        configuration = new AlertConfiguration();
    }

    public void setConfiguration(AlertConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Rebuilds state from scratch instead of moving on from the current step: it refreshes
     * cameraCount, clears both lists, resets the button to Next and calls completeX methods from
     * STEP_PREPARE, each advancing currentStep, until desiredStep is reached; the last returned
     * class is shown. Example: trigger type ALARM, no cameras, desiredStep STEP5_NOTIFICATIONS.
     * PREPARE moves to STEP1_CATEGORY, then completeStep1 marks STEP1 complete, disables STEP2,
     * STEP3 and STEP4, and lands on STEP5, so AlertNotificationsFragment is shown.
     */
    public void setCurrentStep(AlertWizardActivity.Step desiredStep) {
        cameraCount = cameraProvider.getAllCameras().size();
        // With desiredStep STEP_PREPARE the loop is skipped, and this name fragment is shown with
        // both lists empty.
        Class nextClass = AlertNameAlertFragment.class;
        completeSteps.clear();
        disabledSteps.clear();
        activity.getSaveButton().setText("Next");
        currentStep = AlertWizardActivity.Step.STEP_PREPARE;

        if(desiredStep != AlertWizardActivity.Step.STEP_PREPARE) {
            while(currentStep != desiredStep) {
                switch(currentStep) {
                    case STEP_PREPARE:
                        nextClass = completePrepareStep();
                        break;
                    case STEP1_CATEGORY:
                        nextClass = completeStep1();
                        break;
                    case STEP2_TRIGGER:
                        nextClass = completeStep2();
                        break;
                    case STEP3_DETAILS:
                        nextClass = completeStep3();
                        break;
                    case STEP4_CAMERA_ACTION:
                        nextClass = completeStep4();
                        break;
                    case STEP5_NOTIFICATIONS:
                        nextClass = completeStep5();
                        // Completing notifications lands on STEP6_TIMEFRAME, the last step, so the
                        // button becomes Save and submits the alert.
                        activity.getSaveButton().setText("Save");
                        activity.getSaveButton().setClickable(true);
                        activity.getSaveButton().setOnClickListener(getSaveClickListener());
                        break;
                    default:
                        // Steps with no case here, such as STEP6_TIMEFRAME, set up the Save button
                        // but enable it only when the configuration reports all needed data.
                        if(configuration.hasAllNeededData())
                            activity.setSaveEnabled(true);
                        else
                            activity.setSaveEnabled(false);
                        activity.getSaveButton().setText("Save");
                        activity.getSaveButton().setClickable(true);
                        activity.getSaveButton().setOnClickListener(getSaveClickListener());
                        break;
                }
            }
        }

        currentClass = nextClass;
        activity.goToStep(nextClass, currentStep, completeSteps, disabledSteps);
    }

    /**
     * The button is disabled before sending, so a second tap cannot start another save while
     * requests are pending. enableSaveButton turns it back on when a request fails or no trigger
     * id is free.
     */
    protected View.OnClickListener getSaveClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getSaveButton().setEnabled(false);
                sendAlertToServer();
            }
        };
    }

    /**
     * Clearing both enabled and clickable stops the button from firing whichever listener it holds
     * while the step's input is incomplete.
     */
    public void markStepIncomplete() {
        Button saveButton = activity.getSaveButton();
        saveButton.setEnabled(false);
        saveButton.setClickable(false);
    }

    /**
     * Re-targets the button for the current step: on STEP6_TIMEFRAME it saves, and on any other
     * step it advances through gotoNextStep. The listener is replaced on each call, so only the
     * newest one fires.
     */
    public void markStepComplete() {
        Button saveButton = activity.getSaveButton();
        if(currentStep == AlertWizardActivity.Step.STEP6_TIMEFRAME) {
            saveButton.setText("Save");
            saveButton.setOnClickListener(getSaveClickListener());
        } else {
            saveButton.setText("Next");
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoNextStep();
                }
            });
        }
        saveButton.setEnabled(true);
        saveButton.setClickable(true);
    }

    /**
     * Runs the completeX method for the current step to learn the next step, then passes that step
     * to setCurrentStep. setCurrentStep starts over from STEP_PREPARE, so the list entries and
     * configuration writes from this first call are redone during the replay. Example: at
     * STEP3_DETAILS with two cameras and a trigger whose event group type and event type are not
     * both 703, completeStep3 yields STEP4_CAMERA_ACTION, and the replay walks PREPARE through
     * STEP3 to reach it.
     */
    public void gotoNextStep() {
        cameraCount = cameraProvider.getAllCameras().size();
        AlertWizardActivity.Step desiredStep = null;
        // STEP6_TIMEFRAME has no case here, so on that step currentStep stays unchanged and the
        // replay returns to it.
        switch(currentStep) {
            case STEP_PREPARE:
                completePrepareStep();
                break;
            case STEP1_CATEGORY:
                completeStep1();
                break;
            case STEP2_TRIGGER:
                completeStep2();
                break;
            case STEP3_DETAILS:
                completeStep3();
                break;
            case STEP4_CAMERA_ACTION:
                completeStep4();
                break;
            case STEP5_NOTIFICATIONS:
                completeStep5();
                break;
        }
        desiredStep = currentStep;
        setCurrentStep(desiredStep);
    }

    /**
     * Leaves STEP_PREPARE without marking it complete; the category fragment follows.
     */
    private Class completePrepareStep() {
        currentStep = AlertWizardActivity.Step.STEP1_CATEGORY;
        return AlertTriggerCategoryFragment.class;
    }

    /**
     * Marks the category step complete and routes by trigger type. USER and SENSOR go to their
     * trigger picker. ALARM skips trigger and details and fixes the all-alarm trigger with occurs
     * true. Any other type jumps to notifications with steps 2 to 4 disabled. The enum switch
     * needs a non-null trigger type.
     */
    private Class completeStep1() {
        AlertWizardActivity.Step nextStep;
        Class nextClass;
        completeSteps.add(AlertWizardActivity.Step.STEP1_CATEGORY);
        configuration.getTriggerType();
        switch(configuration.getTriggerType()) {
            case USER:
                nextStep = AlertWizardActivity.Step.STEP2_TRIGGER;
                nextClass = AlertTriggerUserFragment.class;
                break;
            case SENSOR:
                nextStep = AlertWizardActivity.Step.STEP2_TRIGGER;
                nextClass = AlertTriggerSensorFragment.class;
                break;
            case ALARM:
                disabledSteps.add(AlertWizardActivity.Step.STEP2_TRIGGER);
                disabledSteps.add(AlertWizardActivity.Step.STEP3_DETAILS);

                configuration.setAlertTrigger(triggerHelper.getAllAlarmAlertTrigger());
                configuration.setOccurs(true);
                // With at least one camera, the camera step comes next; without one, it is
                // disabled and notifications follow. completeStep2 and completeStep3 make the same
                // choice.
                if(cameraCount > 0) {
                    nextStep = AlertWizardActivity.Step.STEP4_CAMERA_ACTION;
                    nextClass = AlertCameraActionFragment.class;
                } else {
                    disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION);
                    nextStep = AlertWizardActivity.Step.STEP5_NOTIFICATIONS;
                    nextClass = AlertNotificationsFragment.class;
                }
                break;
            default:
                nextStep = AlertWizardActivity.Step.STEP5_NOTIFICATIONS;
                nextClass = AlertNotificationsFragment.class;
                disabledSteps.add(AlertWizardActivity.Step.STEP2_TRIGGER);
                disabledSteps.add(AlertWizardActivity.Step.STEP3_DETAILS);
                disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION);
                break;
        }
        currentStep = nextStep;
        return nextClass;
    }

    /**
     * Marks the trigger step complete and branches on what was picked: a sensor, a user, or
     * neither. The sensor is checked first, so when both are set the user is not consulted.
     */
    private Class completeStep2() {
        AlertWizardActivity.Step nextStep;
        Class nextClass;
        completeSteps.add(AlertWizardActivity.Step.STEP2_TRIGGER);
        Sensor sensor = configuration.getSensor();
        User user = configuration.getUser();
        if(sensor != null) {
            int sensorType = sensor.getType();
            if(sensorType == 4 || sensorType == 5) // motion or glass break
            {
                configuration.setOccurs(true);
                disabledSteps.add(AlertWizardActivity.Step.STEP3_DETAILS);
                //there is one trigger item by default for these sensor types (not in details step)
                if(sensorType == 4)
                    configuration.setAlertTrigger(triggerHelper.getMotionAlertTrigger());
                else
                    configuration.setAlertTrigger(triggerHelper.getGlassBreakAlertTrigger());

                if(cameraCount > 0) {
                    nextStep = AlertWizardActivity.Step.STEP4_CAMERA_ACTION;
                    nextClass = AlertCameraActionFragment.class;
                } else {
                    disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION);
                    nextStep = AlertWizardActivity.Step.STEP5_NOTIFICATIONS;
                    nextClass = AlertNotificationsFragment.class;
                }
            } else {
                // Details is shown only when the helper returns at least one trigger for this
                // sensor type and placement. A null or empty list goes straight to the camera or
                // notifications step.
                boolean goToDetails = true;
                List<AlertTrigger> triggerList = triggerHelper.getSensorAlertTriggersWithPlacement(sensorType, PelreVelApi.SensorPlacement.fromInt(sensor.getPlacement()));
                if(triggerList == null || triggerList.size() <= 0)
                    goToDetails = false;

                if(goToDetails) {
                    nextStep = AlertWizardActivity.Step.STEP3_DETAILS;
                    nextClass = AlertDetailsFragment.class;
                } else {
                    if(cameraCount > 0) {
                        nextStep = AlertWizardActivity.Step.STEP4_CAMERA_ACTION;
                        nextClass = AlertCameraActionFragment.class;
                    } else {
                        disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION);
                        nextStep = AlertWizardActivity.Step.STEP5_NOTIFICATIONS;
                        nextClass = AlertNotificationsFragment.class;
                    }
                }

            }
        } else if(user != null) {
            // A user trigger always leads to details, whatever the camera count.
            nextStep = AlertWizardActivity.Step.STEP3_DETAILS;
            nextClass = AlertDetailsFragment.class;
        } else {
            // With neither a sensor nor a user chosen, details is disabled and the alert is set to
            // occurs true before choosing camera or notifications.
            disabledSteps.add(AlertWizardActivity.Step.STEP3_DETAILS);
            configuration.setOccurs(true);
            if(cameraCount > 0) {
                nextStep = AlertWizardActivity.Step.STEP4_CAMERA_ACTION;
                nextClass = AlertCameraActionFragment.class;
            } else {
                nextStep = AlertWizardActivity.Step.STEP5_NOTIFICATIONS;
                disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION);
                nextClass = AlertNotificationsFragment.class;
            }
        }

        currentStep = nextStep;
        return nextClass;
    }

    /**
     * Marks details complete and decides whether the camera step follows.
     */
    protected Class completeStep3() {
        AlertWizardActivity.Step nextStep;
        Class nextClass;
        completeSteps.add(AlertWizardActivity.Step.STEP3_DETAILS);

        boolean isArmDisarm = false;
        AlertTrigger trigger = configuration.getAlertTrigger();
        // isArmDisarm is set only when the chosen trigger has both event group type and event type
        // equal to 703. Such an alert never gets the camera step.
        if(trigger != null && trigger.getEventGroupType() == 703 && trigger.getEventType() == 703) {
            isArmDisarm = true;
        }

        //clear camera selection if the alert is not for an occurrence
        if(configuration.getOccurs() != null && !configuration.getOccurs())
            configuration.setSelectedCamera(null);

        // The null test above keeps a null Boolean from getOccurs from being unboxed, so only an
        // explicit false clears the camera. Here the camera step needs at least one camera and
        // isArmDisarm false; otherwise any selected camera is dropped and STEP4 is disabled.
        if(cameraCount > 0 && !isArmDisarm) {
            nextStep = AlertWizardActivity.Step.STEP4_CAMERA_ACTION;
            nextClass = AlertCameraActionFragment.class;
        } else {
            configuration.setSelectedCamera(null);
            nextStep = AlertWizardActivity.Step.STEP5_NOTIFICATIONS;
            disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION);
            nextClass = AlertNotificationsFragment.class;
        }
        currentStep = nextStep;
        return nextClass;
    }

    private Class completeStep4() {
        AlertWizardActivity.Step nextStep;
        Class nextClass;
        completeSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION);
        nextStep = AlertWizardActivity.Step.STEP5_NOTIFICATIONS;
        nextClass = AlertNotificationsFragment.class;
        currentStep = nextStep;
        return nextClass;
    }

    /**
     * Notifications always lead to the time frame step, which has no completeX method of its own.
     */
    private Class completeStep5() {
        AlertWizardActivity.Step nextStep;
        Class nextClass;
        completeSteps.add(AlertWizardActivity.Step.STEP5_NOTIFICATIONS);
        nextStep = AlertWizardActivity.Step.STEP6_TIMEFRAME;
        nextClass = AlertTimeFrameFragment.class;
        currentStep = nextStep;
        return nextClass;
    }

    public TriggerHelper getTriggerHelper() {
        return triggerHelper;
    }


    public AlertConfiguration getConfiguration() {
        return configuration;
    }

    public void setActivity(AlertWizardActivity activity) {
        this.activity = activity;
    }

    public DataBus getDataBus() {
        return dataBus;
    }

    public SensorProvider getSensorProvider() {
        return sensorProvider;
    }

    public void setSensorProvider(SensorProvider sensorProvider) {
        this.sensorProvider = sensorProvider;
    }

    public void setApiServiceHelper(ApiServiceHelper apiServiceHelper) {
        this.apiServiceHelper = apiServiceHelper;
    }


    public void setTriggerHelper(TriggerHelper triggerHelper) {
        this.triggerHelper = triggerHelper;
    }


    /**
     * Called by the Save click listener. The cleanup decides whether an old server record must be
     * removed before the actual save runs.
     */
    public void sendAlertToServer() {
        performMigrationCleanup();
    }

    /**
     * Edits that change the camera selection first delete the old server record. The save then
     * goes through the other record kind. The alert id is read for the delete call and reset to -1
     * only once the delete succeeds, just before the callback runs _sendAlertToServer, so the
     * follow-up save does not reuse the old id. Only a successful delete continues to the save.
     */
    private void performMigrationCleanup() {
        //if edit of existing alert
        if(configuration.representsExistingAlert()) {
            // An edit needs a delete first in three cases: a camera added where there was none, a
            // camera replaced by one with a different id, or a camera removed. When the camera id
            // is unchanged, or there is no camera before or after, the code falls through to the
            // direct save.
            if(configuration.getSelectedCamera() != null) {
                if(configuration.getOriginalSelectedCamera() == null) {
                    //delete event notification, then send alert (cb)
                    apiServiceHelper.register(ApiServiceHelper.API_REQUEST_CODE.DELETE_EVENT_NOTIFICATION_REQUEST.code, new ApiServiceHelper.ApiListener() {
                        @Override
                        public void onComplete(int resultCode, Serializable result, Exception exceptionObj) {
                            apiServiceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.DELETE_EVENT_NOTIFICATION_REQUEST.code, this);
                            if(exceptionObj == null) {
                                configuration.setExistingAlertId(-1);
                                _sendAlertToServer();
                            } else {
                                enableSaveButton();
                            }
                        }
                    });
                    // The listener is registered before the delete is sent, and returning here
                    // leaves the save to that listener. With no original camera, the old record is
                    // an event notification.
                    configuration.deleteEventNotificationFromServer(activity, apiServiceHelper, configuration.getExistingAlertId());
                    return;
                } else if(configuration.getSelectedCamera().getId() != configuration.getOriginalSelectedCamera().getId()) {
                    //delete old camera and add new (cb)
                    apiServiceHelper.register(ApiServiceHelper.API_REQUEST_CODE.DELETE_CAMERA_TRIGGER.code, new ApiServiceHelper.ApiListener() {
                        @Override
                        public void onComplete(int resultCode, Serializable result, Exception exceptionObj) {
                            apiServiceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.DELETE_CAMERA_TRIGGER.code, this);
                            if(exceptionObj == null) {
                                configuration.setExistingAlertId(-1);
                                _sendAlertToServer();
                            } else {
                                enableSaveButton();
                            }
                        }
                    });
                    // The old record is the camera trigger identified by the existing alert id
                    // together with the original camera's id.
                    configuration.deleteCameraTriggerFromServer(activity, apiServiceHelper, configuration.getExistingAlertId(), configuration.getOriginalSelectedCamera().getId());
                    return;
                }

            } else if(configuration.getOriginalSelectedCamera() != null) {
                //delete old camera selection (cb)
                apiServiceHelper.register(ApiServiceHelper.API_REQUEST_CODE.DELETE_CAMERA_TRIGGER.code, new ApiServiceHelper.ApiListener() {
                    @Override
                    public void onComplete(int resultCode, Serializable result, Exception exceptionObj) {
                        apiServiceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.DELETE_CAMERA_TRIGGER.code, this);
                        if(exceptionObj == null) {
                            configuration.setExistingAlertId(-1);
                            _sendAlertToServer();
                        } else {
                            enableSaveButton();
                        }
                    }
                });
                configuration.deleteCameraTriggerFromServer(activity, apiServiceHelper, configuration.getExistingAlertId(), configuration.getOriginalSelectedCamera().getId());
                return;
            }
        }

        // New alerts, and edits whose camera choice did not change, save directly.
        _sendAlertToServer();
    }

    /**
     * Marks the configuration valid, then picks one request. A selected camera means a
     * camera-trigger save for new and existing alerts alike. Without a camera, a new alert is
     * added as an event notification and an existing one is updated.
     */
    private void _sendAlertToServer() {
        configuration.setAlertValid(true);
        if(configuration.getSelectedCamera() != null)
            executeSaveCameraTrigger(apiServiceHelper, activity);
        else {
            if(!configuration.representsExistingAlert())
                executeAddEventNotification(apiServiceHelper, activity);
            else
                executeUpdateEventNotification(apiServiceHelper, activity);
        }
    }

    /**
     * The record kind comes from originalAlertType: 39 deletes a camera trigger and any other
     * value deletes an event notification. The application, not the activity, is passed as
     * context.
     */
    public void deleteAlertFromServer() {
        if(configuration.originalAlertType == 39)
            configuration.deleteCameraTriggerFromServer(PelreVelApplication.getInstance(), apiServiceHelper);
        else
            configuration.deleteEventNotificationFromServer(PelreVelApplication.getInstance(), apiServiceHelper);
    }


    /**
     * A new alert first needs a free trigger id on the selected camera from dataBus. A negative
     * result means none is free, so the button is re-enabled and no request is sent. Existing
     * alerts keep their id.
     */
    protected void executeSaveCameraTrigger(final ApiServiceHelper apiServiceHelper, Context context) {
        if(!configuration.representsExistingAlert()) {
            int positiveUnusedTriggerId = dataBus.getNextAvailableCameraTriggerId(configuration.getSelectedCamera().getId());
            if(positiveUnusedTriggerId < 0) {
                enableSaveButton();
                return;
            }

            // use the next free trigger id for the new camera trigger
            configuration.setExistingAlertId(positiveUnusedTriggerId);
        }
        apiServiceHelper.register(ApiServiceHelper.API_REQUEST_CODE.SAVE_CAMERA_TRIGGER.code, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception exceptionObj) {
                // Each listener unregisters itself first, so it handles only this one response.
                apiServiceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.SAVE_CAMERA_TRIGGER.code, this);
                // On success the activity is finished, and enableSaveButton then sees isFinishing
                // and leaves the button off. In practice only a failure re-enables it so the user
                // can retry.
                if(exceptionObj == null) {
                    if(activity != null && !activity.isFinishing())
                        activity.finish();
                }
                enableSaveButton();
            }
        });
        configuration.sendCameraTriggerSaveToServer(context, apiServiceHelper);
    }

    /**
     * Same listener pattern as the camera trigger save, used for a new event notification.
     */
    protected void executeAddEventNotification(final ApiServiceHelper apiServiceHelper, Context context) {
        apiServiceHelper.register(ApiServiceHelper.API_REQUEST_CODE.ADD_EVENT_NOTIFICATION_REQUEST.code, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception exceptionObj) {
                apiServiceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.ADD_EVENT_NOTIFICATION_REQUEST.code, this);
                if(exceptionObj == null) {
                    if(activity != null && !activity.isFinishing())
                        activity.finish();
                }
                enableSaveButton();
            }
        });
        configuration.sendAlertConfigurationAddToServer(context, apiServiceHelper);
    }

    /**
     * Same pattern again, for updating an existing event notification.
     */
    protected void executeUpdateEventNotification(final ApiServiceHelper apiServiceHelper, Context context) {
        apiServiceHelper.register(ApiServiceHelper.API_REQUEST_CODE.UPDATE_EVENT_NOTIFICATION_REQUEST.code, new ApiServiceHelper.ApiListener() {
            @Override
            public void onComplete(int resultCode, Serializable result, Exception exceptionObj) {
                apiServiceHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.UPDATE_EVENT_NOTIFICATION_REQUEST.code, this);
                if(exceptionObj == null) {
                    if(activity != null && !activity.isFinishing())
                        activity.finish();
                }
                enableSaveButton();
            }
        });
        configuration.sendAlertConfigurationUpdateToServer(context, apiServiceHelper);
    }

    public CameraProvider getCameraORMProvider() {
        return cameraProvider;
    }

    /**
     * Checks for a null activity, a finishing activity and a missing button, because it runs from
     * network callbacks that can return after the activity has started finishing.
     */
    protected void enableSaveButton() {
        if(activity != null && !activity.isFinishing() && activity.getSaveButton() != null)
            activity.getSaveButton().setEnabled(true);
    }
}
