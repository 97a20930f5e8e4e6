package com.pelrevel.android.pelrevel.models.alerts

import android.util.Log
import android.view.View
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.AlertWizardActivity
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.models.AlertTrigger
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.models.TriggerHelper
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.alerts.DeleteEventNotificationRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.TriggerType
import com.pelrevel.phone.R
import java.util.Collections
import javax.inject.Inject
import retrofit.client.Response
import timber.log.Timber

/**
 * This class functions as the controller for the AlertWizardActivity and its child fragments.
 * This should be used for navigating through Fragments instead of activity so that we centralize the logic for moving between fragments.
 * Functionality includes navigating between frags, completing a configuration, etc.
 */
class AlertNavigationController {
    /**
     * Null before the first step is shown and again after a reset; markCompleted(null) returns
     * null, which setCurrentStep ignores.
     */
    private var currentStep: AlertWizardActivity.Step? = null
    var isWaitingOnCompletion: Boolean = false
        private set
    /**
     * Both lists are filled by the completeStepX methods and rebuilt by validateSteps after going
     * back. isStepsCompleted compares them against every Step entry, so a step left out of both
     * keeps the wizard in "next" mode.
     */
    private val completeSteps = mutableListOf<AlertWizardActivity.Step>()
    private val disabledSteps = mutableListOf<AlertWizardActivity.Step>()
    private var activity: AlertWizardActivity? = null

    /**
     * Refreshed before any step is completed, because steps 1 to 3 choose between the camera step
     * and the users step from this count.
     */
    private var cameraCount: Int = 0
    @Inject
    lateinit var alertProvider: AlertProvider

    @Inject
    lateinit var sensorProvider: SensorProvider

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var triggerHelper: TriggerHelper

    var configuration: AlertConfiguration

    init {
        // Injection has to run before the configuration is built, because AlertConfiguration takes
        // alertProvider and a lateinit field throws if it is read first.
        PelreVelApplication.appComponent.inject(this)
        configuration = AlertConfiguration(alertProvider)
    }

    /**
     * Only the configuration and currentStep are reset here; the completed and disabled lists are
     * kept. resetStep clears them.
     */
    fun resetConfiguration() {
        configuration = AlertConfiguration(alertProvider)
        currentStep = null
    }

