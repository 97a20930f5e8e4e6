/*
 * Routes button clicks from rule-editing, device-setup and MFA screens through a single
 * View.OnClickListener. Each listener is built with an integer click type and the fragment that
 * owns the button. onClick picks a branch by that type, casts the fragment to the matching screen
 * class and works on that screen's state. Rule branches read pickers, adapters or text fields,
 * validate them, and report the result with the bundle's "position" to the host activity as an
 * AddRulesConfigurationListener. The other branches call the fragment's own step methods, send a
 * request through ApiManager, or move the host activity's navigator forward or back.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.os.Parcelable
import com.pelrevel.android.pelrevel.models.User
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.fragments.SystemSetupCamera.SystemSetupCameraNavigator
import com.pelrevel.android.pelrevel.fragments.SystemSetupCamera.SystemSetupCameraScanPackageQRFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSetMotionWindowFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.InstructionsStepFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellCompletedFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellOverviewFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellQRCodeInstructionFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellReminderFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetDoorbellUnclipFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SmartHomeHubFragmentNavigator
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupAboutYourSensorFragment
import com.pelrevel.android.pelrevel.fragments.mfa.common.CodeVerificationDialog
import com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupPlaceSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupPowerSmartHomeHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubBluetoothNotFoundFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubInstallationFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubLearnArmingModeFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController
import com.pelrevel.phone.R

/**
 * The click type fixes the onClick branch for the listener's whole life. The fragment must be an
 * instance of the class that branch casts to. For example, type 4 needs a
 * SelectRuleActionNotificationMessageFragment, and any other fragment makes the cast throw
 * ClassCastException.
 */
