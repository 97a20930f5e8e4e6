/*
 * Routes clicks from many screens through one View.OnClickListener: the integer kind picks a
 * branch in onClick, and that branch casts target and argument to the types it expects and acts on
 * them. The branches cover rule editing, checking and saving a location form, row selection in
 * adapters, forgetting a Wi-Fi network, cancelling a media download, a settings expand and
 * collapse animation, and a permission check before a sound chooser. No state is kept beyond the
 * three constructor values, so each instance keeps one fixed behaviour. The caller must pair kind
 * with the target and argument types its branch casts to, or the click throws ClassCastException.
 */
package app.ui.listeners

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.dialogs.DialogClickListener
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.AlertWizardActivity
import com.pelrevel.android.pelrevel.activities.MobileMediaPagingActivity
import com.pelrevel.android.pelrevel.adapters.AccessibleTextAdapter
import com.pelrevel.android.pelrevel.adapters.TrustedDevicesAdapter
import com.pelrevel.android.pelrevel.cards.HistoryCard
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraVideoStorageSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment
import com.pelrevel.android.pelrevel.databinding.FragmentBaseWifiSettingsBinding
import com.pelrevel.android.pelrevel.databinding.FragmentLocationDetailBinding
import com.pelrevel.android.pelrevel.databinding.FragmentMediaBinding
import com.pelrevel.android.pelrevel.databinding.FragmentMonitoringTestModeBinding
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupV4NameBinding
import com.pelrevel.android.pelrevel.databinding.HaDeviceSettingsTopBinding
import com.pelrevel.android.pelrevel.extensions.IntroDialogHelper
import com.pelrevel.android.pelrevel.extensions.isNameValidShowingToast
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerCategoryFragment
import com.pelrevel.android.pelrevel.fragments.BaseWifiSettingsFragment
import com.pelrevel.android.pelrevel.fragments.MediaPageFragment
import com.pelrevel.android.pelrevel.fragments.MonitoringTestModeFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.NameStepFragment
import com.pelrevel.android.pelrevel.fragments.Rules.RuleDetailFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionDimmerLevelFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionHaDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionThermostatSetPointDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventSunriseFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventSunsetFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRulePreconditionDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatFanModeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatModeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventSystemFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.LifeDownloadManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.AlertTrigger
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.Event
import com.pelrevel.android.pelrevel.rest.system.SystemName
import com.pelrevel.android.pelrevel.rules.createrule.actionable.CameraCaptureAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.CameraPrivacyAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.DimmerLevelAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.HADeviceAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.InvalidDeviceAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ThermostatFanModeAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ThermostatOpModeAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ThermostatSetpointAction
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceLevelThresholdPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.InvalidDevicePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceThresholdEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.InvalidDeviceStateEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SunriseEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SunsetEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SystemEvent
import com.pelrevel.android.pelrevel.user.add.UserAddDialogFragment
import com.pelrevel.android.pelrevel.user.add.UserAddViewModel
import com.pelrevel.android.pelrevel.utils.EventTypeHelper
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.android.pelrevel.utils.TriggerType
import com.pelrevel.android.pelrevel.views.SoundChooserView
import com.pelrevel.phone.R
import com.pelrevel.video.lifeplayer.LifeVideoDownloader

/**
 * Shared click listener; [kind] selects the handler, [target] and [argument] are the objects it works on.
 */
class ViewClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {

    /**
     * Binds kind 10, with the lambda as target and the helper as argument, so a click runs the
     * action and then dismisses that helper's dialog.
     */
    constructor(action: () -> Unit, dialogHelper: IntroDialogHelper) : this(
        10,
        action,
        dialogHelper,
    )

