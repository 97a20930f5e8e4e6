/*
 * Hosts the settings screens as a master fragment and a detail fragment, each in its own
 * container, and swaps them in response to intent extras and bus events. Intent extras pick the
 * first category or device, and @Subscribe handlers then replace the master or detail as the user
 * moves around. The masterFragment and detailFragment fields are the shared state: every
 * navigation helper reads them to choose the next screen, the back handler, and the navigation
 * bar's right button, which can be add, save or help. Detail changes pass through
 * setDetailFragment, which asks about unsaved edits before showDetailFragment commits the new
 * screen.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment
import com.pelrevel.android.pelrevel.cellular.fragments.DeviceListFragment
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoFragmentFactory
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts.CourtesyContactsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.emergencycontacts.EmergencyContactsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.DispatchInformationFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BaseV4DetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.ChimeSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.UnsavedChangesDialogFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HABarrierDeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HALightDeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HALockDeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HAUnknownDeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.ThermostatDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.BatteryInformationFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.ApplicationSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.ConsoleSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsV2Fragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemTestingFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.V2ControllerDetailsFragment
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.ActivitySettingsBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.FinishEvent
import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.events.HistoryRequestEvent
import com.pelrevel.android.pelrevel.events.NewUserEvent
import com.pelrevel.android.pelrevel.events.SettingsDetailFragmentChangedEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.events.ShopRequestEvent
import com.pelrevel.android.pelrevel.fragments.AboutBiometricsFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertOverviewFragment
import com.pelrevel.android.pelrevel.fragments.AlertsMasterFragment
import com.pelrevel.android.pelrevel.fragments.CamerasMasterFragment
import com.pelrevel.android.pelrevel.fragments.ChangeSecurityQuestionFragment
import com.pelrevel.android.pelrevel.fragments.ChangeUsernameFragment
import com.pelrevel.android.pelrevel.fragments.FeedbackFragment
import com.pelrevel.android.pelrevel.fragments.MonitoringMasterFragment
import com.pelrevel.android.pelrevel.fragments.MonitoringPasscodeFragment
import com.pelrevel.android.pelrevel.fragments.MonitoringTestModeFragment
import com.pelrevel.android.pelrevel.fragments.MyProfileDetailsFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.ChangePasswordFragment
import com.pelrevel.android.pelrevel.fragments.PortCheckerFragment
import com.pelrevel.android.pelrevel.fragments.RulesMasterFragment
import com.pelrevel.android.pelrevel.fragments.SecurityMasterFragment
import com.pelrevel.android.pelrevel.fragments.SettingsMasterFragment
import com.pelrevel.android.pelrevel.fragments.SystemTestMasterFragment
import com.pelrevel.android.pelrevel.fragments.TestYourSystemMasterFragment
import com.pelrevel.android.pelrevel.fragments.ThirdPartyIntegrationSettingsFragment
import com.pelrevel.android.pelrevel.fragments.TroubleSoundsFragment
import com.pelrevel.android.pelrevel.fragments.UsersMasterFragment
import com.pelrevel.android.pelrevel.fragments.mfa.EditTrustedDeviceFragment
import com.pelrevel.android.pelrevel.fragments.mfa.MFAEditMethodFragment
import com.pelrevel.android.pelrevel.fragments.mfa.TrustedDevicesEntityFragment
import com.pelrevel.android.pelrevel.fragments.mfa.VerifiedMethodsEntityFragment
import com.pelrevel.android.pelrevel.helpers.BrowserHelper
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.keypad.KeypadDetailsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DetailsFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraModel
import com.pelrevel.android.pelrevel.models.SystemSettingsCommon
import com.pelrevel.android.pelrevel.repeater.RepeaterDetailsFragment
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.system.GetSystemNameRequest
import com.pelrevel.android.pelrevel.rest.system.GetSystemNameResponse
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Most event handlers and the master/detail setters are open, so a subclass can override how
 * screens are placed; the back handling and title lookup stay in this class.
 */
open class SettingsActivity : BaseActivity() {

    /**
     * Assigned in onCreate; as a lateinit property, any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySettingsBinding
    @JvmField
    var masterFragment: Fragment? = null
    /**
     * Within this class it is changed only through setCurrentDetail, so every change here also
     * posts SettingsDetailFragmentChangedEvent.
     */
    @JvmField
    var detailFragment: Fragment? = null
    /**
     * True while the last BaseNetworkSwitchingEvent reported switching; while it is set,
     * refreshArmStateUi does not close the screen on an armed system.
     */
    private var baseNetworkSwitching: Boolean = false

    /**
     * All injected fields are filled by appComponent.inject in onCreate and cannot be used before
     * that call.
     */
    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var systemCommonProvider: SystemCommonProvider

    @Inject
    lateinit var deviceInfoService: DeviceInfoService

    @Inject
    lateinit var deviceInfoFragmentFactory: DeviceInfoFragmentFactory

    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider

    @Inject
    lateinit var restHelper: RestHelper

    /**
     * Stopped in onPause; nothing in this class starts it.
     */
    @Inject
    lateinit var cameraPalpitationTracker: CameraPalpitationTracker

