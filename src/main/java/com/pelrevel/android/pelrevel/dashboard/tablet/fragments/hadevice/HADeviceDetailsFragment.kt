/*
 * Shows and edits the settings of one home-automation device chosen by the id argument: its name,
 * its icon, its energy reading, and the delete, remove-failed and replace actions. updateUi reads
 * the device from haDeviceProvider at resume and again on every ModelUpdateEvent, and keeps it in
 * selectedDevice. The name field and icon grid change selectedDevice in memory until saveData
 * sends an update through ApiManager. The bus subscriber is registered only between onStart and
 * onStop; its failure handlers match pendingRequestId, post SetConfigFailedEvent and hide the save
 * or delete progress. Every wired button click goes through onClick, which asks for disarming and
 * user-code verification while the system is armed, before handleViewClick runs the action.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.DeleteHaDeviceActivity
import com.pelrevel.android.pelrevel.adapters.HADeviceIconAdapter
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SettingsFragment
import com.pelrevel.android.pelrevel.databinding.FragmentHaSwitchDetailsBinding
import com.pelrevel.android.pelrevel.events.FinishEvent
import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.models.ha.HADeviceType
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SaveSettingsController
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R
import java.text.DecimalFormat
import javax.inject.Inject
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment

open class HADeviceDetailsFragment : SettingsFragment(), View.OnClickListener, NavBarSaveContract {

    /**
     * Read once on first access and then cached. With no arguments the id is 0, and Bundle.getLong
     * also gives 0 when the "id" key is missing, so a missing id looks up device 0.
     */
    private val deviceIdLazy = lazy {
        arguments?.getLong("id") ?: 0L
    }

    val deviceId: Long
        get() = deviceIdLazy.value

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    @Inject
    lateinit var haDeviceProvider: HADeviceProvider

    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * Null until updateUi first finds the device; the click handlers and the name listener log an
     * error and stop while it is null. It holds the edits made in the name field and icon grid
     * until saveData sends them.
     */
    var selectedDevice: BaseHADevice? = null

    // Bus events touch the views only while the fragment is still attached.
    fun isValid(): Boolean = isAdded

    // True once the device named by deviceId has been found.
    val isDeviceLoaded: Boolean get() = selectedDevice != null

    /**
     * Created in onCreate. saveData shows its wait progress, and onModelUpdateEvent and
     * onPushApiFailedEvent hide it.
     */
    private lateinit var saveSettingsController: SaveSettingsController

    /**
     * Id returned by the last update or remove-failed-node request, so onPushApiFailedEvent
     * reports only this screen's own failure. It is cleared when that failure arrives, so a
     * repeated event no longer matches.
     */
    private var pendingRequestId: String? = null

    /**
     * Looked up from the device class in updateUi; its iconIds fill the icon picker.
     */
    private var deviceType: HADeviceType? = null

    /**
     * Built once, the first time updateUi sees a non-empty icon list; later refreshes only move
     * its selection.
     */
    var iconAdapter: HADeviceIconAdapter? = null

    /**
     * Disarm prompt opened by onClick; onStop dismisses and clears it.
     */
    var dialog: AlertDialog? = null

    /**
     * Confirmation opened by handleViewClick; each new one dismisses the previous, so at most one
     * is tracked.
     */
    var activeDialog: AlertDialog? = null

    val binding by lifecycleViewBinding {
        FragmentHaSwitchDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Registered in onStart and unregistered in onStop, so events reach it only while the fragment
     * is started.
     */
    private val busSubscriber = object : Any() {

        // Acts only on failed DELETE responses that carry no request id; successes and other
        // operations are ignored here. Unlike the other two handlers, it does not check isValid
        // first.
        @Subscribe
        fun onHADeviceResponseEvent(event: HADeviceResponseEvent) {
            // Handle errors that happen before trigger
            if (event.requestId == null
                    && event.operation == HADeviceResponseEvent.ProvisionOperation.DELETE
                    && !event.isSuccess) {

                binding.haDeviceSettings.deleteProgressLayout.isVisible = false
                BusProvider.instance.post(SetConfigFailedEvent())
            }
        }

        // Any HADevice model change reloads the device and ends the save progress; this also
        // covers the reply to saveData.
        @Subscribe
        fun onModelUpdateEvent(haModelUpdateEvent: ModelUpdateEvent<HADevice>) {
            if (!isValid()) { return }

            updateUi()
            saveSettingsController.hideProgress()
        }

        @Subscribe
        fun onPushApiFailedEvent(event: PushApiFailureEvent) {
            if (!isValid()) { return }

            // A failure of this fragment's own pending request is reported once, and then the id
            // is cleared.
            if (event.requestId.equals(pendingRequestId)) {
                pendingRequestId = null
                BusProvider.instance.post(SetConfigFailedEvent())
            }
            // Handle errors that happen before trigger
            else if (event.requestId == null) {
                binding.haDeviceSettings.deleteProgressLayout.isVisible = false
                BusProvider.instance.post(SetConfigFailedEvent())
            }

            // Save progress is hidden for every failure that gets past the isValid check, whether
            // or not it matched.
            saveSettingsController.hideProgress()
        }
    }

    /**
     * At most three fraction digits and no trailing zeros: 1.23456 becomes "1.235" and 2.0 becomes
     * "2".
     */
    private val energyFormat = DecimalFormat("#.###")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.haDeviceSettings.deviceNameEditText.apply {
            // Update in-memory model
            addTextChangedListener(object : TextWatcher {
                // Each keystroke copies the untrimmed text into selectedDevice, so isDataModified
                // and saveData see the typed name before editing ends.
                override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
                    selectedDevice?.name = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(s: Editable) {}
            })

            setOnDoneEditingListener(object : DTVEditTextChangedView.OnDoneEditingListener {
                // Runs when editing ends with an empty field. setText then fires the TextWatcher
                // above, which also puts the stored name back into selectedDevice.
                override fun onTextFieldEmpty() {
                    Logging.v()

                    // Restore the stored name of the device
                    binding.haDeviceSettings.deviceNameEditText.setText(haDeviceProvider.findDeviceById(deviceId)?.name)
                }

                // Checks run in order and the first match wins. For example, with stored name
                // "Lamp", the text " Lamp " trims to "Lamp" and hits the unchanged branch, so
                // nothing happens. The text "Desk" passes the length and validity checks and is
                // rejected only if a device already has that name.
                override fun onTextFieldChanged(text: String?) {
                    val device = selectedDevice ?: return Logging.e()
                    val initialName = device.name
                    Logging.v("Current name: $initialName")
                    // Emptiness, length and uniqueness are checked on the trimmed text, while
                    // isValidDeviceName and the stored name use the raw text.
                    val name = text?.trim()
                    when {
                        // Name unchanged
                        name == haDeviceProvider.findDeviceById(deviceId)?.name -> {}
                        name == null ->
                            return
                        name.isEmpty() ->
                            ToastHelper.showWarning(getString(R.string.enter_device_name))
                        // The limit comes from the ha_device_name_length integer resource, which
                        // saveData also uses.
                        name.length > resources.getInteger(R.integer.ha_device_name_length) ->
                            ToastHelper.showWarning(getString(R.string.ha_device_name_length_too_long))
                        // text cannot be null here, because a null text gives a null name, which
                        // returned above.
                        !BaseHADevice.isValidDeviceName(text!!) ->
                            ToastHelper.showWarningResource(R.string.invalid_name)
                        // Reached only when the name differs from this device's stored name,
                        // because that case is taken first, so a match here is a different device.
                        haDeviceProvider.findDeviceByName(name) != null ->
                            ToastHelper.showWarning(getString(R.string.name_in_use_desc))
                        else ->
                            selectedDevice?.name = text
                    }
                }
            })
            // Long names wrap onto at most two lines instead of scrolling sideways.
            compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.drawable_padding)
            setHorizontallyScrolling(false)
            maxLines = 2
        }

        binding.haDeviceSettings.deleteButton.setOnClickListener(this)
        binding.haDeviceSettings.advancedSettingsLabel.setOnClickListener {
            // Expand or collapse the advanced settings
            val advancedSettingsGroup = binding.haDeviceSettings.advancedSettingsGroup
            // The arrow turns 180 degrees while the group is open; both follow the group's
            // visibility, so they stay in step.
            advancedSettingsGroup.isVisible = !advancedSettingsGroup.isVisible
            binding.haDeviceSettings.advancedSettingsIndicator.rotation =
                    if (advancedSettingsGroup.isVisible) 180f else 0f
        }
        binding.haDeviceSettings.removeFailedDeviceButton.setOnClickListener(this)
        binding.haDeviceSettings.replaceDeviceButton.setOnClickListener(this)

        // Only large screens show this save button and wire it to onClick; on other screens it is
        // hidden and gets no listener.
        val isTablet = ApplicationStateManager.sharedInstance.isLargeScreen
        binding.haDeviceSettings.saveButton.apply {
            if (isTablet) {
                isVisible = true
                setOnClickListener(this@HADeviceDetailsFragment)
            }
            else {
                isVisible = false
            }
        }

        return binding.root
    }

    /**
     * Dialogs are dismissed so none stays attached to a stopped screen. Only dialog is also
     * cleared.
     */
    override fun onStop() {
        super.onStop()

        BusProvider.instance.unregister(busSubscriber)

        activeDialog?.run {
            if (isShowing) dismiss()
        }

        dialog?.dismiss()
        dialog = null
    }

    override fun onStart() {
        super.onStart()

        BusProvider.instance.register(busSubscriber)
    }

    /**
     * This is also the first point where selectedDevice is loaded, because onCreateView does not
     * look the device up.
     */
    override fun onResume() {
        super.onResume()
        // Once the activity has resumed and listens on the bus, so the FinishEvent of a device
        // deleted while this page was away (DeleteHaDeviceActivity) reaches it.
        updateUi()
    }

    /**
     * Fixed answers for the SettingsFragment base: saving is allowed and the save button is
     * enabled, while help and showOnTablet are off.
     */
    override fun canSave(): Boolean = true
    override fun showOnTablet(): Boolean = false
    override fun saveButtonEnabled(): Boolean = true
    override fun shouldShowHelp(): Boolean = false

    /**
     * Runs the action for the clicked view once onClick has passed the arm-state check, either
     * directly or after verification through VerificationCompleteListener.
     */
    private fun handleViewClick(view: View) {
        when (view) {
            binding.haDeviceSettings.deleteButton -> {
                val device = selectedDevice ?: return Logging.e()
                // A device with endpoints and an endpoint both get a warning first; only a plain
                // device goes straight to the delete screen.
                if (device.hasEndpoints()) {
                    activeDialog?.dismiss()
                    activeDialog = AlertDialog.Builder(activity)
                            .setTitle(getString(R.string.remove_device_warning))
                            .setMessage(getString(R.string.remove_multi_endpoints_device_desc))
                            .setPositiveButton(getString(R.string.yes_cap)) { _, _ ->
                                DeleteHaDeviceActivity.launch(requireActivity(), deviceId, device.name)
                            }
                            .setNegativeButton(getString(R.string.no_cap)) { _, _ ->
                                activeDialog = null
                            }
                            .create()
                            .also { it.show() }
                }
                else if (device.isEndpoint) {
                        // An endpoint launches the delete screen with parentDeviceId instead of
                        // its own id, after the same warning text as the parent case.
                        activeDialog?.dismiss()
                        activeDialog = AlertDialog.Builder(activity)
                                .setTitle(getString(R.string.remove_device_warning))
                                .setMessage(getString(R.string.remove_multi_endpoints_device_desc))
                                .setPositiveButton(getString(R.string.yes_cap)) { _, _ ->
                                    DeleteHaDeviceActivity.launch(requireActivity(), device.parentDeviceId, device.name)
                                }
                                .setNegativeButton(getString(R.string.no_cap)) { _, _ ->
                                    activeDialog = null
                                }
                                .create()
                                .also { it.show() }
                    }
                else {
                    // Device could be "lost" or not. Go through delete screen
                    DeleteHaDeviceActivity.launch(requireActivity(), deviceId, device.name)
                }
            }
            binding.haDeviceSettings.removeFailedDeviceButton -> {
                val device = selectedDevice ?: return Logging.e()
                // Removing a failed node is offered only for a lost device; an online device just
                // gets an explanation.
                if (device.isLost) {
                    activeDialog?.dismiss()
                    activeDialog = AlertDialog.Builder(activity)
                            .setTitle(binding.haDeviceSettings.removeFailedDeviceButton.text.toString())
                            .setMessage(getString(R.string.remove_ha_fail_lost_device_instruction))
                            .setPositiveButton(getString(R.string.yes_cap)) { _, _ ->
                                binding.haDeviceSettings.deleteProgressLayout.isVisible = true
                                // The delete progress stays up until a failure handler hides it;
                                // if the device disappears, the next updateUi posts FinishEvent
                                // instead. The returned id lets onPushApiFailedEvent match this
                                // request.
                                pendingRequestId = ApiManager.instance.requestRemoveFailedNode(deviceId)
                            }
                            .setNegativeButton(getString(R.string.no_cap)) { _, _ ->
                                activeDialog = null
                            }
                            .create()
                            .also { it.show() }
                }
                else {
                    activeDialog?.dismiss()
                    activeDialog = AlertDialog.Builder(activity)
                            .setTitle(binding.haDeviceSettings.removeFailedDeviceButton.text.toString())
                            .setMessage(getString(R.string.remove_failed_device_online_desc))
                            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                                activeDialog = null
                            }
                            .create()
                            .also { it.show() }
                }
            }
            binding.haDeviceSettings.replaceDeviceButton -> {
                val device = selectedDevice ?: return Logging.e()
                // Replacing is offered only for a lost device; the confirmed action is handed to
                // HaDeviceActionListener with this device.
                if (device.isLost) {
                    activeDialog?.dismiss()
                    activeDialog = AlertDialog.Builder(activity)
                            .setTitle(binding.haDeviceSettings.replaceDeviceButton.text.toString())
                            .setMessage(getString(R.string.replace_device_confirmation_desc))
                            .setPositiveButton(getString(R.string.yes_cap), HaDeviceActionListener(this, device, 2))
                            .setNegativeButton(getString(R.string.no_cap)) { _, _ ->
                                activeDialog = null
                            }
                            .create()
                            .also { it.show() }
                }
                else {
                    // An online device cannot be replaced, so only a message dialog is shown.
                    MessageDialogFragment.show(
                            activity, 0, binding.haDeviceSettings.replaceDeviceButton.text.toString(),
                            getString(R.string.cannot_replace_online_device)
                    )
                }
            }
            // Reachable only on large screens, where the save button has this fragment as its
            // click listener.
            binding.haDeviceSettings.saveButton -> {
                saveData()
            }
        }
    }

    /**
     * Reloads the device from haDeviceProvider by deviceId, redraws the page from it and replaces
     * selectedDevice. In-memory edits therefore fall back to stored values, except the name text
     * while the field has focus.
     */
    private fun updateUi() {
        val device = haDeviceProvider.findDeviceById(deviceId)
        if (device != null) {
            Logging.v(device.toString())

            selectedDevice = device
            deviceType = deviceTypeProvider.getByDeviceTypeId(device.deviceClass)

            // Don't update the text if we are editing, then we aren't truly in sync
            // and it will clobber anything that was typed
            if (!binding.haDeviceSettings.deviceNameEditText.hasFocus()) {
                binding.haDeviceSettings.deviceNameEditText.setText(device.name)
            }

            binding.haDeviceSettings.haDeviceIconImageView.setImageResource(device.deviceIconId)

            // The energy row appears only for devices with a meter; the meter's value goes through
            // energyFormat and then into the param_space_param string together with its unit.
            if (device.isMeterAvailable) {
                binding.haDeviceSettings.energyUsageLayout.isVisible = true

                device.meter.let {
                    binding.haDeviceSettings.energyUsageTextView.text =
                            getString(R.string.param_space_param, energyFormat.format(it?.value), it?.unit)
                }
            }
            else {
                binding.haDeviceSettings.energyUsageLayout.isVisible = false
            }

            // A device type that is unknown or has no icons hides the picker.
            val icons = deviceType?.iconIds ?: ArrayList()

            if (icons.isEmpty()) {
                binding.haDeviceSettings.iconPickerLayout.isVisible = false
            }
            else if (iconAdapter == null) {
                iconAdapter = HADeviceIconAdapter(icons)

                binding.haDeviceSettings.iconGalleryGridView.adapter = iconAdapter

                // The listener keeps the icon list from when the adapter was built.
                // selectedPosition holds an icon id, not a list index: with icons [7, 9, 12],
                // tapping position 1 stores 9 in both iconId and selectedPosition.
                binding.haDeviceSettings.iconGalleryGridView.setOnItemClickListener { _, _, position, _ ->
                    selectedDevice?.iconId = icons[position]
                    iconAdapter?.run {
                        selectedPosition = icons[position]
                        notifyDataSetChanged()
                    }
                }
            }

            // always update the selected position event if it did not change
            iconAdapter?.run {
                // Uses the stored device's iconId, so each reload replaces an unsaved pick in the
                // highlight.
                selectedPosition = device.iconId
                notifyDataSetChanged()
            }
        }
        else {
            // When no device has deviceId, for example after it was deleted, FinishEvent is
            // posted, but only while the fragment is added.
            if (isValid()) {
                Logging.v("Processing delete")
                // Device no longer exists
                BusProvider.instance.post(FinishEvent())
            }
        }
    }

    /**
     * Compares the stored device with selectedDevice by name and deviceIconId and returns true if
     * either differs. If both are null, every comparison is equal and the result is false.
     */
    override fun isDataModified(): Boolean {
        val device = haDeviceProvider.findDeviceById(deviceId)

        return device?.name != selectedDevice?.name
                || device?.deviceIconId != selectedDevice?.deviceIconId
    }

    /**
     * Continues a click that onClick held back: when user-code verification finishes, the same
     * view goes to handleViewClick. A cancel or an error drops the click.
     */
    class VerificationCompleteListener(private val fragment: HADeviceDetailsFragment, private val view: View) :
        UsercodeVerificationFragment.UserCodeVerificationCompleteListener {

        override fun onDetachVerification() {
            fragment.handleViewClick(view)
        }

        override fun onDetachCancel() {}

        override fun onVerificationException(ex: Exception) {}
    }

    /**
     * Every wired button comes here. While the system is armed, a non-cancelable prompt offers
     * disarming; its positive button opens user-code verification, whose listener replays this
     * click. When disarmed, the action runs at once.
     */
    override fun onClick(view: View) {
        if (armStateInfoProvider.armState.isArmed()) {
            // The previous prompt is dismissed first, so only one disarm prompt is open.
            dialog?.dismiss()
            dialog = null
            dialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.disarm_system_question_mark)
                    .setMessage(R.string.disarm_to_change_settings)
                    .setCancelable(false)
                    .setPositiveButton(R.string.disarm) { _, _ ->
                        // Ask for the user code, then continue with the click
                        (requireActivity() as BaseActivity).showVerificationFragment(GeneralSettingsUsercodeVerificationFragment.createDisarmRequired().apply { completeListener = VerificationCompleteListener(this@HADeviceDetailsFragment, view) })
                    }
                    .setNegativeButton(R.string.cancel) { _, _ ->
                        dialog = null
                    }
                    .show()
        }
        else {
            handleViewClick(view)
        }
    }

    /**
     * Sends the edited name and icon when something changed; otherwise it shows a no-changes
     * toast. The name checks match the editing listener but use the untrimmed name. Each failed
     * check returns from saveData itself, because run is inline, before any progress is shown or
     * request is sent.
     */
    override fun saveData() {
        // Collapse any keyboard visible
        ViewUtils.hideKeyboard(binding.haDeviceSettings.deviceNameEditText)

        if (isDataModified()) {
            val device = haDeviceProvider.findDeviceById(deviceId)

            selectedDevice?.run {
                // Validate the name only if it changed
                if (name != device?.name) {
                    val deviceName = name
                    when {
                        deviceName.isEmpty() -> {
                            ToastHelper.showWarning(getString(R.string.enter_device_name))

                            return
                        }
                        deviceName.length > resources.getInteger(R.integer.ha_device_name_length) -> {
                            ToastHelper.showWarning(getString(R.string.ha_device_name_length_too_long))

                            return
                        }
                        !BaseHADevice.isValidDeviceName(deviceName) -> {
                            ToastHelper.showWarningResource(R.string.invalid_name)

                            return
                        }
                        haDeviceProvider.findDeviceByName(deviceName) != null -> {
                            ToastHelper.showWarning(getString(R.string.name_in_use_desc))

                            return
                        }
                    }
                }
                // Progress is shown before the request; onModelUpdateEvent or onPushApiFailedEvent
                // hides it later.
                saveSettingsController.showWaitProgress()

                selectedDevice?.run {
                    // An endpoint is updated through its parent id plus its endpoint; any other
                    // device is updated by the fragment's deviceId. The fragment is named
                    // explicitly because this run block has the device as its receiver.
                    pendingRequestId =
                            if (isEndpoint) {
                                Logging.i("Devicename $name")
                                ApiManager.instance.requestUpdateHaDevice(parentDeviceId, name, iconId, endpoint)
                            }
                            else {
                                Logging.i("Devicename $name")
                                ApiManager.instance.requestUpdateHaDevice(this@HADeviceDetailsFragment.deviceId, name, iconId)
                            }
                }

                // An empty or null id means the request was not sent, and this is reported at once
                // with a communication-failure message.
                if (StringUtils.isNullOrEmpty(pendingRequestId)) {
                    // Network issue. Nothing sent to backend.
                    BusProvider.instance.post(SetConfigFailedEvent(getString(R.string.failed_to_communicate_with_server_please_try_again)))
                }
            }
        }
        else {
            ToastHelper.showToast(R.string.no_changes)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the providers are set before the base class's
        // onCreate runs.
        PelreVelApplication.appComponent.inject(this)

        super.onCreate(savedInstanceState)

        // The navigation bar is looked up in the host activity; if the activity has none, the
        // controller gets null for it.
        saveSettingsController = SaveSettingsController(requireActivity(), null,
                activity?.findViewById<SBNavigationBar>(R.id.navigation_bar))
    }

    companion object
}