    /**
     * Dispatch depends only on kind. Any kind outside 0 to 27 falls to the final else branch,
     * which expects a String and a SoundChooserView.
     */
    override fun onClick(view: View) {
        when (kind) {

            // Kind 0 hands the precondition, the fragment manager and the clicked view to a
            // handler on the precondition class. No work is done here.
            0 -> DeviceLevelThresholdPrecondition
                .handleViewClick(target as DeviceLevelThresholdPrecondition, argument as FragmentManager, view)

            // Kind 1 passes the event to its own onItemClick, both as the receiver and as the
            // first argument.
            1 -> (target as DeviceThresholdEvent)
                .onItemClick(target, argument as FragmentManager, view)

            // Kind 2: the safe call means nothing happens while the wizard's navigationController
            // is null.
            2 -> (target as AlertWizardActivity).navigationController
                ?.setCurrentStep(argument as AlertWizardActivity.Step)

            3 -> with(target as AccessibleTextAdapter) {
                val holder = argument as AccessibleTextAdapter.AccessibleTextViewHolder
                // The holder's adapterPosition is read at click time, so the text and the
                // description come from the row the holder is bound to at that moment.
                clickListener(items[holder.adapterPosition].text, items[holder.adapterPosition].clickDescription)
            }

            4 -> with(target as TrustedDevicesAdapter) {
                val holder = argument as TrustedDevicesAdapter.TrustedDevicesViewHolder
                // The callback receives the device and its position before the selection state
                // changes.
                clickListener(devices[holder.adapterPosition], holder.adapterPosition)
                // The old index is saved before it is overwritten so both rows are redrawn. Moving
                // from row 2 to row 5 calls notifyItemChanged(5) and then notifyItemChanged(2).
                // With no earlier selection, only the new row is refreshed.
                if (highlightSelected) {
                    val oldSelection = selectedPosition
                    selectedPosition = holder.adapterPosition
                    notifyItemChanged(holder.adapterPosition)
                    oldSelection?.let { notifyItemChanged(it) }
                }
            }

            // Kind 5: the target is the clicked history event and the argument is the card that
            // shows it.
            5 -> with(argument as HistoryCard) {
                val historicalEvent = target as Event
                // Events that carry the needed extra data open the media pager for their camera
                // and manifest. All other events open the security events screen.
                if (EventTypeHelper.hasRequiredAuxData(historicalEvent)) {
                    val cameraId = historicalEvent.cameraId
                    val mediaDataHolder = mediaProvider.findById(cameraId, historicalEvent.manifestId)
                    // When findById returns null for that camera and manifest id,
                    // refreshEvents(true) runs instead of opening the pager.
                    mediaDataHolder?.let { holder ->
                        MobileMediaPagingActivity.start(activity, cameraId, holder.manifestId, false)
                    } ?: refreshEvents(true)
                } else {
                    openSecurityEvents()
                }
            }

            // Kind 6 checks the location form and then either creates a location or renames the
            // system.
            6 -> with(target as FragmentLocationDetailBinding) {
                val fragment = argument as LocationDetailFragment

                // The clicked view stops taking clicks and the progress bar shows before the
                // checks start. The error path hides the bar and makes the save button clickable
                // again.
                view.isClickable = false
                blueProgressBar.visibility = View.VISIBLE

                // Messages are collected rather than returned at the first failure, so one dialog
                // lists every problem at once.
                val errors = mutableListOf<String>()

                // The name is read untrimmed while the other three fields are trimmed, so an
                // address of only spaces counts as empty.
                val locationName = fragment.binding.locationNameEditText.text.toString()
                val locationAddress = fragment.binding.monitoredLocationAddressText.text.toString().trim()
                val locationCity = fragment.binding.monitoredLocationCity.text.toString().trim()
                val locationZipcode = fragment.binding.monitoredLocationZip.text.toString().trim()

                // Each field gets at most one message: "required" when empty, otherwise a
                // character whitelist. In each pattern ${'$'} puts a literal end anchor into the
                // string, so the whole value must match. The name may hold letters, digits, space
                // and ( ) ' # _ . + -.
                if (locationName.isEmpty()) {
                    errors += fragment.getString(R.string.location_name_required)
                } else if (!TextUtils.matchesRegex("""^[A-Za-z0-9()' #_.+-]*${'$'}""", locationName)) {
                    errors += fragment.getString(R.string.invalid_location)
                }
                if (locationAddress.isEmpty()) {
                    errors += fragment.getString(R.string.address_required)
                } else if (!TextUtils.matchesRegex("^[A-Za-z0-9 #,/():'._+-]*${'$'}", locationAddress)) {
                    // The address whitelist adds comma, slash and colon. For example "12 Main St.,
                    // Apt 4/B" passes, and "12 Main St!" fails on the "!".
                    errors += fragment.getString(R.string.invalid_address)
                }
                if (locationCity.isEmpty()) {
                    errors += fragment.getString(R.string.city_required)
                } else if (!TextUtils.matchesRegex("^[A-Za-z0-9 .'-]*${'$'}", locationCity)) {
                    // The city whitelist is narrower: letters, digits, space, dot, apostrophe and
                    // hyphen. "St. Louis" passes, while "North/South" fails.
                    errors += fragment.getString(R.string.invalid_city)
                }
                if (locationZipcode.isEmpty()) {
                    errors += fragment.getString(R.string.zipcode_required)
                } else if (locationZipcode.length < 5) {
                    // Only the length of the zip code is checked, not its content. "1234" fails,
                    // and both "12345" and "ABCDE" pass.
                    errors += fragment.getString(R.string.onboarding_step_monitoring_address_csz_zip_invalid)
                }
                // The state is checked only when selectedState is not null. Null skips the check,
                // and an empty string adds the state-required message.
                fragment.selectedState?.let {
                    if (it.isEmpty()) {
                        errors += fragment.getString(R.string.state_required)
                    }
                }

                // Any message undoes the busy state and shows the list. No request is sent.
                if (errors.isNotEmpty()) {
                    fragment.binding.blueProgressBar.visibility = View.GONE
                    fragment.binding.settingsRemoveSaveLoc.saveLocation.isClickable = true

                    AlertDialog.Builder(fragment.binding.root.context).apply {
                        setTitle(fragment.getString(R.string.error))
                        // Each message is followed by two newlines, so messages are separated by a
                        // blank line. map is used only for its append side effect.
                        setMessage(buildString { errors.map { append("$it\n\n") } })
                        // The OK button's handler is a DialogClickListener built with 16.
                        setPositiveButton(
                            fragment.getString(R.string.ok),
                            DialogClickListener(16),
                        )
                    }.create().show()
                } else {
                    // With no errors, create mode sends only the name, and edit mode wraps the
                    // name in a SystemName for the update. The checked address, city, zip code and
                    // state are not passed to either request here.
                    if (fragment.isCreatingLocation())
                        ApiManager.instance.createNewLocationRequest(fragment.binding.locationNameEditText.text.toString())
                    else
                        ApiManager.instance.updateSystemDetailsRequest(
                            SystemName().also { it.systemName = fragment.binding.locationNameEditText.text.toString() }
                        )
                }
            }

            7 -> with(target as CameraVideoStorageSettingsFragment) {
                // Kind 7 passes the camera's modelId to the confirmation dialog. Nothing happens
                // while mediaStorageViewModel is null.
                mediaStorageViewModel?.showDeleteMediaForCameraConfirmationDialog((argument as Camera).modelId)
            }

            // Kind 8 toggles the advanced settings group with a 250 ms fade and slide that travels
            // 50 units upward.
            8 -> with(target as HaDeviceSettingsTopBinding) {
                val fragment = argument as HADeviceDetailsFragment
                val translateY = -50f
                val durationInMillis = 250L

                // The target binding's group visibility decides the direction, while the group
                // that is animated is taken from the fragment's haDeviceSettings binding.
                if (advancedSettingsGroup.visibility == View.VISIBLE) {
                    val settingsTopLayout = fragment.binding.haDeviceSettings
                    val advancedSettingsGroup = settingsTopLayout.advancedSettingsGroup
                    // Collapsing first resets the group to opaque and unshifted, so the fade
                    // always starts from rest. GONE is set only in the end action, so the group
                    // stays visible while it fades and rises.
                    advancedSettingsGroup.alpha = 1f
                    advancedSettingsGroup.visibility = View.VISIBLE
                    advancedSettingsGroup.translationY = 0f

                    advancedSettingsGroup.animate().alpha(0f).translationY(translateY).setDuration(durationInMillis)
                        .withEndAction {
                            settingsTopLayout.advancedSettingsGroup.visibility = View.GONE
                        }
                    // The indicator rotation jumps straight to its new value and is not animated.
                    this.advancedSettingsIndicator.rotation = 0F
                } else {
                    val advancedSettingsGroup = fragment.binding.haDeviceSettings.advancedSettingsGroup
                    // Expanding starts transparent and 50 units up, makes the group visible, then
                    // animates it down to its rest position and full opacity.
                    advancedSettingsGroup.alpha = 0f
                    advancedSettingsGroup.visibility = View.VISIBLE
                    advancedSettingsGroup.translationY = translateY
                    advancedSettingsGroup.animate().alpha(1f).translationY(0f).setDuration(durationInMillis)
                    this.advancedSettingsIndicator.rotation = 180F
                }
            }

            // Kind 9 forgets the network whose plain SSID is the argument, then rescans.
            9 -> with(target as WifiConfigFragment) {
                val ssid = argument as String
                // The status message and the EAP hints are cleared before anything is removed.
                showStatus = false
                showStatusMessage(R.color.ls_blue, "")
                updateEapHints(false)

                // Saved Android Wi-Fi configurations store the SSID in double quotes, so the plain
                // name is wrapped to compare: "Home" matches "\"Home\"".
                wifiManager?.configuredNetworks?.let { configuredNetworks ->
                    configuredNetworks.find { it.SSID == "\"$ssid\"" }?.run {
                        wifiManager?.run {
                            // The network is removed by networkId and the configuration is saved
                            // afterwards.
                            removeNetwork(networkId)
                            saveConfiguration()
                        }
                    }
                    // The stored preference is removed whenever the configured list is non-null,
                    // even when no network matched. If wifiManager or its list is null, neither
                    // removal happens.
                    wiFiPreferenceProvider.remove(ssid)
                }
                // Scanning restarts in every case, removal or not.
                startScanning()
            }

            // Kind 10 runs the action first. If the action throws, dismiss is never reached and
            // the dialog stays open.
            10 -> with(argument as IntroDialogHelper) {
                (target as (() -> Unit))()
                dialog.dismiss()
            }

            // Kind 11 records the chosen trigger category and advances the alert wizard.
            11 -> with(target as AlertTriggerCategoryFragment) {
                val triggerType = argument as TriggerType

                // The previous button gets its normal background back before the clicked view
                // becomes the selection. The clicked view must be a TextView.
                selectedButton?.setBackgroundResource(R.drawable.sb_settings_item_button_style_background)
                selectedButton = view as TextView
                selectedButton?.setBackgroundResource(R.drawable.sb_bg_white_selected)

                // The type is stored before the trigger is looked up. Both writes are skipped
                // while navigationController or its configuration is null.
                navigationController?.configuration?.triggerType = triggerType

                // Six trigger types map to helper lookups. Every other type sets alertTrigger to
                // null, which overwrites any earlier trigger.
                val alertTrigger: AlertTrigger? = when (triggerType) {
                    TriggerType.ALARM             -> triggerHelper.getAllAlarmAlertTrigger()
                    TriggerType.PHONELINE_TROUBLE -> triggerHelper.getPhoneLineTroubleAlertTrigger()
                    TriggerType.CELLULAR_TROUBLE  -> triggerHelper.getCellularTroubleAlertTrigger()
                    TriggerType.BROADBAND_TROUBLE -> triggerHelper.getBroadbandTroubleAlertTrigger()
                    TriggerType.SENSOR_TROUBLE    -> triggerHelper.getSensorTroubleAlertTrigger()
                    TriggerType.DEVICE_TROUBLE    -> triggerHelper.getDeviceTroubleAlertTrigger()
                    else                          -> null
                }

                navigationController?.configuration?.alertTrigger = alertTrigger
                // The step is marked complete only after both configuration values are written.
                navigationController?.markStepComplete()
            }

            // Kind 12 starts a retry: it hides the no-network message, shows the retry button and
            // the progress layout, then puts the fragment into its searching state.
            12 -> with(target as FragmentBaseWifiSettingsBinding) {
                val fragment = argument as BaseWifiSettingsFragment
                noNetworkFound.visibility = View.GONE
                retryBtn.visibility = View.VISIBLE
                progressLayout.root.visibility = View.VISIBLE
                fragment.showSearchingState()
            }

            13 -> with(target as MediaPageFragment) {
                val binding = argument as FragmentMediaBinding
                // When currentMedia is set, its downloader is taken out of the map by key and
                // stopped, and the manager's own cancel runs after that.
                LifeDownloadManager.instance.apply {
                    currentMedia?.let { mediaDataHolder ->
                        val downloadKey = LifeDownloadManager.keyFor(mediaDataHolder)
                        (downloaderMap.remove(downloadKey) as LifeVideoDownloader?)?.stop()
                        // With no current media nothing is cancelled, but the saving layout is
                        // still hidden and the cancel toast still shows.
                        cancelDownload(mediaDataHolder)
                    }
                }
                binding.savingLayout.containerLayout.visibility = View.GONE
                ToastHelper.showWarningResource(R.string.media_download_canceled)
            }

            14 -> with(target as MonitoringTestModeFragment) {
                val binding = argument as FragmentMonitoringTestModeBinding
                // Kind 14 resets the test-mode spinner to its first item.
                binding.testModeSpinnerLayout.settingsSpinner.setSelection(0)
            }

            // Kind 15 checks the trimmed device name in the onboarding name step.
            15 -> with(target as FragmentSystemSetupV4NameBinding) {
                val fragment = argument as NameStepFragment
                val name = deviceNameEditText.text.toString().trim()
                // The checks run in order, and only the first failure shows its warning. For
                // example, an overlong name with bad characters gets only the invalid-name
                // warning.
                when {
                    name.isBlank() -> {
                        ToastHelper.showWarningResource(R.string.a_name_is_required_to_proceed)
                    }

                    // The result of isNameValidShowingToast(false) decides this branch, and the
                    // branch then shows its own invalid-name toast.
                    !name.isNameValidShowingToast(false) -> {
                        ToastHelper.showWarningResource(R.string.invalid_name)
                    }

                    // When fragment.isValidName returns true, the unique-name warning shows and
                    // the step does not advance.
                    fragment.isValidName(name) -> {
                        ToastHelper.showWarningResource(R.string.please_choose_a_unique_name)
                    }

                    // The limit comes from an integer resource. A name exactly at the limit
                    // passes, and one character more fails.
                    fragment.resources.getInteger(R.integer.device_name_length) < name.length -> {
                        ToastHelper.showWarningResource(R.string.ha_device_name_length_too_long)
                    }

                    else -> {
                        // Only on success is the name stored on the view model's device. The
                        // activity is then cast to FragmentNavigator to move on, which throws if
                        // the activity does not implement it.
                        fragment.viewModel.device.name = name
                        (fragment.activity as FragmentNavigator).onNext()
                    }
                }
            }

            // Kinds 16 to 26 share a shape: the fragment is the target and the clicked rule item
            // is the argument. The item's index in its ruleConfig list tells the child picker
            // which slot it edits. indexOf compares with equals, returns the first equal entry and
            // returns -1 for an item not in the list.
            16 -> with(target as RuleDetailFragment) {
                val cameraPrivacyAction = argument as CameraPrivacyAction
                addRuleViewModel.ruleConfig.selectedCameraPrivacyAction = cameraPrivacyAction
                // selectedCamera is read back from the action that was just stored, so it equals
                // that action's camera.
                addRuleViewModel.ruleConfig.selectedCamera = addRuleViewModel.ruleConfig.selectedCameraPrivacyAction?.camera

                val position: Int = addRuleViewModel.ruleConfig.actionList.indexOf(cameraPrivacyAction)
                showChildFragment(SelectRuleActionCameraFragment.newInstance(position), SelectRuleActionCameraFragment.TAG)
            }

            17 -> with(target as RuleDetailFragment) {
                val systemEvent = argument as SystemEvent
                val eventPosition: Int =
                    addRuleViewModel.ruleConfig.eventList.indexOf(systemEvent)

                val fragment = SelectRuleEventSystemFragment().apply {
                    // This picker and the device-list picker of kind 22 get the index under the
                    // "position" bundle key instead of through newInstance.
                    arguments = bundleOf("position" to eventPosition)
                }
                showChildFragment(fragment, SelectRuleEventSystemFragment.TAG)
            }

            18 -> with(target as RuleDetailFragment) {
                val sunriseEvent = argument as SunriseEvent
                val eventPosition = addRuleViewModel.ruleConfig.eventList.indexOf(sunriseEvent)

                // The sunrise picker also gets the event's current offset, and the sunset picker
                // of kind 23 does the same.
                val fragment = SelectRuleEventSunriseFragment.newInstance(eventPosition, sunriseEvent.offset)
                showChildFragment(fragment, SelectRuleEventSunriseFragment.TAG)
            }

            19 -> with(target as RuleDetailFragment) {
                val cameraCaptureAction = argument as CameraCaptureAction
                addRuleViewModel.ruleConfig.selectedCameraCaptureAction = cameraCaptureAction
                // Kind 19 repeats kind 16 for a capture action, storing both the action and its
                // camera before opening the same camera picker.
                addRuleViewModel.ruleConfig.selectedCamera = cameraCaptureAction.camera

                val actionPosition = addRuleViewModel.ruleConfig.actionList.indexOf(cameraCaptureAction)
                showChildFragment(SelectRuleActionCameraFragment.newInstance(actionPosition), SelectRuleActionCameraFragment.TAG)
            }

            20 -> with(target as RuleDetailFragment) {
                // Kind 20 stores no selection and passes only the index. Kind 21 opens the same
                // picker but also records the clicked precondition as selected.
                val invalidDevicePrecondition = argument as InvalidDevicePrecondition

                val preconditionPosition = addRuleViewModel.ruleConfig.preconditionList.indexOf(invalidDevicePrecondition)
                showChildFragment(SelectRulePreconditionDeviceListFragment.newInstance(preconditionPosition), SelectRulePreconditionDeviceListFragment.TAG)
            }

            21 -> with(target as RuleDetailFragment) {
                val deviceStatePrecondition = argument as DeviceStatePrecondition
                addRuleViewModel.ruleConfig.selectedDeviceStatePrecondition = deviceStatePrecondition

                val preconditionPosition = addRuleViewModel.ruleConfig.preconditionList.indexOf(deviceStatePrecondition)
                showChildFragment(SelectRulePreconditionDeviceListFragment.newInstance(preconditionPosition), SelectRulePreconditionDeviceListFragment.TAG)
            }

            22 -> with(target as RuleDetailFragment) {
                // Kind 22 opens the device list picker for an action slot without storing any
                // selection.
                val invalidDeviceAction = argument as InvalidDeviceAction

                val actionPosition = addRuleViewModel.ruleConfig.actionList.indexOf(invalidDeviceAction)
                val fragment = SelectRuleActionHaDeviceListFragment().apply {
                    arguments = bundleOf("position" to actionPosition)
                }
                showChildFragment(fragment, SelectRuleActionHaDeviceListFragment.TAG)
            }

            23 -> with(target as RuleDetailFragment) {
                val sunsetEvent = argument as SunsetEvent
                val eventPosition = addRuleViewModel.ruleConfig.eventList.indexOf(sunsetEvent)

                val fragment = SelectRuleEventSunsetFragment.newInstance(eventPosition, sunsetEvent.offset)
                showChildFragment(fragment, SelectRuleEventSunsetFragment.TAG)
            }

            24 -> with(target as RuleDetailFragment) {
                val deviceStateEvent = argument as DeviceStateEvent
                // Kind 24 stores the clicked event as selected. Kind 25 opens the same picker with
                // only the index.
                addRuleViewModel.ruleConfig.selectedDeviceStateEvent = deviceStateEvent

                val eventPosition = addRuleViewModel.ruleConfig.eventList.indexOf(deviceStateEvent)
                showChildFragment(SelectRuleEventDeviceListFragment.newInstance(eventPosition), SelectRuleEventDeviceListFragment.TAG)
            }

            25 -> with(target as RuleDetailFragment) {
                val invalidDeviceStateEvent = argument as InvalidDeviceStateEvent

                val eventPosition = addRuleViewModel.ruleConfig.eventList.indexOf(invalidDeviceStateEvent)
                showChildFragment(SelectRuleEventDeviceListFragment.newInstance(eventPosition), SelectRuleEventDeviceListFragment.TAG)
            }

            26 -> with(target as RuleDetailFragment) {
                // Kind 26 looks the device up again by id in the provider.
                val deviceAction = argument as HADeviceAction
                addRuleViewModel.ruleConfig.selectedHADevice =
                    addRuleViewModel.haDeviceProvider.findDeviceById(deviceAction.haDevice.id)

                // When the lookup finds nothing, null is left in selectedHADevice and no picker
                // opens.
                val selectedHADevice = addRuleViewModel.ruleConfig.selectedHADevice ?: return

                val actionPosition = addRuleViewModel.ruleConfig.actionList.indexOf(deviceAction)
                // The picker depends on the action's subtype. Subtypes not listed open nothing.
                when (deviceAction) {
                    is DimmerLevelAction ->
                        SelectRuleActionDimmerLevelFragment.newInstance(
                            actionPosition,
                            (deviceAction as DimmerLevelAction).basicStatus,
                            selectedHADevice.id,
                        ).also { showChildFragment(it, SelectRuleActionDimmerLevelFragment.TAG) }

                    is ThermostatOpModeAction ->
                        SelectRuleActionThermostatModeFragment.newInstance(
                            actionPosition,
                            selectedHADevice.id,
                        ).also { showChildFragment(it, SelectRuleActionThermostatModeFragment.TAG) }

                    is ThermostatFanModeAction ->
                        SelectRuleActionThermostatFanModeFragment.newInstance(
                            actionPosition,
                            selectedHADevice.id,
                        ).also { showChildFragment(it, SelectRuleActionThermostatFanModeFragment.TAG) }

                    is ThermostatSetpointAction -> {
                        // The dimmer and setpoint pickers also receive the action's current values
                        // to prefill, and a null option becomes an empty string.
                        SelectRuleActionThermostatSetPointDelayFragment.newInstance(
                            actionPosition,
                            (deviceAction as ThermostatSetpointAction).type,
                            (deviceAction as ThermostatSetpointAction).minor,
                            (deviceAction as ThermostatSetpointAction).major,
                            (deviceAction as ThermostatSetpointAction).scale,
                            deviceAction.option.orEmpty(),
                            deviceAction.delay,
                        ).also { showChildFragment(it, SelectRuleActionThermostatSetPointDelayFragment.TAG) }
                    }

                    else -> Unit
                }
            }

            // Kind 27 asks the view model for a cancel listener bound to the dialog and forwards
            // the same view to it.
            27 -> (target as UserAddViewModel).cancelClickListener(argument as UserAddDialogFragment).onClick(view)

            else -> with(target as String) {
                // In the fallback branch the target String is the permission name checked for the
                // sound chooser.
                val soundChooserView = argument as SoundChooserView
                // The permission is checked against the application context, so this branch does
                // not depend on the clicked view's context.
                if (ContextCompat.checkSelfPermission(
                        PelreVelApplication.instance.applicationContext,
                        this
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // A missing permission is requested through the view's launcher. When the
                    // launcher is null, a warning toast shows instead. Once the permission is
                    // granted, the chooser opens directly.
                    soundChooserView.permissionLauncher?.launch(this)
                        ?: ToastHelper.showWarning("Cannot access Ringtone list")
                } else soundChooserView.showSoundChooser()
            }
        }
    }
}