    /**
     * Checks run top to bottom and the first match wins. For example, an MFAEditMethodFragment
     * detail with modified data skips the unsaved-changes dialog and returns to the verified
     * methods list, because the two edit screens are excluded from the first test.
     */
    private val onBackInvokedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Cancel resets the detail's settings and stays on it; Continue drops the edits and
            // closes the detail.
            if (hasUnsavedChanges()
                && detailFragment !is MFAEditMethodFragment
                && detailFragment !is EditTrustedDeviceFragment) {
                UnsavedChangesDialogFragment().apply {
                    this.listener = object : UnsavedChangesDialogFragment.UnsavedChangesListener {
                        override fun onCancel() {
                            resetDetailSettings()
                        }

                        override fun onContinue() {
                            onBackNavigate()
                        }
                    }
                }.show(supportFragmentManager, "UnsavedChangesDialogFragment")
            } else if (detailFragment is MFAEditMethodFragment) {
                // Leaving an MFA method editor rebuilds the Account master and puts the verified
                // methods list back as the detail.
                showAccountFragment(null)
                setDetailFragment(
                    VerifiedMethodsEntityFragment.newInstance(
                        null,
                        null,
                    ),
                )
            } else if (detailFragment is EditTrustedDeviceFragment) {
                // The same unwinding for the trusted device editor, ending on the trusted devices
                // list.
                showAccountFragment(null)
                setDetailFragment(
                    TrustedDevicesEntityFragment.newInstance(
                        null,
                        null,
                    ),
                )
            } else if (detailFragment is VerifiedMethodsEntityFragment) {
                // The entity lists go back through returnToEntityList, which behaves differently
                // on tablet and phone.
                returnToEntityList()
            } else if (detailFragment is TrustedDevicesEntityFragment) {
                returnToEntityList()
            } else if (detailFragment != null) {
                // Any other detail simply closes and leaves the master in place.
                onBackNavigate()
            } else if (masterFragment is SecurityMasterFragment ||
                masterFragment is MonitoringMasterFragment
            ) {
                // With no detail open, the Security and Monitoring masters go back to the
                // "Security" category, which maps to SettingsMasterFragment.
                // SecurityMasterFragment is registered under "Mobile Security" instead.
                try {
                    val className = categoryFragments["Security"]
                    var security: Fragment? = null
                    if (className != null) {
                        security = className.newInstance() as Fragment
                    }
                    setMasterFragment(security)
                    clearDetail()
                } catch (error: Exception) {
                    // The current screen stays as it is
                }
            } else if (masterFragment is VerifiedMethodsEntityFragment ||
                masterFragment is TrustedDevicesEntityFragment
            ) {
                // On tablets these lists can be the master rather than the detail, since the MFA
                // and trusted device events put them there.
                returnToEntityList()
            } else if (isEnabled) {
                // Hand the back press on to the default handling
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * The order matters: injection comes before any provider is used, the name map is filled
     * before the bus handlers can read it, and the back callback is registered after the intent
     * has chosen the first screens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run first, because every @Inject lateinit field below is read later in this method.
        PelreVelApplication.appComponent.inject(this)

        binding =
            ActivitySettingsBinding.inflate(
                layoutInflater,
            )
        // Views in the binding, including the navigation bar and details container, exist only
        // after this point.
        setContentView(binding.root)

        // The back button goes back as the system Back does; the right button opens the Devices list.
        binding.navigationBar.setupImageOnRight(
            R.string.settings,
            R.drawable.ic_icon_add,
            { onBackPressedDispatcher.onBackPressed() },
            { openCategory("Devices") },
        )
        binding.navigationBar.setCollapsed(true)

        // The keys are localized strings, so a SystemSettingChangedEvent key must equal the
        // resource text in the current locale to match. On legacy systems both the system and
        // advanced settings entries open SystemSettingsFragment; other systems get
        // SystemSettingsV2Fragment.
        if (ApplicationStateManager.shared.isLegacySystem()) {
            fragmentClassesByName[getString(R.string.system_settings)] =
                SystemSettingsFragment::class.java
            fragmentClassesByName[getString(R.string.advanced_settings)] =
                SystemSettingsFragment::class.java
        } else {
            fragmentClassesByName[getString(R.string.system_settings)] =
                SystemSettingsV2Fragment::class.java
            fragmentClassesByName[getString(R.string.advanced_settings)] =
                SystemSettingsV2Fragment::class.java
        }
        // Each entry maps a setting's display name to the fragment class that
        // handleSystemSettingChanged instantiates with newInstance, so each class here needs a
        // public no-argument constructor.
        fragmentClassesByName[getString(R.string.security)] = SecurityMasterFragment::class.java
        fragmentClassesByName[getString(R.string.trouble_sounds)] =
            TroubleSoundsFragment::class.java
        fragmentClassesByName[getString(R.string.console_settings_title)] =
            ConsoleSettingsFragment::class.java
        fragmentClassesByName[getString(R.string.application_settings_title)] =
            ApplicationSettingsFragment::class.java
        fragmentClassesByName[getString(R.string.system_tests)] =
            SystemTestMasterFragment::class.java
        fragmentClassesByName[getString(R.string.battery_information)] =
            BatteryInformationFragment::class.java
        fragmentClassesByName[getString(R.string.network_connections)] =
            PortCheckerFragment::class.java
        fragmentClassesByName[getString(R.string.location)] =
            LocationDetailFragment::class.java
        fragmentClassesByName[getString(R.string.third_party_integration)] =
            ThirdPartyIntegrationSettingsFragment::class.java
        fragmentClassesByName[getString(R.string.monitoring_passcode)] =
            MonitoringPasscodeFragment::class.java
        fragmentClassesByName[getString(R.string.emergency_contacts)] =
            EmergencyContactsFragment::class.java
        fragmentClassesByName[getString(R.string.courtesy_contacts)] =
            CourtesyContactsFragment::class.java
        fragmentClassesByName[getString(R.string.dispatch_information)] =
            DispatchInformationFragment::class.java
        fragmentClassesByName[getString(R.string.monitoring_test_mode)] =
            MonitoringTestModeFragment::class.java
        fragmentClassesByName[getString(R.string.cameras)] = CamerasMasterFragment::class.java

        // Runs asynchronously; the name is stored later when the response arrives and does not
        // hold up the rest of onCreate.
        requestSystemName()

        // Category first, then device. A device extra can then replace the master, for example
        // with the Users & Keychains list or the Devices list for a camera, and adds a detail on
        // top.
        handleIntentCategory()
        handleIntentDevice()

        // Registered with this activity as lifecycle owner, so the dispatcher removes the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)

        // A battery level request is sent only for cameras whose model resolves to SCE2R0_29; the
        // results are not read here.
        val cameras = cameraProvider.findAllCameras()
        for (camera in cameras) {
            if (CameraModel.resolveModel(camera.model) == CameraModel.SCE2R0_29) {
                ApiManager.instance.requestCameraBatteryLevel(camera.modelId)
            }
        }

        // The title is read after intent handling, so the description names whichever master or
        // detail the intent opened.
        binding.navigationBar.setContentDescriptionForRightItem(
            getString(R.string.settings_activity_add_button, getNavigationBarTitle()),
        )
    }

