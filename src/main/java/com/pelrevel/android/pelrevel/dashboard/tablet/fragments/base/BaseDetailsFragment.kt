/*
 * Shows a tablet settings screen for one device record, chosen by the "id" argument, and lets the
 * user rename it, toggle its five switches, manage its Wi-Fi link and start four Z-Wave
 * maintenance flows. onCreateView binds the layout and builds a BaseUpdateViewModel, which
 * supplies names, icons, switch states and click listeners. onResume and the bus event handlers
 * refresh the views from the view model and the providers, and propertyChange applies
 * single-property changes to the switches. Each maintenance button first shows a note dialog held
 * in alertDialog. When the system is armed, OK leads to a disarm prompt held in dialog, then to
 * user-code verification, and only then is the matching activity launched. Saving goes through the
 * NavBarSaveContract overrides and compares only the device name.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.AddHaDeviceProgressActivity
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.GeneralExclusionActivity
import com.pelrevel.android.pelrevel.activities.ResetControllerActivity
import com.pelrevel.android.pelrevel.activities.ZWaveLearnModeActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update.BaseUpdateViewModel
import com.pelrevel.android.pelrevel.databinding.SwitchViewNoTopMarginBinding
import com.pelrevel.android.pelrevel.events.BaseUpdatedEvent
import com.pelrevel.android.pelrevel.events.BaseWifiConnectResponseEvent
import com.pelrevel.android.pelrevel.events.SubscriberServiceUpdatedEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.isNameValidShowingToast
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import javax.inject.Inject
import com.pelrevel.android.pelrevel.events.FinishEvent

@Deprecated("")
open class BaseDetailsFragment : SettingsFragment(), PropertyChangeListener, NavBarSaveContract {
    /**
     * The four injected providers are filled by the init block during construction, so they are
     * ready before any lifecycle callback or dialog listener reads them.
     */
    @Inject
    lateinit var baseProvider: BaseProvider
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    /**
     * Each lateinit view field is assigned once in onCreateView. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scrollView: ScrollView
    lateinit var chimeSwitchLayout: RelativeLayout
    lateinit var entryToneSwitchLayout: RelativeLayout
    lateinit var awayExitToneSwitchLayout: RelativeLayout
    lateinit var stayExitToneSwitchLayout: RelativeLayout
    lateinit var sirenSwitchLayout: RelativeLayout
    lateinit var controllerIcon: ImageView
    lateinit var controllerNameText: DTVEditTextChangedView
    @JvmField
    var headerText: DTVTextView? = null
    @JvmField
    var closeButton: View? = null
    lateinit var connectBaseWifiButton: DTVTextView
    lateinit var wifiInfoButton: DTVTextView
    lateinit var switchPanel: LinearLayout
    lateinit var wifiFragmentContainer: FrameLayout
    lateinit var baseWifiNetworkText: DTVTextView
    /**
     * Built in onCreateView with this fragment and five of the Wi-Fi views. Every refresh method
     * below reads it, so none may run before onCreateView.
     */
    lateinit var viewModel: BaseUpdateViewModel
    lateinit var advancedZwaveSettingsLayout: LinearLayout
    lateinit var advancedZwaveSettingsIndicator: AppCompatImageView
    lateinit var advancedZwaveSettingsLabel: FrameLayout
    lateinit var advancedOptionsLayout: FrameLayout
    lateinit var learnModeButton: DTVTextView
    lateinit var resetControllerButton: DTVTextView
    lateinit var generalExclusionButton: DTVTextView
    lateinit var generalInclusionButton: DTVTextView
    @JvmField
    var alertDialog: AlertDialog? = null
    @JvmField
    var dialog: AlertDialog? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false. The root must be a ScrollView because it is cast to
        // one below.
        val view = inflater.inflate(R.layout.fragment_basev3_details, container, false)
        // Every required view except the header and close button is looked up inside this
        // container, not inside the root.
        val details = ViewBindings.findChildViewById<View>(view, R.id.details)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.details)
            )

        // Fails like a generated view binding when a required view is absent
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + details.resources.getResourceName(id)
        )

        // The "as Type?" cast passes null through to missingView, but a view of the wrong class
        // makes the cast itself throw ClassCastException before missingView is reached.
        val advancedOptions = ViewBindings.findChildViewById<View>(details, R.id.advanced_options_layout) as FrameLayout?
            ?: missingView(R.id.advanced_options_layout)
        val advancedIndicator = ViewBindings.findChildViewById<View>(details, R.id.advanced_zwave_settings_indicator) as AppCompatImageView?
            ?: missingView(R.id.advanced_zwave_settings_indicator)
        val advancedLabel = ViewBindings.findChildViewById<View>(details, R.id.advanced_zwave_settings_label) as FrameLayout?
            ?: missingView(R.id.advanced_zwave_settings_label)
        val advancedSettings = ViewBindings.findChildViewById<View>(details, R.id.advanced_zwave_settings_layout) as LinearLayout?
            ?: missingView(R.id.advanced_zwave_settings_layout)
        // Each switch row is an included layout bound with SwitchViewNoTopMarginBinding, and only
        // its root RelativeLayout is kept for the view model's setup calls.
        val awayExitTone = SwitchViewNoTopMarginBinding.bind(
            ViewBindings.findChildViewById<View>(details, R.id.away_exit_tone_switch)
                ?: missingView(R.id.away_exit_tone_switch)
        )
        val baseWifiNetwork = ViewBindings.findChildViewById<View>(details, R.id.base_wifi_network) as DTVTextView?
            ?: missingView(R.id.base_wifi_network)
        val chimeEnabled = SwitchViewNoTopMarginBinding.bind(
            ViewBindings.findChildViewById<View>(details, R.id.chime_enabled_switch)
                ?: missingView(R.id.chime_enabled_switch)
        )
        val connectBaseWifi = ViewBindings.findChildViewById<View>(details, R.id.connect_base_wifi) as DTVTextView?
            ?: missingView(R.id.connect_base_wifi)
        val icon = ViewBindings.findChildViewById<View>(details, R.id.controller_icon) as ImageView?
            ?: missingView(R.id.controller_icon)
        val nameText = ViewBindings.findChildViewById<View>(details, R.id.controller_name_text) as DTVEditTextChangedView?
            ?: missingView(R.id.controller_name_text)
        val entryTone = SwitchViewNoTopMarginBinding.bind(
            ViewBindings.findChildViewById<View>(details, R.id.entry_tone_switch)
                ?: missingView(R.id.entry_tone_switch)
        )
        val generalExclusion = ViewBindings.findChildViewById<View>(details, R.id.generalExclusionBtn) as DTVTextView?
            ?: missingView(R.id.generalExclusionBtn)
        val generalInclusion = ViewBindings.findChildViewById<View>(details, R.id.generalInclusionBtn) as DTVTextView?
            ?: missingView(R.id.generalInclusionBtn)
        val learnMode = ViewBindings.findChildViewById<View>(details, R.id.learnModeBtn) as DTVTextView?
            ?: missingView(R.id.learnModeBtn)
        // Only checked for presence
        ViewBindings.findChildViewById<View>(details, R.id.lostDeviceIndicatorLayout) as LinearLayout?
            ?: missingView(R.id.lostDeviceIndicatorLayout)
        val resetController = ViewBindings.findChildViewById<View>(details, R.id.resetControllerBtn) as DTVTextView?
            ?: missingView(R.id.resetControllerBtn)
        val sirenEnabled = SwitchViewNoTopMarginBinding.bind(
            ViewBindings.findChildViewById<View>(details, R.id.siren_enabled_switch)
                ?: missingView(R.id.siren_enabled_switch)
        )
        // Only checked for presence
        ViewBindings.findChildViewById<View>(details, R.id.spaceFakeTextView) as DTVTextView?
            ?: missingView(R.id.spaceFakeTextView)
        val stayExitTone = SwitchViewNoTopMarginBinding.bind(
            ViewBindings.findChildViewById<View>(details, R.id.stay_exit_tone_switch)
                ?: missingView(R.id.stay_exit_tone_switch)
        )
        val switches = ViewBindings.findChildViewById<View>(details, R.id.switch_panel) as LinearLayout?
            ?: missingView(R.id.switch_panel)
        val wifiContainer = ViewBindings.findChildViewById<View>(details, R.id.wifi_fragment_container) as FrameLayout?
            ?: missingView(R.id.wifi_fragment_container)
        val wifiInfo = ViewBindings.findChildViewById<View>(details, R.id.wifi_info) as DTVTextView?
            ?: missingView(R.id.wifi_info)
        // Throws ClassCastException if the layout's root is not a ScrollView.
        // ScrollToBottomRunnable scrolls this view.
        val root = view as ScrollView
        scrollView = root
        chimeSwitchLayout = chimeEnabled.root
        entryToneSwitchLayout = entryTone.root
        awayExitToneSwitchLayout = awayExitTone.root
        stayExitToneSwitchLayout = stayExitTone.root
        sirenSwitchLayout = sirenEnabled.root
        controllerIcon = icon
        controllerNameText = nameText
        // Searched from the root, not from details, and not checked, so a missing header or close
        // button leaves the field null instead of failing.
        headerText = root.findViewById<DTVTextView>(R.id.text_setting_header)
        closeButton = root.findViewById<View>(R.id.closeBtn)
        connectBaseWifiButton = connectBaseWifi
        wifiInfoButton = wifiInfo
        switchPanel = switches
        wifiFragmentContainer = wifiContainer
        baseWifiNetworkText = baseWifiNetwork
        advancedZwaveSettingsLayout = advancedSettings
        advancedZwaveSettingsIndicator = advancedIndicator
        advancedZwaveSettingsLabel = advancedLabel
        advancedOptionsLayout = advancedOptions
        learnModeButton = learnMode
        resetControllerButton = resetController
        generalExclusionButton = generalExclusion
        generalInclusionButton = generalInclusion
        // viewModel must be assigned before updateNameField and setupName below, and before onResume()
        // runs, since those read it. A null g gives id 0L.
        viewModel = BaseUpdateViewModel(
            requireContext(),
            arguments?.getLong("id") ?: 0L,
            this,
            connectBaseWifiButton,
            wifiInfoButton,
            switchPanel,
            wifiFragmentContainer,
            baseWifiNetworkText
        )
        // The close button only posts a FinishEvent on the shared bus. This fragment does not
        // close itself here.
        if (closeButton != null) {
            closeButton!!.setOnClickListener { BusProvider.getInstance().post(FinishEvent()) }
        }
        // The name field is filled before the view model's setupName receives it. Because
        // updateNameField skips a focused field, a field that already has focus keeps whatever
        // text it had.
        updateNameField()
        viewModel.setupName(controllerNameText)
        // The icon resource id comes from the view model, so the icon follows the device's type as
        // the view model reports it.
        controllerIcon.setImageResource(viewModel.getDeviceIconId())
        headerText?.text = getString(R.string.edit_device_settings)
        // Shows or hides the Wi-Fi buttons and wires them to the view model's listeners. It then
        // fills the network name and lets the view model set the connection views' visibility.
        connectBaseWifiButton?.let {
            viewModel.setWifiSettingsVisibility(it, wifiInfoButton)
            it.setOnClickListener(viewModel.wifiSettingsButtonListener)
            wifiInfoButton.setOnClickListener(viewModel.infoButtonListener)
            baseWifiNetworkText.text = viewModel.getBaseWifiSsid()
            viewModel.baseWifiConnectionVisibility()
        }
        // Tapping the advanced settings label only scrolls the screen. It does not expand or
        // collapse anything.
        advancedZwaveSettingsLabel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!isAdded) return
                // The scroll is posted rather than done inline. ScrollToBottomRunnable checks isAdded
                // again when it runs, because the fragment's state can change before the queued
                // runnable executes.
                view.post(ScrollToBottomRunnable(this@BaseDetailsFragment))
            }
        })
        // Unlike the other three buttons, learn mode shows a note with only an OK button. Closing
        // it any other way leaves alertDialog pointing at the dismissed dialog until the next
        // button press or dismissDialogs replaces it.
        learnModeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!isAdded) return
                alertDialog?.let {
                    it.dismiss()
                    alertDialog = null
                }
                // The message joins five resource strings, with blank lines between the groups.
                // For example, "A", "B", "C", "D" and "E" become "A\n\nB\nC\nD\n\nE".
                val message = StringBuilder()
                message.append(getString(R.string.z_wave_learn_mode_dialog_message))
                    .append("\n\n").append(getString(R.string.z_wave_learn_mode_dialog_message1))
                    .append("\n").append(getString(R.string.z_wave_learn_mode_dialog_message2))
                    .append("\n").append(getString(R.string.z_wave_learn_mode_dialog_message3))
                    .append("\n\n").append(getString(R.string.zwave_motion_sensor_dialog_message))
                val dialogBuilder = AlertDialog.Builder(requireActivity())

                // This dialog has only an OK button. It clears alertDialog and goes on through the
                // learn-mode permission and arm checks of BaseDetailsClickListener's action 1.
                dialogBuilder.setTitle(R.string.note_s)
                dialogBuilder.setMessage(message.toString())
                dialogBuilder.setPositiveButton(R.string.okay) { _, _ ->
                    alertDialog = null
                    BaseDetailsClickListener(this@BaseDetailsFragment, 1).onClick(view)
                }
                alertDialog = dialogBuilder.create()
                alertDialog!!.show()
            }
        })
        // The reset flow asks for confirmation first. OK leads to ResetControllerClickListener,
        // which performs the arm check, and Cancel only clears alertDialog.
        resetControllerButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!isAdded) return
                alertDialog?.let {
                    it.dismiss()
                    alertDialog = null
                }
                val dialogBuilder = AlertDialog.Builder(requireActivity())
                dialogBuilder.setTitle(R.string.z_wave_reset_controller_title)
                dialogBuilder.setMessage(R.string.z_wave_reset_controller_message)
                dialogBuilder.setPositiveButton(
                    R.string.okay,
                    ResetControllerClickListener(this@BaseDetailsFragment)
                )
                dialogBuilder.setNegativeButton(
                    R.string.cancel,
                    ClearAlertDialogListener2(this@BaseDetailsFragment)
                )
                alertDialog = dialogBuilder.create()
                alertDialog!!.show()
            }
        })
        // The exclusion flow follows the same confirm, arm check, disarm and verify path as reset,
        // but it ends in GeneralExclusionActivity.
        generalExclusionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!isAdded) return
                alertDialog?.let {
                    it.dismiss()
                    alertDialog = null
                }
                val message = StringBuilder()
                message.append(getString(R.string.z_wave_exclusion_message))
                    .append("\n").append(getString(R.string.z_wave_exclusion_message1))
                    .append("\n").append(getString(R.string.z_wave_exclusion_message2))
                    .append("\n\n").append(getString(R.string.z_wave_exclusion_message3))
                    .append("\n").append(getString(R.string.zwave_motion_sensor_dialog_message))
                val dialogBuilder = AlertDialog.Builder(requireActivity())

                dialogBuilder.setTitle(R.string.note_s)
                dialogBuilder.setMessage(message.toString())
                dialogBuilder.setPositiveButton(
                    R.string.okay,
                    GeneralExclusionClickListener(this@BaseDetailsFragment)
                )
                dialogBuilder.setNegativeButton(
                    R.string.cancel,
                    ClearAlertDialogListener3(this@BaseDetailsFragment)
                )
                alertDialog = dialogBuilder.create()
                alertDialog!!.show()
            }
        })
        // The inclusion flow follows the same path again, but it ends in
        // AddHaDeviceProgressActivity with an unknown device type.
        generalInclusionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!isAdded) return
                alertDialog?.let {
                    it.dismiss()
                    alertDialog = null
                }
                val message = StringBuilder()
                message.append(getString(R.string.zwave_inclusion_method_dialog_message))
                    .append("\n\n").append(getString(R.string.z_wave_authentication_method_dialog_message))
                    .append("\n").append(getString(R.string.z_wave_authentication_method_dialog_message1))
                    .append("\n").append(getString(R.string.z_wave_authentication_method_dialog_message2))
                    .append("\n").append(getString(R.string.zwave_disarm))
                    .append("\n\n").append(getString(R.string.zwave_motion_sensor_dialog_message))
                val dialogBuilder = AlertDialog.Builder(requireActivity())

                dialogBuilder.setTitle(R.string.note_s)
                dialogBuilder.setMessage(message.toString())
                dialogBuilder.setPositiveButton(
                    R.string.okay,
                    AddDeviceClickListener(this@BaseDetailsFragment)
                )
                dialogBuilder.setNegativeButton(
                    R.string.cancel,
                    ClearAlertDialogListener4(this@BaseDetailsFragment)
                )
                alertDialog = dialogBuilder.create()
                alertDialog!!.show()
            }
        })
        return view
    }

    /**
     * Unregistering from the bus stops event handlers from touching the views while the fragment
     * is paused. Dismissing both dialogs also nulls their fields, so a stale dialog is never
     * reused after resume.
     */
    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
        dismissDialogs()
    }

    /**
     * Registering first and then refreshing the name, switches and status views picks up any
     * change whose bus event was missed while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        updateNameField()
        setupSwitches()
        updateStatusViews()
    }

    /**
     * Closes only the info or confirmation dialog and drops its reference, leaving any disarm
     * prompt open.
     */
    fun dismissAlertDialog() {
        alertDialog?.let {
            it.dismiss()
            alertDialog = null
        }
    }

    /**
     * Used on pause to close both the note or confirmation dialog and the disarm prompt, nulling
     * each field only if it was set.
     */
    fun dismissDialogs() {
        alertDialog?.let {
            it.dismiss()
            alertDialog = null
        }
        dialog?.let {
            it.dismiss()
            dialog = null
        }
    }

    /**
     * Always true, so the nav bar may offer saving at any time. saveData itself decides whether
     * anything changed.
     */
    override fun canSave(): Boolean {
        return true
    }

    /**
     * Visibility follows the subscriber flag, and enablement follows the connection. For example,
     * an active subscriber with no connection shows the advanced section but disables it and dims
     * it to alpha 0.8.
     */
    fun updateStatusViews() {
        if (ApplicationStateManager.sharedInstance.isSubscriberActive) {
            advancedOptionsLayout.visibility = View.VISIBLE
            advancedZwaveSettingsLabel.visibility = View.VISIBLE
        } else {
            advancedOptionsLayout.visibility = View.GONE
            advancedZwaveSettingsLabel.visibility = View.GONE
        }
        if (!systemStatusProvider.find().isConnected) {
            // The isEnabled checks make repeated calls with the same connection state leave the
            // layout untouched.
            if (advancedZwaveSettingsLayout.isEnabled) {
                advancedZwaveSettingsLayout.isEnabled = false
                advancedZwaveSettingsLayout.alpha = 0.8f
            }
        } else {
            if (!advancedZwaveSettingsLayout.isEnabled) {
                advancedZwaveSettingsLayout.isEnabled = true
                advancedZwaveSettingsLayout.alpha = 1.0f
            }
        }
    }

    fun updateNameField() {
        // The name is not overwritten while the field has focus, so a BaseUpdatedEvent or onResume()
        // arriving mid-edit keeps the user's typing.
        if (!controllerNameText.hasFocus()) {
            controllerNameText.setText(viewModel.getName())
        }
    }

    /**
     * Each switch row is rebuilt from the view model's current state. This runs on resume and on
     * every BaseUpdatedEvent.
     */
    fun setupSwitches() {
        viewModel.setupChimeEnabledSwitch(chimeSwitchLayout)
        viewModel.setupEntryToneSwitch(entryToneSwitchLayout)
        viewModel.setupAwayExitToneSwitch(awayExitToneSwitchLayout)
        viewModel.setupStayExitToneSwitch(stayExitToneSwitchLayout)
        viewModel.setupSirenEnabledSwitch(sirenSwitchLayout)
    }

    /**
     * Only the name is compared. The stored record is fetched again by the id argument, where a
     * missing id becomes 0L. For example, stored "Hall" and edited "Hall 2" gives true. A missing
     * record gives false, as do identical names, even after a switch is toggled.
     */
    override fun isDataModified(): Boolean {
        val base = baseProvider.findById(
            arguments?.getLong("id") ?: 0L
        )
        if (base != null
            && base.name != viewModel.getName()
        ) {
            return true
        }
        return false
    }

    override fun showOnTablet(): Boolean {
        return true
    }

    /**
     * Asks the view model to refresh its annunciator state, then refreshes the name, the switches
     * and the Wi-Fi text, in that order, after the device configuration changes.
     */
    @Subscribe
    fun onBaseConfigUpdate(event: BaseUpdatedEvent) {
        viewModel.updateAnnunciatorState()
        updateNameField()
        setupSwitches()
        baseWifiNetworkText.text = viewModel.getBaseWifiSsid()
        viewModel.baseWifiConnectionVisibility()
    }

    @Subscribe
    fun onSubscriberServiceUpdatedEvent(event: SubscriberServiceUpdatedEvent) {
        updateStatusViews()
    }

    @Subscribe
    fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent) {
        updateStatusViews()
    }

    @Subscribe
    fun onWifiConnectEvent(event: BaseWifiConnectResponseEvent) {
        baseWifiNetworkText.text = viewModel.getBaseWifiSsid()
        viewModel.baseWifiConnectionVisibility()
    }

    /**
     * Chime and entry tone take their checked state straight from the event's new value, which
     * must be a non-null Boolean or the cast throws. The other three properties rerun their full
     * setup from the view model, and any other property name is ignored.
     */
    override fun propertyChange(event: PropertyChangeEvent) {
        val name = event.propertyName

        if (name == "chimeEnabled") {
            viewModel.setSwitchChecked(
                chimeSwitchLayout,
                event.newValue as Boolean
            )
        } else if (name == "awayExitToneEnabled") {
            viewModel.setupAwayExitToneSwitch(awayExitToneSwitchLayout)
        } else if (name == "entryToneEnabled") {
            viewModel.setSwitchChecked(
                entryToneSwitchLayout,
                event.newValue as Boolean
            )
        } else if (name == "stayExitToneEnabled") {
            viewModel.setupStayExitToneSwitch(stayExitToneSwitchLayout)
        } else if (name == "alarmEnabled") {
            viewModel.setupSirenEnabledSwitch(sirenSwitchLayout)
        }
    }

    /**
     * Always true, so the save button is never disabled by this fragment.
     */
    override fun saveButtonEnabled(): Boolean {
        return true
    }

    override fun shouldShowHelp(): Boolean {
        return false
    }

    /**
     * Shows a no-changes toast when isDataModified is false. Otherwise the view model's update
     * runs only if isNameValidShowingToast returns true for the edited name, so an invalid name
     * saves nothing.
     */
    override fun saveData() {
        if (isDataModified()) {
            if (viewModel.getName().isNameValidShowingToast(true)) {
                viewModel.update()
            }
        } else {
            ToastHelper.showToast(R.string.no_changes)
        }
    }

    /**
     * Only nulls alertDialog. The dialog's own button already closes it, so no dismiss call is
     * needed.
     */
    class ClearAlertDialogListener constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.alertDialog = null
        }
    }

    /**
     * Rechecks isAdded because the runnable runs later on the view's queue. It scrolls to a y
     * equal to the ScrollView's own height, and smoothScrollTo keeps the target within the scroll
     * range.
     */
    class ScrollToBottomRunnable constructor(
        private val fragment: BaseDetailsFragment
    ) : Runnable {
        override fun run() {
            if (fragment.isAdded) {
                fragment.scrollView.smoothScrollTo(0, fragment.scrollView.height)
            }
        }
    }

    /**
     * The reset dialog's Cancel button. It nulls alertDialog so the field does not keep a closed
     * dialog.
     */
    class ClearAlertDialogListener2 constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.alertDialog = null
        }
    }

    /**
     * Reads the arm state at the moment OK is pressed. Armed opens the disarm prompt, and disarmed
     * starts ResetControllerActivity at once with no user-code step.
     */
    class ResetControllerClickListener constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // alertDialog is cleared first because the confirmation dialog is closing. The disarm
            // prompt that may follow is tracked in dialog.
            fragment.alertDialog = null
            if (fragment.armStateInfoProvider.armState.isArmed()) {
                // Any earlier disarm prompt is dismissed before the new one replaces it in dialog.
                fragment.dialog?.let {
                    it.dismiss()
                    fragment.dialog = null
                }
                val dialogBuilder = AlertDialog.Builder(fragment.requireActivity())
                dialogBuilder.setTitle(R.string.disarm_system_question_mark)
                dialogBuilder.setMessage(R.string.disarm_to_change_settings)
                // Because the prompt is not cancelable, it closes only through one of its two
                // buttons or through dismissDialogs. All of these null dialog, so the field
                // never points at a closed prompt.
                dialogBuilder.setCancelable(false)
                dialogBuilder.setPositiveButton(
                    R.string.disarm,
                    ResetControllerDisarmListener(fragment)
                )
                dialogBuilder.setNegativeButton(
                    R.string.cancel,
                    ClearDisarmDialogListener2(fragment)
                )
                fragment.dialog = dialogBuilder.show()
            } else {
                ResetControllerActivity.start(fragment.requireActivity())
            }
        }
    }

    /**
     * The disarm prompt's Cancel button. It only nulls dialog and ends the reset flow.
     */
    private class ClearDisarmDialogListener2 constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.dialog = null
        }
    }

    /**
     * Opens user-code verification with the completion listener that starts the reset. The cast
     * requires the host activity to be a BaseActivity and not null.
     */
    private class ResetControllerDisarmListener constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.dialog = null
            val verificationFragment: UsercodeVerificationFragment =
                GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
            verificationFragment.completeListener =
                ResetControllerVerificationListener(fragment)
            (fragment.activity as BaseActivity).showVerificationFragment(verificationFragment)
        }
    }

    /**
     * Starts the reset only when verification finishes. Cancel and errors do nothing.
     * requireActivity throws if the fragment is no longer attached when the callback runs.
     */
    private class ResetControllerVerificationListener constructor(
        private val fragment: BaseDetailsFragment
    ) : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
        override fun onDetachVerification() {
            ResetControllerActivity.start(fragment.requireActivity())
        }

        override fun onDetachCancel() {}
        override fun onVerificationException(exception: java.lang.Exception) {}
    }

    /**
     * Handles OK on the exclusion note. It follows the same armed and disarmed branching as
     * ResetControllerClickListener, but starts GeneralExclusionActivity.
     */
    class GeneralExclusionClickListener constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.alertDialog = null
            if (fragment.armStateInfoProvider.armState.isArmed()) {
                fragment.dialog?.let {
                    it.dismiss()
                    fragment.dialog = null
                }
                val dialogBuilder = AlertDialog.Builder(fragment.requireActivity())
                dialogBuilder.setTitle(R.string.disarm_system_question_mark)
                dialogBuilder.setMessage(R.string.disarm_to_change_settings)
                dialogBuilder.setCancelable(false)
                dialogBuilder.setPositiveButton(
                    R.string.disarm,
                    GeneralExclusionDisarmListener(fragment)
                )
                dialogBuilder.setNegativeButton(
                    R.string.cancel,
                    ClearDisarmDialogListener3(fragment)
                )
                fragment.dialog = dialogBuilder.show()
            } else {
                GeneralExclusionActivity.start(fragment.requireActivity())
            }
        }
    }

    /**
     * The exclusion disarm prompt's Cancel button. It only nulls dialog.
     */
    private class ClearDisarmDialogListener3 constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.dialog = null
        }
    }

    /**
     * Opens user-code verification for exclusion. It requires a BaseActivity host in the same way
     * as the reset path.
     */
    private class GeneralExclusionDisarmListener constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.dialog = null
            val verificationFragment: UsercodeVerificationFragment =
                GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
            verificationFragment.completeListener =
                GeneralExclusionVerificationListener(fragment)
            (fragment.activity as BaseActivity).showVerificationFragment(verificationFragment)
        }
    }

    /**
     * Starts exclusion after verification succeeds. Cancel and errors leave the screen as it was.
     */
    private class GeneralExclusionVerificationListener constructor(
        private val fragment: BaseDetailsFragment
    ) : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
        override fun onDetachVerification() {
            GeneralExclusionActivity.start(fragment.requireActivity())
        }

        override fun onDetachCancel() {}
        override fun onVerificationException(exception: java.lang.Exception) {}
    }

    /**
     * Handles OK on the inclusion note. When the system is disarmed it starts
     * AddHaDeviceProgressActivity directly with an unknown device type.
     */
    class AddDeviceClickListener constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.alertDialog = null
            if (fragment.armStateInfoProvider.armState.isArmed()) {
                fragment.dialog?.let {
                    it.dismiss()
                    fragment.dialog = null
                }
                val dialogBuilder = AlertDialog.Builder(fragment.requireActivity())
                dialogBuilder.setTitle(R.string.disarm_system_question_mark)
                dialogBuilder.setMessage(R.string.disarm_to_change_settings)
                dialogBuilder.setCancelable(false)
                dialogBuilder.setPositiveButton(
                    R.string.disarm,
                    AddDeviceDisarmListener(fragment)
                )
                dialogBuilder.setNegativeButton(
                    R.string.cancel,
                    ClearDisarmDialogListener4(fragment)
                )
                fragment.dialog = dialogBuilder.show()
            } else {
                AddHaDeviceProgressActivity.startWithUnknownType(
                    fragment.requireActivity()
                )
            }
        }
    }

    /**
     * The inclusion disarm prompt's Cancel button. It only nulls dialog.
     */
    private class ClearDisarmDialogListener4 constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.dialog = null
        }
    }

    /**
     * Opens user-code verification for inclusion, attaching AddDeviceVerificationListener as the
     * completion listener.
     */
    private class AddDeviceDisarmListener constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.dialog = null
            val verificationFragment: UsercodeVerificationFragment =
                GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
            verificationFragment.completeListener =
                AddDeviceVerificationListener(fragment)
            (fragment.activity as BaseActivity).showVerificationFragment(verificationFragment)
        }
    }

    /**
     * Starts inclusion with an unknown device type after verification succeeds. Cancel and errors
     * do nothing.
     */
    private class AddDeviceVerificationListener constructor(
        private val fragment: BaseDetailsFragment
    ) : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
        override fun onDetachVerification() {
            AddHaDeviceProgressActivity.startWithUnknownType(fragment.requireActivity())
        }

        override fun onDetachCancel() {}
        override fun onVerificationException(exception: java.lang.Exception) {}
    }

    /**
     * Starts ZWaveLearnModeActivity once user-code verification completes, and ignores
     * cancellation and errors.
     */
    private class LearnModeVerificationListener constructor(
        private val fragment: BaseDetailsFragment
    ) : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
        override fun onDetachVerification() {
            ZWaveLearnModeActivity.start(fragment.requireActivity())
        }

        override fun onDetachCancel() {}
        override fun onVerificationException(exception: java.lang.Exception) {}
    }

    /**
     * Public so that code outside this class can attach it as a disarm button. Like the other
     * disarm listeners, it nulls dialog and then opens verification that leads to learn mode.
     */
    class LearnModeDisarmListener constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.dialog = null
            val verificationFragment: UsercodeVerificationFragment =
                GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
            verificationFragment.completeListener =
                LearnModeVerificationListener(fragment)
            (fragment.activity as BaseActivity).showVerificationFragment(verificationFragment)
        }
    }

    /**
     * Despite its name, it only nulls dialog, which is the disarm-prompt field, when its button is
     * pressed.
     */
    class ResetControllerClickListener2 constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.dialog = null
        }
    }

    /**
     * The exclusion note's Cancel button. It nulls alertDialog.
     */
    class ClearAlertDialogListener3 constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.alertDialog = null
        }
    }

    /**
     * The inclusion note's Cancel button. It nulls alertDialog.
     */
    class ClearAlertDialogListener4 constructor(
        private val fragment: BaseDetailsFragment
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.alertDialog = null
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Injection runs in the constructor, before onCreateView or any listener can read the injected
     * providers.
     */
    init {
        PelreVelApplication.getAppComponent().inject(this)
    }
}