    private fun completePrepareStep(): AlertWizardActivity.Step {
        // A system-generated alert goes straight to selecting users. Every other step is disabled,
        // so once step 5 is current, isStepsCompleted is true and the button becomes Save.
        return if (configuration.isSystemGenerated) {
            disabledSteps.add(AlertWizardActivity.Step.STEP1_CATEGORY)
            disabledSteps.add(AlertWizardActivity.Step.STEP2_TRIGGER)
            disabledSteps.add(AlertWizardActivity.Step.STEP3_DETAILS)
            disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION)
            disabledSteps.add(AlertWizardActivity.Step.STEP6_TIMEFRAME)
            completeSteps.add(AlertWizardActivity.Step.STEP_PREPARE)
            AlertWizardActivity.Step.STEP5_SELECT_USERS
        } else {
            completeSteps.add(AlertWizardActivity.Step.STEP_PREPARE)
            AlertWizardActivity.Step.STEP1_CATEGORY
        }
    }
    private fun completeStep1(): AlertWizardActivity.Step {
        completeSteps.add(AlertWizardActivity.Step.STEP1_CATEGORY)
        val triggerType = configuration.triggerType

        //determine which fragment we should goto.
        val step: AlertWizardActivity.Step
        // ALARM skips the trigger and details steps and uses the all-alarm trigger. USER and
        // SENSOR continue to trigger selection, and any other type goes straight to users.
        when (triggerType) {
            TriggerType.ALARM -> {
                disabledSteps.add(AlertWizardActivity.Step.STEP2_TRIGGER)
                disabledSteps.add(AlertWizardActivity.Step.STEP3_DETAILS)
                configuration.alertTrigger = triggerHelper.getAllAlarmAlertTrigger()
                configuration.occurs = true
                if (cameraCount > 0) {
                    step = AlertWizardActivity.Step.STEP4_CAMERA_ACTION
                } else {
                    disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION)
                    step = AlertWizardActivity.Step.STEP5_SELECT_USERS
                }
            }
            TriggerType.USER, TriggerType.SENSOR -> step = AlertWizardActivity.Step.STEP2_TRIGGER
            // A missing trigger type stops the wizard. The message carries the original event
            // group and alert type so the configuration can be traced.
            null -> throw IllegalStateException(
                "Trigger type is undefined. Event group [" +
                        configuration.originalEventGroup + "], alert type [" + configuration.originalAlertType + "]"
            )
            else -> {
                disabledSteps.add(AlertWizardActivity.Step.STEP2_TRIGGER)
                disabledSteps.add(AlertWizardActivity.Step.STEP3_DETAILS)
                disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION)
                step = AlertWizardActivity.Step.STEP5_SELECT_USERS
            }
        }
        return step
    }

    private fun completeStep2(): AlertWizardActivity.Step {
        completeSteps.add(AlertWizardActivity.Step.STEP2_TRIGGER)
        val sensorTriggers = configuration.sensors
        val userTriggers = configuration.users
        val step: AlertWizardActivity.Step


        // With no sensors selected, the wizard moves on to the details step.
        if (!sensorTriggers.isEmpty()) {
            val sensorTypes: MutableList<Int> = ArrayList()
            for (s: Sensor in sensorTriggers) {
                sensorTypes.add(s.type)
            }

            // A true result sets occurs and disables details. The trigger comes from the collected
            // sensor types, and getAlertTrigger returns null when none of them match.
            if (this.shouldSkipDetails(sensorTriggers)) {
                configuration.occurs = true
                disabledSteps.add(AlertWizardActivity.Step.STEP3_DETAILS)
                configuration.alertTrigger = getAlertTrigger(sensorTypes)

                if (cameraCount > 0) {
                    step = AlertWizardActivity.Step.STEP4_CAMERA_ACTION
                } else {
                    disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION)
                    step = AlertWizardActivity.Step.STEP5_SELECT_USERS
                }
            } else {
                // Only the first sensor's placement is used to look up placement triggers for the
                // whole selection.
                val alertTrigger = triggerHelper.getSensorAlertTriggersWithPlacement(
                    sensorTriggers,
                    PelreVelApi.SensorPlacement.fromPlacement(
                        sensorTriggers[0].placement)
                )
                // The details step is shown only when the placement has at least one trigger.
                // Otherwise it goes to cameras if any exist, else to users.
                if (alertTrigger != null && !alertTrigger.isEmpty()) {
                    step = AlertWizardActivity.Step.STEP3_DETAILS
                } else if (cameraCount > 0) {
                    step = AlertWizardActivity.Step.STEP4_CAMERA_ACTION
                } else {
                    disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION)
                    step = AlertWizardActivity.Step.STEP5_SELECT_USERS
                }
            }
        } else {
            step = AlertWizardActivity.Step.STEP3_DETAILS
        }
        return step
    }

    private fun completeStep3(): AlertWizardActivity.Step {
        completeSteps.add(AlertWizardActivity.Step.STEP3_DETAILS)
        val trigger = configuration.alertTrigger
        // A trigger counts as arm/disarm only when both its event group and its event type equal
        // ARM_DISARM_EVENT_TYPE. Such a trigger never offers the camera step.
        val isArmTrigger =
            trigger != null && trigger.eventGroupType == ARM_DISARM_EVENT_TYPE && trigger.eventType == ARM_DISARM_EVENT_TYPE
        //clear values if user does not want to occur
        if (configuration.occurs == false) {
            configuration.selectedCameras = null
        }

        val step: AlertWizardActivity.Step
        if (cameraCount > 0 && !isArmTrigger) {
            step = AlertWizardActivity.Step.STEP4_CAMERA_ACTION
        } else {
            //clear values
            configuration.selectedCameras = null
            step = AlertWizardActivity.Step.STEP5_SELECT_USERS
            disabledSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION)
        }
        return step
    }

    private fun completeStep4(): AlertWizardActivity.Step {
        completeSteps.add(AlertWizardActivity.Step.STEP4_CAMERA_ACTION)
        return AlertWizardActivity.Step.STEP5_SELECT_USERS
    }

    private fun completeStep5(): AlertWizardActivity.Step {
        completeSteps.add(AlertWizardActivity.Step.STEP5_SELECT_USERS)
        return AlertWizardActivity.Step.STEP6_TIMEFRAME
    }

    /**
     * This is a getter, so each read builds a new listener.
     */
    private val saveClickListener: View.OnClickListener
        /**
         * Listener called when the save button is clicked.
         */
        get() = View.OnClickListener { v -> onCameraClick(this, v) }

    /**
     * Goes to the next step in the Wizard Activity.
     * This will mark the current step complete. As a result this should only be called after the onf completion step has been completed
     */
    private fun gotoNextStep() {
        //get number of cameras
        cameraCount = cameraProvider.findAllProcessed().size
        //mark the current step complete and move on to the next one
        setCurrentStep(markCompleted(currentStep))
    }

    /**
     * Determines if all steps have been completed.
     *
     * @return true if all needed steps are done.
     */
    private val isStepsCompleted: Boolean
        get() {
            // Pending steps are all entries minus disabled, completed and current ones. For
            // example, with PREPARE complete, 1,2,3,4 and 6 disabled and step 5 current, nothing
            // is pending and this returns true.
            val steps: MutableList<AlertWizardActivity.Step?> = ArrayList()
            Collections.addAll(steps, *AlertWizardActivity.Step.entries.toTypedArray())

            //remove the disabled steps
            for (s: AlertWizardActivity.Step? in disabledSteps) {
                steps.remove(s)
            }

            for (s: AlertWizardActivity.Step in completeSteps) {
                steps.remove(s)
            }

            //Current step
            steps.remove(currentStep)

            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                val pendingSteps: MutableCollection<String> = ArrayList()
                for (step: AlertWizardActivity.Step? in steps) {
                    pendingSteps.add(step.toString())
                }
            }
            return steps.isEmpty()
        }

    /**
     * This method is called when a step has completed and goes to the next step
     * @param lastCompleteStep the last step that was clicked
     *
     * @return - the next ACTUAL step in the stepChain that is not complete
     */
    private fun markCompleted(lastCompleteStep: AlertWizardActivity.Step?): AlertWizardActivity.Step? {
        // Each completeStepX records its step and may also change the configuration (trigger,
        // occurs, cameras), so replaying a step repeats those changes.
        when (lastCompleteStep) {
            AlertWizardActivity.Step.STEP_PREPARE -> return completePrepareStep()
            AlertWizardActivity.Step.STEP1_CATEGORY -> return completeStep1()
            AlertWizardActivity.Step.STEP2_TRIGGER -> return completeStep2()
            AlertWizardActivity.Step.STEP3_DETAILS -> return completeStep3()
            AlertWizardActivity.Step.STEP4_CAMERA_ACTION -> return completeStep4()
            AlertWizardActivity.Step.STEP5_SELECT_USERS -> return completeStep5()
            // The last step has no successor, so returning the same step makes setCurrentStep
            // leave the wizard where it is.
            AlertWizardActivity.Step.STEP6_TIMEFRAME -> return lastCompleteStep
            else -> {}
        }
        return lastCompleteStep
    }

    private fun sendAlertToServer() {
        // Stays true until the next setCurrentStep call resets it.
        isWaitingOnCompletion = true
        configuration.isAlertValid = true
        configuration.sendAlertConfigurationToServer()
    }

    /**
     * Goes to the wizard step provided
     * @param step the current step we should go to
     */
    fun setCurrentStep(step: AlertWizardActivity.Step?) {
        // A null step returns before the activity check, so it never throws.
        if (step == null) {
            //something went wrong
            return
        }

        //ensure activity is set
        if (activity == null) {
            throw IllegalStateException("Activity has to be set first before calling this method.")
        }


        // The button text is reset to Next on every call. It becomes Save again below only if all
        // steps are done.
        isWaitingOnCompletion = false

        //get number of cameras
        cameraCount = cameraProvider.findAllProcessed().size

        //reset text to be next versus Save if it was marked on completion
        activity?.binding?.alertSaveButton?.text = activity?.getString(R.string.next)

        //nothing to change when staying on the same step
        if (step != currentStep) {
            //if the current step is greater than the step provided we should reset the steps
            if (currentStep != null && currentStep!!.ordinal > step.ordinal) {
                //truncate the steps. Could have been the previous step or we hit a goback button
                completeSteps.clear()
                // Going back to an earlier ordinal discards all progress. validateSteps then
                // rebuilds it by replaying every step before the target.
                disabledSteps.clear()
                currentStep = null
            }

            // If the step is disabled ignore it and do
            // not set current step.
            if (!disabledSteps.contains(step)) {
                // A disabled target is not made current. The previous step, or null after a
                // backwards reset, stays current.
                currentStep = step
            }

            //if the current step has to be from next step, because we went back or it was disabled
            validateSteps(step)

            currentStep?.let {
                activity?.setCurrentStep(it, completeSteps, disabledSteps)
            }
        }


        //mark step complete if all steps have been completed
        if (activity != null && isStepsCompleted) {
            if (configuration.hasAllNeededData()) {
                activity!!.setSaveButtonEnabled(true)
            } else {
                activity!!.setSaveButtonEnabled(false)
            }
            activity!!.binding.alertSaveButton.text = activity!!.getString(R.string.save)
            activity!!.binding.alertSaveButton.isClickable = true
            activity!!.binding.alertSaveButton.setOnClickListener(saveClickListener)
        }
        setContextDescription(isStepsCompleted)
    }

    //add all disabled and completed steps. This will make sure fragments are never messed up when user goes back and forward.
    //eventually all disabled and completed steps will be there.
    private fun validateSteps(currentStep: AlertWizardActivity.Step) {
        // This relies on the Step entries being declared in wizard order, because ordinal decides
        // which steps come before the target.
        for (s: AlertWizardActivity.Step in AlertWizardActivity.Step.entries) {
            if (s.ordinal >= currentStep.ordinal) {
                break
            }

            //if processed already skip it
            if (completeSteps.contains(s) || disabledSteps.contains(s)) {
                // Steps that are already recorded are skipped, so their side effects on the
                // configuration are not applied twice.
                continue
            }

            //mark it as complete so it is correct
            this.markCompleted(s)
        }
    }

    /**
     * This method attempts to get the correct [AlertTrigger] properly based on the sensor type (motion, glass break, fire siren, smoke).
     * The Sensors do not give us an [AlertTrigger] directly, so return null if unable to match.
     */
    private fun getAlertTrigger(sensorType: List<Int>): AlertTrigger? {
        // The first match wins when several types are present. For example, a list of [7, 4]
        // yields the motion trigger.
        if (sensorType.contains(4)) {
            return triggerHelper.motionAlertTrigger
        } else if (sensorType.contains(5)) {
            return triggerHelper.glassBreakAlertTrigger
        } else if (sensorType.contains(13)) {
            return triggerHelper.fireSirenDetectorAlertTrigger
        } else if (sensorType.contains(7)) {
            return triggerHelper.smokeDetectorAlertTrigger
        }

        return null
    }

    fun canGo(step: AlertWizardActivity.Step?): Boolean {
        // For system-generated alerts, only PREPARE, STEP5_SELECT_USERS and null are allowed.
        if (configuration.isSystemGenerated) {
            if (
                step === AlertWizardActivity.Step.STEP1_CATEGORY ||
                step === AlertWizardActivity.Step.STEP2_TRIGGER ||
                step === AlertWizardActivity.Step.STEP3_DETAILS ||
                step === AlertWizardActivity.Step.STEP4_CAMERA_ACTION ||
                step === AlertWizardActivity.Step.STEP6_TIMEFRAME
            ) {
                return false
            } else {
                Timber.tag("alert")
                    .e("unknown alert wizard activity : " + step?.name)
            }
        }

        return true
    }

    //will call out to server
    fun deleteAlertFromServer() {
        // The started event is posted before the request. On failure, SetConfigFailedEvent(0) is
        // posted, followed by a failed event with the same alert id.
        BusProvider.getInstance().post(
            SettingsEvents.AlertDeleteStartedEvent(
            configuration.existingAlertId))

        val deleteAlertHttp = DeleteEventNotificationRequest(
            configuration.existingAlertId)
        deleteAlertHttp.execute(object : RestRequest.RequestResult<Response> {
            override fun onSuccess(response: Response) {
                ToastHelper.showSuccess(
                    PelreVelApplication.context
                        .getString(R.string.alert_removed))
            }

            override fun onFail(httpStatusCode: Int, errorMessage: String) {
                BusProvider.getInstance().post(SetConfigFailedEvent(0))
                BusProvider.getInstance().post(
                    SettingsEvents.AlertDeleteFailedEvent(
                    configuration.existingAlertId))
            }
        })
    }


    /**
     * Marks the step complete, or mark save button active if no more
     */
    fun markStepComplete() {
        if (activity != null) {
            if (isStepsCompleted) {
                activity!!.binding.alertSaveButton.text = activity?.getString(R.string.save)
                activity!!.binding.alertSaveButton.setOnClickListener(saveClickListener)
            } else {
                activity!!.binding.alertSaveButton.text = activity?.getString(R.string.next)
                activity!!.binding.alertSaveButton.setOnClickListener { v: View? -> onSensorClick(this, v) }
            }
            // The button is enabled whether it now saves or moves to the next step.
            activity!!.setSaveButtonEnabled(true)
        }

        setContextDescription(isStepsCompleted)
    }

    /**
     * Marks the step as incomplete, this disables the button.
     */
    fun markStepIncomplete() {
        if (activity != null) {
            activity!!.setSaveButtonEnabled(false)
        }
    }

    fun setActivity(activity: AlertWizardActivity?) {
        this.activity = activity
    }

    private fun setContextDescription(isStepsCompleted: Boolean) {
        activity?.let {
            if (isStepsCompleted) {
                it.binding.alertSaveButton.contentDescription = it.getString(R.string.save_button)
            } else {
                it.binding.alertSaveButton.contentDescription = it.getString(R.string.next_button)
            }
        }
    }

    fun shouldSkipDetails(selectedSensors: List<Sensor>?): Boolean {
        // Null or empty input never skips details.
        if (selectedSensors == null || selectedSensors.isEmpty()) {
            return false
        }

        for (sensor: Sensor in selectedSensors) {
            if (sensorTypeSkipsDetails(sensor.type)) {
                return false
            }
        }

        // Returns true only when no selected sensor has type 4, 5, 13 or 7.
        return true
    }

    // Motion (4), glass break (5), fire siren (13) and smoke detector (7) sensors do not skip the details step
    private fun sensorTypeSkipsDetails(type: Int): Boolean {
        return if (type == 4 || type == 5 || type == 13) {
            false
        } else if (type == 7) {
            false
        } else {
            true
        }
    }

    fun setTriggerUsers(triggerUsers: MutableList<User>) {
        // Trigger users are not kept by the controller.
    }

    /**
     * Replaces the listener set by markStepComplete or setCurrentStep until one of those runs
     * again.
     */
    fun setCustomSaveButtonClickListener(onClickListener: View.OnClickListener?) {
        if (activity != null) {
            activity!!.setSaveButtonEnabled(true)
            activity!!.binding.alertSaveButton.setOnClickListener(onClickListener)
        }
    }

    fun resetStep() {
        currentStep = null
        completeSteps.clear()
        disabledSteps.clear()
    }

    companion object {
        /**
         * The save button once every step is done (AlertNavigationClickListener 0).
         */
        fun onCameraClick(model: AlertNavigationController, v: View?) {
            with(model) {
                activity?.let {
                    if (configuration.hasChanged()) {
                        try {
                            //disable saving so the user does not keep attempting to save on the same active alert
                            it.binding.alertSaveButton.isEnabled = false
                            //send the config form to the server
                            sendAlertToServer()
                        } catch (e: IllegalStateException) {
                            // The wording depends on whether an existing alert was being updated or a
                            // new one created. The button is enabled again so the user can retry.
                            if (configuration.representsExistingAlert()) {
                                ToastHelper.showWarningResource(R.string.failed_to_update_alert)
                            } else {
                                ToastHelper.showWarningResource(R.string.failed_to_create_alert)
                            }
                            it.binding.alertSaveButton.isEnabled = true
                        }
                    } else {
                        ToastHelper.showToast(R.string.nothing_to_save)
                    }
                }
            }
        }

        /**
         * The next button while steps remain (AlertNavigationClickListener 1).
         */
        fun onSensorClick(model: AlertNavigationController, v: View?) {
            with(model) {
                this.gotoNextStep()
            }
        }

        private const val ARM_DISARM_EVENT_TYPE = 703
        private val TAG: String = "alert"
        private val CLASS_NAME = AlertNavigationController::class.java.getSimpleName()
    }
}