    /**
     * Leaves settings as soon as the system is armed, unless a base network switch is in progress.
     */
    override fun refreshArmStateUi() {
        super.refreshArmStateUi()
        if (!baseNetworkSwitching && armState.isArmed()) {
            finish()
        }
    }

    /**
     * The help action reads detailFragment when tapped, not when set up, and opens the knowledge
     * base only if the detail at that moment implements NavBarSaveContract.
     */
    protected fun showHelpButton() {
        val view = binding.navigationBar
        view.setContentDescriptionForRightItem(R.string.help_button)
        view.setRightImageWithListener(
            R.drawable.ic_icon_question,
        ) {
            (detailFragment as? NavBarSaveContract)?.let { KnowledgeBaseActivity.launch(this@SettingsActivity, false) }
        }
    }

    /**
     * Reports edits only when the details container is visible and its fragment implements
     * NavBarSaveContract; a hidden container or a plain fragment always gives false, so no dialog
     * is shown.
     */
    fun hasUnsavedChanges(): Boolean {
        return if (binding.detailsFragment.visibility == View.VISIBLE) {
            if (detailFragment is NavBarSaveContract) {
                val saveable = detailFragment as NavBarSaveContract
                saveable.isDataModified()
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Re-enables the right button and sets its full alpha, then binds Save. The tap resolves its
     * target through getSaveContract at click time, so the save can go to the master when the
     * detail does not qualify.
     */
    fun showSaveButton() {
        binding.navigationBar.let {
            it.setRightTextColorList(R.color.save_button_color)
            val button = it.rightButtonView
            button?.apply {
                isEnabled = true
                alpha = 1f
            }
            it.rightButtonContainer?.contentDescription =
                it.context.getString(R.string.save_button_enabled_content_description)
            it.setRightTextWithListener(R.string.save) {
                getSaveContract()?.saveData()
            }
        }
    }

    /**
     * The detail wins over the master. On tablets a contract qualifies only if showOnTablet() is
     * true. Example: on a tablet with a detail whose showOnTablet() is false and a master whose
     * showOnTablet() is true, the master is returned; on a phone the detail always wins if it
     * implements the contract.
     */
    private fun getSaveContract(): NavBarSaveContract? {
        return when {
            detailFragment is NavBarSaveContract &&
                (
                    !isTablet ||
                        (detailFragment as NavBarSaveContract).showOnTablet()
                    ) -> {
                detailFragment as NavBarSaveContract
            }

            masterFragment is NavBarSaveContract &&
                (
                    !isTablet ||
                        (masterFragment as NavBarSaveContract).showOnTablet()
                    ) -> {
                masterFragment as NavBarSaveContract
            }

            else -> null
        }
    }

    /**
     * Uses the detail's class when one is shown, else the master's. The lookup is by exact class,
     * so a subclass missing from fragmentTitleIds yields an empty string.
     */
    fun getNavigationBarTitle(): String {
        return when {
            detailFragment != null -> titleFor(detailFragment!!::class.java)
            masterFragment != null -> titleFor(masterFragment!!::class.java)
            else -> getString(R.string.settings)
        }
    }

    /**
     * False when there is no detail or the detail does not implement NavBarSaveContract.
     */
    protected fun shouldShowHelp(): Boolean {
        val contract = detailFragment as? NavBarSaveContract
        return contract?.shouldShowHelp() ?: false
    }

    /**
     * Looks only at the detail, unlike updateSaveButton, which can fall back to the master. The
     * result is true only when the detail can save and is not a tablet-hidden contract.
     */
    fun shouldShowSaveButton(): Boolean {
        Timber.d(":: shouldShowSaveButtonForBaseListMasterFragment()")

        return detailFragment?.let { fragment ->
            (fragment as? NavBarSaveContract)?.let { saveable ->
                saveable.canSave() &&
                    !(
                        isTablet &&
                            (detailFragment as? NavBarSaveContract)?.showOnTablet() != true
                        )
            }
        } ?: false
    }

    /**
     * A null description leaves the right item's previous content description as it was.
     */
    fun setAddButton(
        addListener: View.OnClickListener,
        description: Int?,
    ) {
        val view = binding.navigationBar
        view.setRightImageWithListener(R.drawable.ic_icon_add, addListener)
        description?.let {
            view.setContentDescriptionForRightItem(it)
        }
    }

    /**
     * When no contract qualifies, or it cannot save, the right button is left as it is, for
     * example as add or help. Otherwise the button is shown active or dimmed according to
     * saveButtonEnabled().
     */
    fun updateSaveButton() {
        getSaveContract()?.let { saveable ->
            if (saveable.canSave() && !(
                    isTablet && !saveable.showOnTablet()
                )
            ) {
                if (saveable.saveButtonEnabled()) {
                    showSaveButton()
                } else {
                    binding.navigationBar.disableAndDimSaveButton()
                }
            }
        }
    }

    /**
     * Only a SettingsFragment detail can roll back; for any other detail, choosing Cancel in the
     * dialog just keeps the current edits on screen.
     */
    private fun resetDetailSettings() {
        (detailFragment as? SettingsFragment)?.resetSettings()
    }

    /**
     * Every touch with a focused view hides the soft keyboard for that view's window first; the
     * touch is still dispatched normally afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        currentFocus?.let { focus ->
            ContextCompat.getSystemService(this, InputMethodManager::class.java)?.hideSoftInputFromWindow(
                focus.windowToken,
                0,
            )
        }
        return super.dispatchTouchEvent(ev)
    }

    @Subscribe
    open fun onCloseSettingsEvent(closeSettingsEvent: SettingsEvents.CloseSettingsEvent?) {
        // The master is removed before finishing, and masterFragment is set to null.
        clearMaster()
        finish()
    }

    @Subscribe
    open fun onAddAlert(event: SettingsEvents.AddAlertEvent?) {
        startActivity(Intent(this, AlertWizardActivity::class.java))
    }

    @Subscribe
    open fun onCameraMediaStorageSelected(event: SettingsEvents.CameraMediaStorageSelectedEvent?) {
        setDetailFragment(CameraMediaStorageFragment())
    }

    @Subscribe
    open fun onCameraSelectedEvent(event: SettingsEvents.CameraSelectedEvent?) {
        // A null event or an id the camera provider cannot find leaves the current screen
        // unchanged.
        if (event == null) return

        val camera = cameraProvider.findById(event.id) as Camera?
        if (camera != null) {
            val idToPass = event.id
            val fragment = CameraDetailsFragment()
            // The camera is passed only by id under "cameraId"; the details fragment reads it from
            // its arguments.
            fragment.arguments = bundleOf("cameraId" to idToPass)
            setDetailFragment(fragment)
        }
    }

    @Subscribe
    open fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent?) {
        // Only status updates can bring back the help button, and only when the current detail
        // asks for help.
        if (event != null && event.isStatusUpdate) {
            if (shouldShowHelp()) {
                showHelpButton()
            }
        }
    }

    @Subscribe
    open fun onChangeMyProfilePasswordEvent(event: SettingsEvents.ChangeMyProfilePasswordEvent?) {
        setDetailFragment(ChangePasswordFragment())
    }

    @Subscribe
    open fun onChangeMyProfileSecurityQuestionsEvent(event: SettingsEvents.ChangeMyProfileSecurityQuestionsEvent?) {
        setDetailFragment(ChangeSecurityQuestionFragment())
    }

    @Subscribe
    open fun onChangeMyProfileUsernameEvent(event: SettingsEvents.ChangeMyProfileUsernameEvent?) {
        setDetailFragment(ChangeUsernameFragment())
    }

    @Subscribe
    open fun onDeviceChanged(event: SettingsEvents.DeviceSelectedEvent) {
        // Goes through openDevice, the same path as a device id given in the launch intent.
        openDevice(event.id, event.subType, event.deviceType)
    }

    @Subscribe
    open fun onBiometricSwitchEvent(event: SettingsEvents.BiometricAboutPageEvent?) {
        setDetailFragment(AboutBiometricsFragment())
    }

    @Subscribe
    open fun onBaseNetworkSwitchingEvent(baseNetworkSwitchingEvent: SettingsEvents.BaseNetworkSwitchingEvent?) {
        // A null event counts as not switching. When switching ends, the arm state is checked
        // again, so a system armed during the switch closes settings at that point.
        baseNetworkSwitching = baseNetworkSwitchingEvent?.isSwitching == true

        if (!baseNetworkSwitching) {
            refreshArmStateUi()
        }
    }

    @Subscribe
    open fun onCategoryChanged(event: SettingsEvents.CategoryChangeRequestEvent) {
        openCategory(event.category)
    }

    @Subscribe
    open fun onAlertSelectedEvent(selectedAlertEvent: SettingsEvents.SelectedAlertEvent?) {
        // Three cases. An alert overview detail is replaced only when the selected alert's modelId
        // differs from the one shown. No detail opens the selected alert. Any other detail ignores
        // the event.
        if (selectedAlertEvent != null) {
            if (detailFragment is AlertOverviewFragment) {
                val fragment = detailFragment as AlertOverviewFragment

                // If the shown overview has no alertId, or the repository has no alert for it, the
                // chain ends in null and nothing changes.
                val currentAlertId = fragment.alertId
                if (currentAlertId != null) {
                    val currentAlert = fragment.alertProvider.alertDataRepository.getById(currentAlertId.toLong()) as Alert?
                    if (currentAlert != null) {
                        Alert(currentAlert)
                    } else {
                        null
                    }
                } else {
                    null
                }?.let {
                    // Selecting the alert already on screen does not rebuild the fragment, so
                    // edits in progress there are kept.
                    if (it.modelId != selectedAlertEvent.alert.modelId) {
                        setDetailFragment(AlertOverviewFragment().apply {
                            arguments = Bundle().apply {
                                putLong("id", selectedAlertEvent.alert.modelId)
                            }
                        })
                    }
                }
            } else if (detailFragment == null) {
                setDetailFragment(AlertOverviewFragment().apply {
                    arguments = Bundle().apply {
                        putLong("id", selectedAlertEvent.alert.modelId)
                    }
                })
            }
        }
    }

    @Subscribe
    open fun onUserSelectedEvent(event: SettingsEvents.UserSelectedEvent?) {
        // The user id goes to UserDetailsFragment under "id" as a Long.
        if (event == null) return
        val securityUserId = event.id
        val fragment = UserDetailsFragment()
        val args = Bundle()
        args.putLong("id", securityUserId)
        fragment.arguments = args
        setDetailFragment(fragment)
    }

    @Subscribe
    open fun onEditMFASuccessEventForTablet(event: SettingsEvents.EditMFASuccessEventOnTablet?) {
        // Handle MFA Edit Success
        returnToEntityList()
    }

    @Subscribe
    open fun onEditTrustedDeviceEvent(event: SettingsEvents.EditTrustedDeviceEvent?) {
        // On tablets the trusted devices list moves into the master, scrolled to the event's
        // position, so the editor can sit beside it as the detail. It is rebuilt only when it is
        // not already the master.
        if (isTablet) {
            if (masterFragment !is TrustedDevicesEntityFragment) {
                setMasterFragment(
                    TrustedDevicesEntityFragment.newInstance(
                        true,
                        event?.position,
                    ),
                )
                binding.navigationBar.setCollapsed(true)
            }
        }

        // A null event still opens the editor, with null values in all three arguments.
        val trustedDevice = event?.device

        val fragment = EditTrustedDeviceFragment()
        fragment.arguments =
            bundleOf(
                "trusted_device_id" to trustedDevice?.id,
                "trusted_device_name" to trustedDevice?.name,
                "trusted_device_hardware_name" to trustedDevice?.hardwareName,
            )
        setDetailFragment(fragment)
    }

    @Subscribe
    open fun onHADeviceResponseEvent(event: HADeviceResponseEvent?) {
        // After an HA device SET operation, a RemoveDetailsEvent is posted; onRemoveDetails below
        // handles that event type by clearing the detail.
        if (event?.operation == HADeviceResponseEvent.ProvisionOperation.SET) {
            BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
        }
    }

    @Subscribe
    open fun onLaunchHistory(event: HistoryRequestEvent?) {
    }

    @Subscribe
    open fun onLaunchShop(event: ShopRequestEvent?) {
    }

    @Subscribe
    open fun onNewUserEvent(event: NewUserEvent?) {
        // Opens an empty user form as the detail, but only while the users list is the master.
        if (masterFragment is UsersMasterFragment) {
            setDetailFragment(UserDetailsFragment())
        }
    }

    @Subscribe
    open fun onRemoveDetails(event: SettingsEvents.RemoveDetailsEvent?) {
        // Closes the detail without the unsaved-changes prompt.
        clearDetail()
    }

    /** A device's page is done (deleted, gone or closed): it closes as back closes it. */
    @Subscribe
    open fun onFinishEvent(event: FinishEvent?) {
        clearDetail()
    }

    @Subscribe
    open fun onSystemSettingChanged(b: SettingsEvents.SystemSettingChangedEvent?) {
        // Cancel rolls back a SettingsFragment detail and ignores the selection; Continue opens
        // the selected setting and drops the pending edits.
        if (hasUnsavedChanges()) {
            UnsavedChangesDialogFragment().apply {
                listener = object : UnsavedChangesDialogFragment.UnsavedChangesListener {
                    override fun onCancel() {
                        resetDetailSettings()
                    }

                    override fun onContinue() {
                        handleSystemSettingChanged(b)
                    }
                }
            }.show(supportFragmentManager, "UnsavedChangesDialogFragment")
        } else {
            handleSystemSettingChanged(b)
        }
    }

    @Subscribe
    open fun onTrustedDevicesEntityEvent(event: SettingsEvents.TrustedDevicesEntityEvent?) {
        setDetailFragment(TrustedDevicesEntityFragment())
    }

    @Subscribe
    open fun onMFAEditMethodEvent(event: SettingsEvents.MFAEditMethodEvent?) {
        // Same tablet arrangement as the trusted device editor: the verified methods list becomes
        // the master at the event's position, and the editor is shown as the detail.
        if (isTablet) {
            if (masterFragment !is VerifiedMethodsEntityFragment) {
                setMasterFragment(
                    VerifiedMethodsEntityFragment.newInstance(
                        true,
                        event?.position,
                    ),
                )
                binding.navigationBar.setCollapsed(true)
            }
        }
        var fragment = MFAEditMethodFragment()
        // last_verification_method carries the event's isLastMethod flag; with a null event, all
        // three values are null.
        fragment.arguments =
            bundleOf(
                "verification_method_id" to event?.method?.id,
                "verification_method_value" to event?.method?.value,
                "last_verification_method" to event?.isLastMethod,
            )
        setDetailFragment(fragment)
    }

    @Subscribe
    open fun onMyProfileMFAMethodsEvent(event: SettingsEvents.MyProfileMFAVerifiedMethodsEvent?) {
        setDetailFragment(VerifiedMethodsEntityFragment())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The helpers below read extras from getIntent(), so the new intent has to replace the old
        // one before they run.
        setIntent(intent)

        // Handle the category intent even if the activity is already running
        handleIntentCategory()
        handleIntentDevice()
    }

    override fun onPause() {
        super.onPause()

        // Tracking stops on every pause and nothing in this class restarts it.
        cameraPalpitationTracker.stopTracking()

        // The countdown started on pause is cancelled again in onStart, so it only runs while the
        // screen is out of view.
        startUserInteractionCountDownTimerIfAble()
    }

    override fun onResume() {
        super.onResume()

        // A device list master gets its add button back on resume unless the detail currently
        // shows Save.
        val fragment = masterFragment
        if (fragment is BaseDeviceListFragment && !shouldShowSaveButton()) {
            setAddButton(
                fragment.addClickListener,
                null,
            )
        }
        // Runs after the button setup: a session that ended while paused closes settings.
        if (!ApplicationStateManager.shared.isLoggedIn) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Cancels the countdown started in onPause.
        if (userInteractionTimer != null) {
            userInteractionTimer?.cancel()
            userInteractionTimer = null
        }
    }

    /**
     * Does nothing when there is no support action bar. Otherwise it sets the standard title and
     * also the text of the custom view's action_bar_title view, when a custom view is present.
     */
    fun setActionBarTitle(title: String?) {
        supportActionBar?.let { ab ->
            ab.title = title
            ab.customView?.findViewById<TextView>(R.id.action_bar_title)!!.text = title
        }
    }

    /**
     * A null fragment is ignored, so callers can pass failed lookups straight in. The field is
     * updated before the commit, which runs asynchronously, so the field already points at the new
     * master while the old fragment is still attached.
     */
    open fun setMasterFragment(fragment: Fragment?) {
        if (fragment == null) return

        masterFragment = fragment

        val fm = supportFragmentManager
        fm.beginTransaction()
            .replace(R.id.master_fragment, fragment, "master")
            .commit()

        setActionBarTitle(titleFor(fragment.javaClass))
        binding.navigationBar.setTitleText(titleFor(fragment.javaClass))
    }

    /**
     * With null, a new instance of the "Account" category class, MyProfileDetailsFragment, becomes
     * the master. The save button is then refreshed because the master may be a save contract.
     */
    fun showAccountFragment(fragment: MyProfileDetailsFragment?) {
        var detail: Fragment? = fragment

        if (detail == null) {
            val c = categoryFragments["Account"]
            detail = if (c != null) {
                c.newInstance() as Fragment
            } else {
                null
            }
        }

        setMasterFragment(detail)
        updateSaveButton()
    }

    private fun handleIntentCategory() {
        // A missing or empty extra falls back to "Devices".
        var category = intent.getStringExtra("category") ?: ""

        if (category.isEmpty()) {
            category = "Devices"
        }

        // Account, Feedback and Biometric get their own setup; any other value is treated as a
        // categoryFragments key, and unknown keys leave the screen empty.
        when (category) {
            "Account" -> {
                val fragment = MyProfileDetailsFragment()
                setActionBarTitle(titleFor(MyProfileDetailsFragment::class.java))
                showAccountFragment(
                    fragment
                )
            }

            "Feedback" -> {
                setMasterFragment(FeedbackFragment())
                setActionBarTitle(titleFor(FeedbackFragment::class.java))
                binding.navigationBar.setTitleText(titleFor(FeedbackFragment::class.java))
            }

            "Biometric" -> {
                // The Biometric case shows the Account master with the biometrics page as its
                // detail, and routes the bar's back button through the dispatcher so that the back
                // callback's rules apply.
                val fragment = AboutBiometricsFragment()
                setActionBarTitle(titleFor(AboutBiometricsFragment::class.java))
                showAccountFragment(null)

                binding.navigationBar.setBackButtonListener {
                    onBackPressedDispatcher.onBackPressed()
                }

                setDetailFragment(fragment)
            }

            else -> openCategory(category)
        }
    }

    private fun handleIntentDevice() {
        // The extra is read as a Long and narrowed to Int, and -1 means absent. A Long outside the
        // Int range wraps when converted.
        val id = intent.getLongExtra("id", -1L).toInt()
        val deviceType = intent.getStringExtra("deviceType") ?: ""
        val subType = intent.getIntExtra("subType", -1)

        // A quarizo with both id and subType opens the Users & Keychains list instead of a device
        // detail. Any other device needs an id and a type, and its subType may still be -1.
        if (id != -1 && subType != -1 && deviceType.isNotEmpty() && DeviceType.QUARIZO.deviceType == deviceType) {
            openCategory("Users & Keychains")
        } else if (id != -1 && deviceType.isNotEmpty()) {
            openDevice(id, subType, deviceType)
        }
    }

    fun removeFragment(fragment: Fragment) {
        // Commit is asynchronous; the fragment leaves the container later, on the main thread.
        val tv = supportFragmentManager.beginTransaction()
        tv.remove(fragment)
        tv.commit()
    }

    open fun clearMaster() {
        // Does nothing when no master is set.
        masterFragment?.let {
            removeFragment(masterFragment!!)
            masterFragment = null
        }
    }

    /** Back from a detail screen closes the detail. */
    open fun onBackNavigate() {
        clearDetail()
    }

    /** Closes the detail shown, as back does, without asking about unsaved changes. */
    fun popBackStack() = onBackNavigate()

    /**
     * The change event is posted only when a detail was set. The save button is always refreshed
     * afterwards, and any fragment still tagged "detail" in the manager is removed as well.
     */
    open fun clearDetail() {
        detailFragment?.let {
            removeFragment(detailFragment!!)
            setCurrentDetail(null)
        }

        updateSaveButton()

        // Check for anything else and clear it too
        supportFragmentManager.findFragmentByTag("detail")?.let {
            removeFragment(it)
        }
    }

    /**
     * Every detail change in this class goes through here, so listeners see each open and close.
     */
    private fun setCurrentDetail(fragment: Fragment?) {
        detailFragment = fragment

        BusProvider.instance.post(SettingsDetailFragmentChangedEvent())
    }

    protected fun openCategory(category: String?) {
        // A null category throws at the !!. A key missing from categoryFragments, or a class that
        // cannot be instantiated, leaves the current screen as it is.
        categoryFragments[category!!]?.let { newMasterFragmentClass ->
            try {
                setMasterFragment(newMasterFragmentClass.newInstance() as Fragment)
                clearDetail()
            } catch (error: Exception) {
                // The current category stays shown
            }
        }
    }

    protected fun openDevice(
        id: Int,
        subType: Int,
        deviceType: String,
    ) {
        // The factory chooses the detail from the id, the parsed device type and the subType; it
        // can return null.
        val detail = deviceInfoFragmentFactory.createFragment(id.toLong(), DeviceType.fromString(deviceType), subType)

        when (detail) {
            is CameraDetailsFragment -> {
                // Camera details open over the Devices list, which replaces any other master
                // first.
                if (masterFragment?.javaClass != categoryFragments["Devices"]) {
                    openCategory("Devices")
                }
            }
        }

        if (detail != null) {
            // The master receives the id as a Long and the device type in its arguments, next to
            // the new detail.
            setDetailFragment(detail)
            masterFragment?.let {
                it.arguments = bundleOf("id" to id.toLong(), "deviceType" to deviceType)
            }
        } else if (detailFragment != null) {
            removeFragment(detailFragment!!)
            setCurrentDetail(null)
        }
    }

    /**
     * Every detail change requested by events and back handling goes through here. The two edit
     * screens are excluded from the prompt, so leaving them never asks.
     */
    open fun setDetailFragment(fragment: Fragment) {
        // Check for unsaved data and present an alert
        if (hasUnsavedChanges()
            && detailFragment !is MFAEditMethodFragment
            && detailFragment !is EditTrustedDeviceFragment
        ) {
            UnsavedChangesDialogFragment().apply {
                this.listener = object : UnsavedChangesDialogFragment.UnsavedChangesListener {
                    override fun onCancel() {
                        resetDetailSettings()
                    }

                    override fun onContinue() {
                        showDetailFragment(fragment)
                    }
                }
            }.show(supportFragmentManager, "UnsavedChangesDialogFragment")
        } else {
            showDetailFragment(fragment)
        }
    }

    /**
     * Any exception while creating or showing a fragment is swallowed. A null event or a null
     * key does nothing.
     */
    private fun handleSystemSettingChanged(b: SettingsEvents.SystemSettingChangedEvent?) {
        try {
            if (b != null && b.key != null) {
                // Billing uses the cached session token when it has not expired; otherwise it
                // re-authenticates in the background before opening the page.
                if (b.key == getString(R.string.billing)) {
                    val sessionTokenResult = restHelper.sessionToken
                    if (!sessionTokenResult.isExpired()) {
                        openBillingPage(sessionTokenResult)
                    } else {
                        handleBillingTapped()
                    }
                } else {
                    val categories = categoryFragments
                    // Devices always replaces the master and clears the detail, in either mode.
                    if (b.key == getString(R.string.devices)) {
                        val newMasterFragmentClass = categories[b.key]
                        if (newMasterFragmentClass != null) {
                            setMasterFragment(newMasterFragmentClass.newInstance() as Fragment)
                            clearDetail()
                        }
                    } else if (!ApplicationStateManager.shared.isDashboard) {
                        var newMasterFragmentClass: Class<*>? = null

                        when (b.key) {
                            "Security" -> newMasterFragmentClass =
                                categories["Mobile Security"]

                            "Monitoring" -> newMasterFragmentClass =
                                categories[b.key]
                        }

                        if (newMasterFragmentClass != null) {
                            setMasterFragment(newMasterFragmentClass.newInstance() as Fragment)
                        } else {
                            fragmentClassesByName[b.key]?.let { className ->
                                if (ApplicationStateManager.shared.isDashboard) {
                                    BusProvider.instance.post(SettingsEvents.MasterSettingsChangedEvent())

                                    showDetailFragment(className.newInstance() as Fragment)
                                } else {
                                    setDetailFragment(className.newInstance() as Fragment)
                                }
                            }
                        }
                    } else {
                        // In dashboard mode the name map is used directly: a
                        // MasterSettingsChangedEvent is posted and the detail is shown through
                        // showDetailFragment, which skips the unsaved-changes prompt.
                        fragmentClassesByName[b.key]?.let { className ->
                            if (ApplicationStateManager.shared.isDashboard) {
                                BusProvider.instance.post(SettingsEvents.MasterSettingsChangedEvent())

                                showDetailFragment(className.newInstance() as Fragment)
                            } else {
                                setDetailFragment(className.newInstance() as Fragment)
                            }
                        }
                    }
                }
            }
        } catch (error: Exception) {
            // The selected setting is not opened
        }
    }

    /**
     * On tablets the list itself becomes the detail and the Account master is restored. Example: a
     * tablet with VerifiedMethodsEntityFragment as master ends with Account as master and a new
     * verified methods list as detail. Any other master just closes the detail. On phones the
     * detail is always cleared.
     */
    private fun returnToEntityList() {
        if (isTablet) {
            when (masterFragment) {
                is VerifiedMethodsEntityFragment -> {
                    setDetailFragment(VerifiedMethodsEntityFragment())
                }

                is TrustedDevicesEntityFragment -> {
                    setDetailFragment(TrustedDevicesEntityFragment())
                }

                else -> {
                    onBackNavigate()
                    return
                }
            }
            showAccountFragment(null)
        } else {
            clearDetail()
        }
    }

    private fun handleBillingTapped() {
        // Authentication runs on the IO dispatcher. On success, openBillingPage is called from
        // that IO coroutine; on failure, the toast is posted back to the main dispatcher.
        launch(Dispatchers.IO) {
            if (restHelper.authenticate(null)) {
                openBillingPage(restHelper.sessionToken)
            } else {
                launch(Dispatchers.Main) {
                    ToastHelper.showToastMessage(getString(R.string.failed_to_communicate_with_server_please_try_again))
                }
            }
        }
    }

    /**
     * The billing URL comes from the application's endpoint with the session token embedded.
     * Without a browser that can open it, only a toast is shown.
     */
    fun openBillingPage(token: RestHelper.SessionToken) {
        val endpoint = PelreVelApplication.instance.endPoint
        val url = endpoint.getBillingUrl(token.token)

        if (BrowserHelper.canOpenUrl(this, url)) {
            // StartupActivity stays disabled while the browser is launched
            with(applicationContext.packageManager) {
                setComponentEnabledSetting(
                    ComponentName(this@SettingsActivity, StartupActivity::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP,
                )
            }

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)

            // Runs right after startActivity returns, so StartupActivity is enabled again once the
            // launch request has been made.
            with(applicationContext.packageManager) {
                setComponentEnabledSetting(
                    ComponentName(this@SettingsActivity, StartupActivity::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP,
                )
            }
        } else {
            ToastHelper.showToastMessage(getString(R.string.no_browser_found))
        }
    }

    private fun requestSystemName() {
        // Failures are ignored. A successful response with a name is stored through
        // saveSystemName.
        GetSystemNameRequest().execute(object : RestRequest.RequestResult<GetSystemNameResponse> {
            override fun onFail(i: Int, errorMessage: String) {
            }

            override fun onSuccess(response: GetSystemNameResponse?) {
                if (response != null) {
                    saveSystemName(response.systemName)
                }
            }
        })
    }

    /**
     * An empty name, or no stored SystemSettingsCommon record, leaves the saved settings
     * unchanged.
     */
    private fun saveSystemName(systemName: String) {
        if (systemName.isNotEmpty()) {
            val common = systemCommonProvider.find() as SystemSettingsCommon?
            if (common != null) {
                common.systemName = systemName
                systemCommonProvider.save(common)
            }
        }
    }

    /**
     * The screen saver never starts while settings are open.
     */
    override fun canStartScreenSaver(): Boolean = false

    /**
     * Although declared near the end, it is initialized during construction, before onCreate fills
     * it, so it is never null when used. Each activity instance keeps its own copy, keyed by
     * localized names.
     */
    private val fragmentClassesByName = HashMap<String, Class<*>>()

    /**
     * setCurrentDetail runs before the transaction, so the field already names the new fragment.
     * commitNow makes the replacement synchronous, so the help and save checks below see it in
     * place.
     */
    private fun showDetailFragment(fragment: Fragment) {
        setCurrentDetail(fragment)

        val fm = supportFragmentManager
        fm.beginTransaction()
            .replace(R.id.details_fragment, detailFragment!!, "detail")
            .commitNow()

        if (shouldShowHelp()) {
            showHelpButton()
        }

        updateSaveButton()

        // Only save-contract details rebind the bar's back button to the dispatcher, which applies
        // the unsaved-changes checks.
        if (fragment is NavBarSaveContract) {
            binding.navigationBar.setBackButtonListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Exact class lookup; a class not in fragmentTitleIds, or null, gives an empty string.
     */
    protected fun titleFor(c: Class<*>?): String {
        val titleId = fragmentTitleIds[c]
        return if (titleId != null) getString(titleId) else ""
    }

    companion object {
        /**
         * Keys are fixed English strings matched against intent extras and
         * CategoryChangeRequestEvent categories, unlike the localized keys of
         * fragmentClassesByName. Each class is created through newInstance.
         */
        val categoryFragments: Map<String, Class<*>> =
            mapOf(
                "Devices" to DeviceListFragment::class.java,
                "Users & Keychains" to UsersMasterFragment::class.java,
                "Alerts" to AlertsMasterFragment::class.java,
                "Account" to MyProfileDetailsFragment::class.java,
                "Security" to SettingsMasterFragment::class.java,
                "Test Your System" to TestYourSystemMasterFragment::class.java,
                "Monitoring" to MonitoringMasterFragment::class.java,
                "Rules" to RulesMasterFragment::class.java,
                "Feedback" to FeedbackFragment::class.java,
                "3rd Party Integration" to ThirdPartyIntegrationSettingsFragment::class.java,
                "Mobile Security" to SecurityMasterFragment::class.java,
            )

        /**
         * Several classes share one title, for example both system settings fragments show
         * advanced_settings, and the MFA list and editor share one title.
         */
        private val fragmentTitleIds: Map<Class<*>, Int?> =
            mapOf(
                DeviceListFragment::class.java to R.string.devices,
                CamerasMasterFragment::class.java to R.string.cameras,
                UsersMasterFragment::class.java to R.string.users_only,
                AlertsMasterFragment::class.java to R.string.alerts,
                SettingsMasterFragment::class.java to R.string.settings,
                BaseDetailsFragment::class.java to R.string.edit_device_settings,
                BaseV4DetailsFragment::class.java to R.string.device_settings,
                V2ControllerDetailsFragment::class.java to R.string.edit_device_settings,
                RepeaterDetailsFragment::class.java to R.string.edit_repeater_settings,
                KeypadDetailsFragment::class.java to R.string.edit_keypad_settings,
                KeypadV4DetailsFragment::class.java to R.string.device_settings,
                CameraDetailsFragment::class.java to R.string.edit_camera_settings,
                ChimeSettingsFragment::class.java to R.string.chime_settings,
                SensorDetailsFragment::class.java to R.string.edit_sensor_settings,
                UserDetailsFragment::class.java to R.string.edit_user,
                AlertOverviewFragment::class.java to R.string.edit_alert,
                HALightDeviceDetailsFragment::class.java to R.string.edit_light_settings,
                HALockDeviceDetailsFragment::class.java to R.string.edit_lock_settings,
                ThermostatDetailsFragment::class.java to R.string.edit_thermostat_settings,
                HABarrierDeviceDetailsFragment::class.java to R.string.edit_garage_door_settings,
                HAUnknownDeviceDetailsFragment::class.java to R.string.edit_device_settings,
                SystemSettingsFragment::class.java to R.string.advanced_settings,
                SystemSettingsV2Fragment::class.java to R.string.advanced_settings,
                ConsoleSettingsFragment::class.java to R.string.console_settings_title,
                ApplicationSettingsFragment::class.java to R.string.application_settings_title,
                SystemTestingFragment::class.java to R.string.system_tests,
                BatteryInformationFragment::class.java to R.string.battery_information,
                EmergencyContactsFragment::class.java to R.string.emergency_contacts,
                CourtesyContactsFragment::class.java to R.string.courtesy_contacts,
                DispatchInformationFragment::class.java to R.string.dispatch_information,
                TestYourSystemMasterFragment::class.java to R.string.test_your_system,
                MonitoringMasterFragment::class.java to R.string.monitoring,
                MonitoringPasscodeFragment::class.java to R.string.monitoring_passcode,
                ChangePasswordFragment::class.java to R.string.change_password,
                ChangeUsernameFragment::class.java to R.string.change_username,
                ChangeSecurityQuestionFragment::class.java to R.string.change_security_question,
                RulesMasterFragment::class.java to R.string.rules,
                PortCheckerFragment::class.java to R.string.network_connections,
                MonitoringTestModeFragment::class.java to R.string.monitoring_test_mode,
                TroubleSoundsFragment::class.java to R.string.trouble_sounds,
                MyProfileDetailsFragment::class.java to R.string.my_profile,
                LocationDetailFragment::class.java to R.string.locations,
                SystemTestMasterFragment::class.java to R.string.system_tests,
                FeedbackFragment::class.java to R.string.feedback,
                ThirdPartyIntegrationSettingsFragment::class.java to R.string.third_party_integration,
                SecurityMasterFragment::class.java to R.string.security,
                VerifiedMethodsEntityFragment::class.java to R.string.my_profile_mfa_title,
                MFAEditMethodFragment::class.java to R.string.my_profile_mfa_title,
                TrustedDevicesEntityFragment::class.java to R.string.trusted_devices_title,
                AboutBiometricsFragment::class.java to R.string.biometrics_about_page_title,
                EditTrustedDeviceFragment::class.java to R.string.trusted_devices_title,
            )
    }
}