class RuleFragmentClickListener(val clickType: Int, val fragment: Fragment)
    : View.OnClickListener {

    /**
     * The clicked view v is never read. Only clickType and fragment decide what happens.
     */
    override fun onClick(v: View) {
        when (clickType) {
            CLICK_TYPE_ACTION_SYSTEM_DELAY -> {
                with(fragment as SelectRuleActionSystemDelayFragment) {
                    // The delay is in seconds. For example, 2 minutes and 15 seconds gives 2*60 +
                    // 15 = 135.
                    val delay = binding.minutePicker.value*60 + binding.secondPicker.value
                    // With no arguments bundle, nothing is reported. If the activity is null, the
                    // nullable cast gives null and the call is skipped. A non-null activity that
                    // does not implement AddRulesConfigurationListener makes the cast throw.
                    // "position" defaults to 0.
                    arguments?.let { bundle ->
                        (activity as AddRulesConfigurationListener?)
                            ?.onActionSecurityStateDelaySelected(bundle.getInt("position", 0), bundle.getString("type"), delay)
                    }
                }
            }
            CLICK_TYPE_ACTION_HA_DEVICE -> {
                with(fragment as SelectRuleActionHADeviceDelayFragment) {
                    // The delay fragment reads and reports its own value. This branch only
                    // triggers it.
                    submitDelay()
                }
            }
            CLICK_TYPE_ACTION_DIMMER_LEVEL -> {
                with(fragment as SelectRuleActionDimmerLevelFragment) {
                    (activity as AddRulesConfigurationListener?)?.onActionDimmerLevelSelected(arguments?.getInt("position", 0)?:0, binding.dimmerControlView.currentProgress)
                }
            }
            CLICK_TYPE_ACTION_DIMMER_LEVEL_DELAY -> {
                with(fragment as SelectRuleActionDimmerLevelDelayFragment) {
                    submitDelay()
                }
            }
            CLICK_TYPE_ACTION_USERS -> {
                with(fragment as SelectRuleActionUsersFragment) {
                    val selectedUsers = userAdapter.getSelectedUsers()
                    // An empty selection shows a toast and reports nothing. The rule needs at
                    // least one recipient.
                    if(selectedUsers.size == 0) {
                        ToastHelper.showToastMessage(getString(R.string.must_select_at_least_one_notification_method))
                    }else{
                        // The selected users are copied into a new ArrayList<User>. The listener
                        // then receives a list separate from the collection the adapter returned.
                        val users = arrayListOf<User>()
                        users.addAll(selectedUsers)
                        (activity as AddRulesConfigurationListener?)?.onActionUsersSelected(
                            arguments?.getInt("position", 0)?:0,
                            users
                        )
                    }
                }
            }
            CLICK_TYPE_ACTION_NOTIFICATION_DELAY -> {
                with(fragment as SelectRuleActionNotificationDelayFragment) {
                    // The users list and extra message are passed on exactly as stored in the
                    // bundle, so either may be null here. The delay uses the same
                    // minutes-times-60-plus-seconds conversion as the system delay branch.
                    arguments?.let { bundle ->
                        (activity as AddRulesConfigurationListener?)?.onActionNotificationDelaySelected(
                            bundle.getInt("position", 0),
                            bundle.getParcelableArrayList("users"),
                            bundle.getString("extraMessage"),
                            binding.minutePicker.value*60 + binding.secondPicker.value
                        )
                    }
                }
            }
            CLICK_TYPE_ACTION_NOTIFICATION_MESSAGE -> {
                with(fragment as SelectRuleActionNotificationMessageFragment) {
                    // The trim predicate strips leading and trailing characters whose code is at
                    // most a space, so control characters at the ends go too. Inner whitespace is
                    // kept.
                    val message = binding.messageEditText.text.toString().trim { it <= ' ' }
                    // A message of only whitespace becomes empty after trimming and is rejected
                    // here, before the character check.
                    if (message.isBlank()) {
                        ToastHelper.showWarningResource(R.string.must_enter_message_content)
                        return
                    }
                    // The whole trimmed message must match the allowed-character pattern. "Door
                    // open!" passes. "Café" fails because é is outside A–Z and a–z. An inner tab
                    // or newline also fails, since the only whitespace the pattern allows is a
                    // plain space.
                    if (!NOTIFICATION_MESSAGE_REGEX.matches(message)) {
                        ToastHelper.showWarningResource(R.string.message_contains_invalid_chars)
                        return
                    }

                    // Here a missing "users" list is replaced with an empty list, unlike the
                    // notification delay branch, which passes a null through.
                    arguments?.let { bundle ->
                        (activity as AddRulesConfigurationListener?)?.onActionNotificationMessageSelected(
                                bundle.getInt("position", 0),
                                bundle.getParcelableArrayList("users") ?: arrayListOf(),
                                message
                        )
                    }
                }
            }
            CLICK_TYPE_ACTION_THERMOSTAT_FAN_MODE_DELAY -> {
                with(fragment as SelectRuleActionThermostatFanModeDelayFragment) {
                    submitDelay()
                }
            }
            CLICK_TYPE_ACTION_THERMOSTAT_MODE_DELAY -> {
                with(fragment as SelectRuleActionThermostatModeDelayFragment) {
                    submitDelay()
                }
            }
            CLICK_TYPE_ACTION_THERMOSTAT_SETPOINT_DELAY -> {
                with(fragment as SelectRuleActionThermostatSetPointDelayFragment) {
                    submitDelay()
                }
            }
            CLICK_TYPE_EVENT_DEVICE_LIST -> {
                with(fragment as SelectRuleEventDeviceListFragment) {
                    // This branch reports no selection to the rules listener. It opens the
                    // settings flow through SettingsEventHandler with the section "Devices". A
                    // detached fragment (null activity) does nothing. A host that is not a
                    // BaseActivity makes the cast throw.
                    val navigator = activity as BaseActivity?
                    navigator?.let { base ->
                        SettingsEventHandler(base, null, null, null).startSettingsActivity(-1, "Devices", -1L, null)
                    }
                }
            }
            CLICK_TYPE_EVENT_TIME_OF_DAY -> {
                with(fragment as SelectRuleEventTimeOfDayFragment) {
                    (activity as AddRulesConfigurationListener?)?.onEventTimeOfDaySelected(arguments?.getInt(
                        "position", 0
                    )?:0, timePicker.hour, timePicker.minute)
                }
            }
            CLICK_TYPE_PRECONDITION_DAYS_OF_MONTH -> {
                with(fragment as SelectRulePreconditionDaysOfMonthFragment) {
                   // At least one day must be chosen. Otherwise a toast is shown and nothing is
                   // reported. The selected days are passed on as an IntArray.
                   if(daysOfMonthAdapter.selectedDays.size == 0) {
                        ToastHelper.showToastMessage(getString(R.string.at_least_one_day_desc))
                    }else{
                       (activity as AddRulesConfigurationListener?)?.onPreconditionDaysOfMonthSelected(
                           arguments?.getInt(
                               "position", 0
                           )?:0,
                           daysOfMonthAdapter.selectedDays.toIntArray()
                       )
                    }
                }
            }
            CLICK_TYPE_PRECONDITION_TEMPERATURE -> {
                with(fragment as SelectRulePreconditionTemperatureFragment) {
                    // This branch calls the fragment's own rulesConfigurationListener rather than
                    // casting the activity. Unlike the other branches, a missing arguments bundle
                    // throws IllegalStateException instead of being skipped.
                    rulesConfigurationListener
                        .onPreconditionTemperatureSelected(
                                (arguments ?: throw IllegalStateException(
                                        "argument is not set in this fragment, " + SelectRulePreconditionTemperatureFragment::class.java
                                )).getInt("position", 0),
                                temperature
                        )
                }
            }


            // camera setup fragments
            CLICK_TYPE_SYSTEM_SETUP_CAMERA_SCAN_PACKAGE_QR -> {
                with(fragment as SystemSetupCameraScanPackageQRFragment){
                    // The step advances only when the host activity implements
                    // SystemSetupCameraNavigator. Any other host, or a null activity, makes the
                    // click a no-op. The is check does not smart-cast a property getter, so the
                    // activity is cast again.
                    if (activity is SystemSetupCameraNavigator) {
                        (activity as SystemSetupCameraNavigator?)?.onNext()
                    }
                }
            }

            // video doorbell fragments
            CLICK_TYPE_VIDEO_DOORBELL_MOTION_WINDOW_COMPLETE -> {
                with(fragment as AddDoorbellSetMotionWindowFragment) {
                    // A camera missing at click time shows a warning and closes the whole
                    // activity. It does not stay on this screen.
                    if (camera != null) {
                        // A non-null progressDialog means a request is already under way. Repeated
                        // taps are then ignored until the field is set back to null.
                        if(progressDialog == null) {
                            progressDialog = BlueProgressDialog(requireActivity())
                            progressDialog?.show()
                            // The motion-window update is sent for cameraId only when the camera
                            // has windows. A null windows value instead dismisses the dialog and
                            // clears the field, so a later tap can try again, then shows a failure
                            // warning.
                            camera?.windows?.let {
                                ApiManager.instance.requestMotionWindowUpdate(cameraId, it)
                            }?:run {
                                progressDialog?.dismiss()
                                progressDialog = null
                                ToastHelper.showWarning(getString(R.string.failed_to_update_motion_window))
                            }
                        }
                    }else{
                        ToastHelper.showWarningResource(R.string.failed_to_update)
                        activity?.finish()
                    }
                }
            }

            CLICK_TYPE_VIDEO_DOORBELL_ADD_INSTRUCTION_STEP -> {
                with(fragment as InstructionsStepFragment){
                    // The fragment's own navigateNext decides the next instruction step.
                    navigateNext()
                }
            }


            CLICK_TYPE_VIDEO_DOORBELL_RESET_COMPLETE -> {
                with(fragment as ResetDoorbellCompletedFragment){
                    // This pattern repeats for each reset step. The activity moves forward only if
                    // it is a FragmentNavigator. Otherwise the click does nothing.
                    if(activity is FragmentNavigator){
                        (activity as FragmentNavigator).onNext()
                    }
                }
            }

            CLICK_TYPE_VIDEO_DOORBELL_RESET_OVERVIEW -> {
                with(fragment as ResetDoorbellOverviewFragment){
                    if(activity is FragmentNavigator){
                        (activity as FragmentNavigator).onNext()
                    }
                }
            }

            CLICK_TYPE_VIDEO_DOORBELL_RESET_QR_CODE -> {
                with(fragment as ResetDoorbellQRCodeInstructionFragment){
                    if(activity is FragmentNavigator){
                        (activity as FragmentNavigator).onNext()
                    }
                }
            }

            CLICK_TYPE_VIDEO_DOORBELL_RESET_REMINDER -> {
                with(fragment as ResetDoorbellReminderFragment){
                    if(activity is FragmentNavigator){
                        (activity as FragmentNavigator).onNext()
                    }
                }
            }

            CLICK_TYPE_VIDEO_DOORBELL_RESET_UNCLIP -> {
                with(fragment as ResetDoorbellUnclipFragment){
                    if(activity is FragmentNavigator){
                        (activity as FragmentNavigator).onNext()
                    }
                }
            }

            CLICK_TYPE_VIDEO_DOORBELL_SYSTEM_SETUP_ABOUT_SENSOR -> {
                // Unlike the reset steps there is no type check here. The host activity must be
                // attached and implement FragmentNavigator, or the cast throws.
                with(fragment as SystemSetupAboutYourSensorFragment){
                    (activity as FragmentNavigator).onNext()
                }
            }


            // mfa dialog fragments
            CLICK_TYPE_MFA_VERIFY_DIALOG -> {
                with(fragment as CodeVerificationDialog){
                    // The click only acts while an error is shown. It clears the flag, refreshes
                    // the view, empties the entered code and refreshes again. Without an error,
                    // the click does nothing.
                    if(hasError) {
                        hasError = false
                        refreshViewState()
                        verificationBinding.requestCodeView.text?.clear()
                        refreshViewState()
                    }
                }
            }

            CLICK_TYPE_MFA_PASSWORD_DIALOG -> {
                with(fragment as PasswordPromptDialog){
                    // Checking and sending the password is left to the dialog itself.
                    submitPassword()
                }
            }

            CLICK_TYPE_SYSTEM_SETUP_SMART_HOME_HUB_PLACE_SENSOR -> {
                with(fragment as SystemSetupPlaceSmartHomeHubFragment){
                    // Each smart home hub step advances through its own fragment's navigateNext.
                    // This listener holds no step order.
                    navigateNext()
                }
            }

            CLICK_TYPE_SYSTEM_SETUP_SMART_HOME_HUB_POWER -> {
                with(fragment as SystemSetupPowerSmartHomeHubFragment){
                    navigateNext()
                }
            }

            CLICK_TYPE_SYSTEM_SETUP_SMART_HOME_HUB_BLUETOOTH_SENSOR_NOT_FOUND -> {
                with(fragment as SystemSetupSmartHomeHubBluetoothNotFoundFragment){
                    // The checks run in order. A SmartHomeHubFragmentNavigator jumps back to the
                    // FINDING_SMART_HOME_HUB step, even if it is also a FragmentNavigator. A plain
                    // FragmentNavigator just goes back one step. Any other host does nothing.
                    if(activity is SmartHomeHubFragmentNavigator) {
                        (activity as SmartHomeHubFragmentNavigator).jumpToStep(SmartHomeHubSetupController.SmartHomeHubSetupStep.FINDING_SMART_HOME_HUB)
                    }else if(activity is FragmentNavigator){
                        (activity as FragmentNavigator).onBack()
                    }
                }
            }

            CLICK_TYPE_SYSTEM_SETUP_SMART_HOME_HUB_INSTALLATION -> {
                with(fragment as SystemSetupSmartHomeHubInstallationFragment){
                    navigateNext()
                }
            }

            // any other click type belongs to the arming mode explanation step
            else -> {
                // This branch also catches any unlisted value, such as 29 or -1. So a listener
                // built with an unknown type casts its fragment as
                // SystemSetupSmartHomeHubLearnArmingModeFragment and throws if it is anything
                // else.
                with(fragment as SystemSetupSmartHomeHubLearnArmingModeFragment){
                    navigateNext()
                }
            }

        }
    }

    /**
     * The click types run from 0 to 28 with no gaps, and each value has its own branch in onClick.
     * The arming mode step has no constant of its own and is reached only through the else branch.
     */
    companion object {
        const val CLICK_TYPE_ACTION_DIMMER_LEVEL_DELAY = 0
        const val CLICK_TYPE_ACTION_DIMMER_LEVEL = 1
        const val CLICK_TYPE_ACTION_HA_DEVICE = 2
        const val CLICK_TYPE_ACTION_NOTIFICATION_DELAY = 3
        const val CLICK_TYPE_ACTION_NOTIFICATION_MESSAGE = 4
        const val CLICK_TYPE_ACTION_SYSTEM_DELAY = 5
        const val CLICK_TYPE_ACTION_THERMOSTAT_FAN_MODE_DELAY = 6
        const val CLICK_TYPE_ACTION_THERMOSTAT_MODE_DELAY = 7
        const val CLICK_TYPE_ACTION_THERMOSTAT_SETPOINT_DELAY = 8
        const val CLICK_TYPE_ACTION_USERS = 9
        const val CLICK_TYPE_EVENT_DEVICE_LIST = 10
        const val CLICK_TYPE_EVENT_TIME_OF_DAY = 11
        const val CLICK_TYPE_PRECONDITION_DAYS_OF_MONTH = 12
        const val CLICK_TYPE_PRECONDITION_TEMPERATURE = 13
        const val CLICK_TYPE_SYSTEM_SETUP_CAMERA_SCAN_PACKAGE_QR = 14
        const val CLICK_TYPE_VIDEO_DOORBELL_MOTION_WINDOW_COMPLETE = 15
        const val CLICK_TYPE_VIDEO_DOORBELL_ADD_INSTRUCTION_STEP = 16
        const val CLICK_TYPE_VIDEO_DOORBELL_RESET_COMPLETE = 17
        const val CLICK_TYPE_VIDEO_DOORBELL_RESET_OVERVIEW = 18
        const val CLICK_TYPE_VIDEO_DOORBELL_RESET_QR_CODE = 19
        const val CLICK_TYPE_VIDEO_DOORBELL_RESET_REMINDER = 20
        const val CLICK_TYPE_VIDEO_DOORBELL_RESET_UNCLIP = 21
        const val CLICK_TYPE_VIDEO_DOORBELL_SYSTEM_SETUP_ABOUT_SENSOR = 22
        const val CLICK_TYPE_MFA_VERIFY_DIALOG = 23
        const val CLICK_TYPE_MFA_PASSWORD_DIALOG = 24
        const val CLICK_TYPE_SYSTEM_SETUP_SMART_HOME_HUB_PLACE_SENSOR = 25
        const val CLICK_TYPE_SYSTEM_SETUP_SMART_HOME_HUB_POWER = 26
        const val CLICK_TYPE_SYSTEM_SETUP_SMART_HOME_HUB_BLUETOOTH_SENSOR_NOT_FOUND = 27
        const val CLICK_TYPE_SYSTEM_SETUP_SMART_HOME_HUB_INSTALLATION = 28

        // characters allowed in a notification message
        private val NOTIFICATION_MESSAGE_REGEX = Regex("^[A-Za-z0-9()'` \\[\\]~!?&@%^=#_.+{}\\-*\$/:;,\"<>\\\\]+\$")
    }
}
