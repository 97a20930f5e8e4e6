/*
 * Runs a step-by-step setup wizard for one piece of equipment. The equipment type arrives as the
 * "type" intent extra and selects which ordered list of Step records onCreate builds. For each
 * Step, showStep creates the named fragment class, swaps it into the container under one shared
 * tag, and sets the toolbar title and forward controls from the Step's fields. onNext and onBack
 * move currentStepIndex through the list and ask shouldSkipStep about each candidate, so steps
 * that do not apply are passed over; that decision rests on the outgoing fragment's fields and
 * arguments, the selected Bluetooth device or the stored camera record. The arguments bundle of
 * each outgoing fragment is handed to the next one, a bus event for a new camera can jump straight
 * to the step whose id is 10, and finishing the last step opens device settings.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.AddCameraTypeSelectionActivity.EquipmentType
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.ActivityAddDoorbellBinding
import com.pelrevel.android.pelrevel.events.BypassIdleTimeoutEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraBluetoothSelector
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraMacAddressFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraNameFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraOC835CongratsFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraOC835FirmwareUpgradeProgressFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraOC835IntroFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraOC835QRCodeFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraOC835WirelessFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraOc810CongratsFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraOc810IntroFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraOc810PowerFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraPowerFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraRc8221CongratsFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraRc8221IntroFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraRc8221MacAddressProgressFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraRc8221PowerFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSce2r029ChargingFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSce2r029CongratsFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSce2r029ConnectBatteryFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSce2r029FirmwareUpgradeProgressFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSce2r029IntroFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSce2r029NameFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSce2r029PlaceFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSce2r029QRCodeFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSce2r029SaveConfigProgressFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSch2r029CongratsFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSch2r029FirmwareUpgradeProgressFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSch2r029IntroFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSch2r029NameFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSch2r029PlaceFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSch2r029PowerFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraSch2r029QRCodeFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraWirelessConfigFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraWirelessFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeBlePairFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeCongratsFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeFirmwareUpgradeProgressFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeFoundFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeNameFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeNotFoundFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimePlaceFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeScb1r029IntroFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeWirelessConfigFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeWirelessFragment
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellChimerTypeFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellClipIntoBracketFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellCongratsFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellConnectWiresFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellDigitalChimeFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellExistingFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFirmwareUpgradeProgressFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellIntroFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellNameFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellPlaceFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellPowerOffFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellRunPowerFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSaveConfigFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd1r029PowerOnFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd1r029RestorePowerFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd2r029AlignFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd2r029ClipIntoBracketFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd2r029CongratsFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd2r029DigitalChimeFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd2r029ExistingFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd2r029IntroFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd2r029PlaceFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd2r029PowerOnFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd2r029RestorePowerFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd2r029SecureFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellUninstallExistingFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessConfigFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessSelectionFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.FragmentNavigator
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import timber.log.Timber
import javax.inject.Inject

/**
 * Serves as the FragmentNavigator that step fragments drive through onNext, onBack and
 * backToSettings, and as the AddCameraBluetoothSelector that holds the chosen Bluetooth device.
 * The class, openDeviceSettings and onNewDeviceAvailableEvent are open, so a subclass can change
 * where the wizard ends and how new-device events are handled.
 */
open class AddCameraActivity : BaseActivity(), FragmentNavigator, AddCameraBluetoothSelector {
    companion object {
        /**
         * This is the index every flow starts at and the floor for onBack. Once currentStepIndex
         * is at this value, back closes the activity instead of stepping further.
         */
        const val INITIAL_STEP_INDEX = 0
    }

    /**
     * Assigned in onCreate only after the first step has been shown. Other classes can read it,
     * but only this class sets it.
     */
    lateinit var contentView: View
        private set
    /**
     * Stays null until setBluetoothDevice is called. shouldSkipStep skips step id 15 as soon as
     * this is non-null, so choosing a device makes the flow pass over that screen.
     */
    private var selectedBluetoothDevice: BluetoothScanner.Device? = null
    /**
     * Kept so that onDestroy detaches the layout listener through the same view it was attached to
     * in onCreate. Because it is lateinit, onDestroy relies on onCreate having reached the
     * assignment.
     */
    lateinit var decorView: View

    /**
     * Filled by the application component's inject call in onCreate. It supplies the processed
     * camera record for the firmware-step check in shouldSkipStep and for the hub test in
     * openDeviceSettings.
     */
    @Inject
    lateinit var cameraProvider: CameraProvider
    /**
     * Holds a position in steps, not a stepId. onNext, onBack, onNewDeviceAvailableEvent, the back
     * callback and toolbarTitle all read it, and the first three change it.
     */
    var currentStepIndex = INITIAL_STEP_INDEX
    /**
     * Given to each new fragment in showStep. It starts as an empty Bundle, so the first fragment
     * already has arguments to write into. onNext replaces it with the outgoing fragment's
     * arguments, so keys such as "existing" or "cameraId" set on earlier screens reach later ones.
     * onBack leaves it unchanged, so going back reuses the bundle captured by the last forward
     * move.
     */
    private var fragmentArgs: Bundle? = Bundle()
    /**
     * Built once with this activity. onCreate attaches it only on tablets, and onDestroy must pass
     * this same instance to removeOnGlobalLayoutListener.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = GlobalLayoutListener(this)
    /**
     * Filled once in onCreate for the chosen equipment type and only read afterwards. List order,
     * not stepId, fixes the sequence of screens; stepId only feeds the skip rules and the
     * save-step lookup.
     */
    val steps = ArrayList<Step>()

    /**
     * Exposes the device chosen through setBluetoothDevice, or null when none has been chosen yet.
     */
    override val bluetoothDevice: BluetoothScanner.Device?
        get() = selectedBluetoothDevice

    /**
     * Each call overwrites any earlier choice. Nothing in this class sets the value back to null,
     * so once a device is chosen, id 15 stays skipped in both directions.
     */
    override fun setBluetoothDevice(device: BluetoothScanner.Device) {
        selectedBluetoothDevice = device
    }

    /**
     * Describes one wizard screen. stepId need not be unique (the chime list uses 14 twice).
     * fragmentClass must extend AddDoorbellFragment and have a public no-argument constructor,
     * because showStep creates it by reflection and casts it. textResourceId is the nav title, and
     * canGoBack gates the system back gesture. showSecondaryButton and secondaryButtonTextResId
     * drive navForward, and showForwardArrow drives rightNavImage. The internal constructor limits
     * creation to this module.
     */
    class Step internal constructor(
        val stepId: Int,
        val fragmentClass: Class<*>,
        val textResourceId: Int,
        val canGoBack: Boolean,
        val showSecondaryButton: Boolean,
        val secondaryButtonTextResId: Int,
        val showForwardArrow: Boolean,
        val helpPathResId: Int
    )

    /**
     * Builds the whole wizard in one pass: it inflates the layout, injects dependencies, wires the
     * nav controls, fills steps for the requested type and shows the first step. After that, the
     * tablet layout listener and the back callback are registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * binding must be assigned before showStep runs, because showStep writes the title, button
         * text and visibilities through it.
         */
        binding = ActivityAddDoorbellBinding.inflate(layoutInflater)
        setContentView(binding.root)
        /**
         * Injection has to happen before any step can reach shouldSkipStep or openDeviceSettings,
         * since both read cameraProvider.
         */
        PelreVelApplication.appComponent.inject(this)
        /**
         * Each nav control gets its own NavClickListener. The integer passed along with this
         * activity tells the three apart.
         */
        binding.backButton.setOnClickListener(NavClickListener(this, 1))
        binding.rightNavImage.setOnClickListener(NavClickListener(this, 0))
        binding.navForward.setOnClickListener(NavClickListener(this, 2))
        /**
         * showStep overwrites this title a few lines later with the first step's textResourceId.
         */
        binding.navTitle.setText(R.string.add_camera)
        /**
         * The extra is read with a non-null cast, so whoever starts this activity must put an
         * EquipmentType under "type".
         */
        val equipmentType = intent.getSerializableExtra("type") as EquipmentType
        when (equipmentType) {
            // Chime flow: after naming and placement comes Bluetooth pairing. The not-found screen
            // (id 15) is skipped once a device is selected, and the placement screen (id 18) is
            // skipped for chimer types 1 and 2.
            EquipmentType.BRIDGE_CHIME_SCB1R0_29 -> {
                // Chime
                steps.add(
                    Step(
                        17, AddChimeScb1r029IntroFragment::class.java,
                        R.string.add_chime, true, true, R.string.get_started, false,
                        R.string.add_camera_help_path_chime
                    )
                )
                // Name screen, id 0. It has no skip rule, so it is always reached on the way
                // forward.
                steps.add(
                    Step(
                        0, AddChimeNameFragment::class.java, R.string.add_chime, true, true,
                        R.string.next, false, R.string.add_camera_help_path_chime
                    )
                )
                // The placement screen, id 18, shares its skip rule with the doorbell flows: it is
                // passed over when the outgoing fragment reports chimer type 1 or 2.
                steps.add(
                    Step(
                        18, AddChimePlaceFragment::class.java,
                        R.string.add_chime, true, true, R.string.next, false,
                        R.string.add_camera_help_path_chime
                    )
                )
                // Pairing screen: navForward is hidden here, and the forward arrow is off
                // throughout this flow, so the activity's own forward controls are absent on this
                // screen.
                steps.add(
                    Step(
                        16, AddChimeBlePairFragment::class.java, R.string.add_chime, true, false,
                        R.string.next, false, R.string.add_camera_help_path_chime
                    )
                )
                // The not-found screen, id 15, is skipped whenever bluetoothDevice is non-null.
                // When it is shown, its button text is retry, but the button itself stays hidden
                // because showSecondaryButton is false.
                steps.add(
                    Step(
                        15, AddChimeNotFoundFragment::class.java,
                        R.string.add_chime, true, false, R.string.retry, false,
                        R.string.add_camera_help_path_chime
                    )
                )
                // The found screen has canGoBack false, so the system back gesture shows the
                // warning toast instead of returning to pairing.
                steps.add(
                    Step(
                        14, AddChimeFoundFragment::class.java,
                        R.string.add_chime, false, true, R.string.next, false,
                        R.string.add_camera_help_path_chime
                    )
                )
                // Wireless screen, id 7. No skip rule applies to it.
                steps.add(
                    Step(
                        7, AddChimeWirelessFragment::class.java, R.string.add_chime, true,
                        false, R.string.next, false, R.string.add_camera_help_path_chime
                    )
                )
                // The network configuration screen, id 8, is skipped when the outgoing wireless
                // fragment already holds an ssid, a password and a security value other than -1.
                steps.add(
                    Step(
                        8, AddChimeWirelessConfigFragment::class.java,
                        R.string.add_chime, true, false, R.string.connect_to_network, false, R.string.add_camera_help_path_chime
                    )
                )
                // Id 10 makes this the target of indexOfSaveConfigStep, so a new-camera event from
                // any earlier step jumps here.
                steps.add(
                    Step(
                        10, AddChimeSaveConfigProgressFragment::class.java,
                        R.string.add_chime, false, false, R.string.next, false, R.string.add_camera_help_path_chime
                    )
                )
                // Unlike the rest of this flow, this step uses the add_camera title. Id 11 is
                // skipped when the stored camera has a known model and no firmware upgrade
                // available.
                steps.add(
                    Step(
                        11, AddChimeFirmwareUpgradeProgressFragment::class.java,
                        R.string.add_camera, false, false, R.string.next, false, 0
                    )
                )
                // This step reuses stepId 14 like the found screen. No skip rule or lookup matches
                // 14, so the duplicate changes no navigation; reaching the last index makes onNext
                // open settings.
                steps.add(
                    Step(
                        14, AddChimeCongratsFragment::class.java,
                        R.string.add_chime, false, true, R.string.finish, false,
                        R.string.add_camera_help_path_chime
                    )
                )
            }

            // Doorbell flows add the wiring screens. With "existing" not true in the arguments,
            // ids 2, 3, 4 and 21 are skipped. Chimer types 1 and 2 skip place (18), run power (30)
            // and power on (29) and keep restore power (31); types 0 and 3 keep 18, 29 and 30 and
            // skip 31.
            EquipmentType.DOORBELL_V2_SCD2R0_29 -> {
                // Intro, id 17, at index 0. It is shown without any skip check when the activity
                // starts.
                steps.add(
                    Step(
                        17, AddDoorbellScd2r029IntroFragment::class.java, R.string.add_camera,
                        true, true, R.string.get_started, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        0, AddDoorbellNameFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // Existing-doorbell screen, id 1. It is never skipped itself, but the four screens
                // after it appear only if "existing" is true in the arguments when onNext leaves
                // this screen.
                steps.add(
                    Step(
                        1, AddDoorbellScd2r029ExistingFragment::class.java, R.string.add_camera,
                        true, false, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // Ids 2, 3 and 4 below, and 21, return true from shouldSkipStep unless arguments
                // hold "existing" set to true; a missing key counts as false.
                steps.add(
                    Step(
                        2, AddDoorbellChimerTypeFragment::class.java, R.string.add_camera,
                        true, false, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        3, AddDoorbellScd2r029DigitalChimeFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        4, AddDoorbellPowerOffFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        21, AddDoorbellUninstallExistingFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // Placement, id 18: skipped for chimer types 1 and 2, shown for any other value.
                steps.add(
                    Step(
                        18, AddDoorbellScd2r029PlaceFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // The align screen, id 27, has no skip rule, so it is where the forward example in
                // onNext lands.
                steps.add(
                    Step(
                        27, AddDoorbellScd2r029AlignFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // Run power, id 30: shown only for chimer types 0 and 3.
                steps.add(
                    Step(
                        30, AddDoorbellRunPowerFragment::class.java,
                        R.string.add_camera, true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // Connect wires, id 19. No rule skips it, so every doorbell install reaches it.
                steps.add(
                    Step(
                        19, AddDoorbellConnectWiresFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        28, AddDoorbellScd2r029SecureFragment::class.java,
                        R.string.add_camera, true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        6, AddDoorbellScd2r029ClipIntoBracketFragment::class.java,
                        R.string.add_camera, true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // Restore power, id 31: shown for every chimer type except 0 and 3, the exact
                // opposite of ids 29 and 30.
                steps.add(
                    Step(
                        31, AddDoorbellScd2r029RestorePowerFragment::class.java,
                        R.string.add_camera, true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // Power on, id 29: paired with id 30 and shown only for chimer types 0 and 3.
                steps.add(
                    Step(
                        29, AddDoorbellScd2r029PowerOnFragment::class.java,
                        R.string.add_camera, true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // The wireless screen here reuses the camera fragment class.
                steps.add(
                    Step(
                        7, AddCameraWirelessFragment::class.java, R.string.add_camera, true, false,
                        R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // Skipped, like every id 8, once the outgoing fragment carries ssid, password and
                // a security value other than -1.
                steps.add(
                    Step(
                        8, AddDoorbellWirelessConfigFragment::class.java, R.string.add_camera,
                        true, false, R.string.connect_to_network, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        9, AddDoorbellQRCodeFragment::class.java, R.string.add_camera, true, false,
                        R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // The save step, id 10, uses the camera save-progress fragment. With canGoBack
                // false, back only shows a warning; showForwardArrow is false and helpPathResId is
                // 0.
                steps.add(
                    Step(
                        10, AddCameraSce2r029SaveConfigProgressFragment::class.java,
                        R.string.add_camera, false, false, R.string.next, false, 0
                    )
                )
                // Firmware progress, id 11: passed over when cameraProvider finds the camera with
                // a known model and no upgrade pending.
                steps.add(
                    Step(
                        11,
                        AddDoorbellFirmwareUpgradeProgressFragment::class.java,
                        R.string.add_camera, false, false, R.string.next, false, 0
                    )
                )
                // This is the last index. onNext here calls openDeviceSettings with the fragment's
                // cameraId instead of advancing.
                steps.add(
                    Step(
                        14, AddDoorbellScd2r029CongratsFragment::class.java,
                        R.string.add_camera, false, true, R.string.finish, false, 0
                    )
                )
            }

            // Uses the same step ids in the same order as the V2 flow, so the same skip rules
            // apply. Several screens use V1 fragment classes, while align and secure share the V2
            // ones. Indices run from 0 (intro) through 20 (congrats), with placement at 7 and save
            // at 18.
            EquipmentType.DOORBELL_V1 -> {
                steps.add(
                    Step(
                        17, AddDoorbellIntroFragment::class.java, R.string.add_camera,
                        true, true, R.string.get_started, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        0, AddDoorbellNameFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // Index 2 in this list, the starting point of the onNext and onBack examples.
                steps.add(
                    Step(
                        1, AddDoorbellExistingFragment::class.java, R.string.add_camera,
                        true, false, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        2, AddDoorbellChimerTypeFragment::class.java, R.string.add_camera,
                        true, false, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        3, AddDoorbellDigitalChimeFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        4, AddDoorbellPowerOffFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        21, AddDoorbellUninstallExistingFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // Index 7. Going back from here with "existing" not true returns straight to index
                // 2.
                steps.add(
                    Step(
                        18, AddDoorbellPlaceFragment::class.java, R.string.add_camera, true, true,
                        R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        27, AddDoorbellScd2r029AlignFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        30, AddDoorbellRunPowerFragment::class.java,
                        R.string.add_camera, true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        19, AddDoorbellConnectWiresFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        28, AddDoorbellScd2r029SecureFragment::class.java,
                        R.string.add_camera, true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        6, AddDoorbellClipIntoBracketFragment::class.java,
                        R.string.add_camera, true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        31, AddDoorbellScd1r029RestorePowerFragment::class.java,
                        R.string.add_camera, true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        29, AddDoorbellScd1r029PowerOnFragment::class.java,
                        R.string.add_camera, true, true, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // The wireless choice, id 7, uses a doorbell-specific selection fragment here,
                // where V2 uses AddCameraWirelessFragment.
                steps.add(
                    Step(
                        7, AddDoorbellWirelessSelectionFragment::class.java, R.string.add_camera,
                        true, false, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        8, AddDoorbellWirelessConfigFragment::class.java, R.string.add_camera,
                        true, false, R.string.connect_to_network, true, R.string.add_camera_help_path_doorbell
                    )
                )
                steps.add(
                    Step(
                        9, AddDoorbellQRCodeFragment::class.java, R.string.add_camera,
                        true, false, R.string.next, true, R.string.add_camera_help_path_doorbell
                    )
                )
                // Save step, id 10, at index 18. A new-camera event arriving at any index up to 18
                // jumps here.
                steps.add(
                    Step(
                        10, AddDoorbellSaveConfigFragment::class.java,
                        R.string.add_camera, false, false, R.string.next, false, 0
                    )
                )
                steps.add(
                    Step(
                        11,
                        AddDoorbellFirmwareUpgradeProgressFragment::class.java,
                        R.string.add_camera, false, false, R.string.next, false, 0
                    )
                )
                // Index 20, the last one: onNext on this screen opens device settings.
                steps.add(
                    Step(
                        14, AddDoorbellCongratsFragment::class.java,
                        R.string.add_camera, false, true, R.string.finish, false, 0
                    )
                )
            }

            // Short flow without wiring screens. Among its ids only 8 and 11 have skip rules, and
            // id 10 gives the new-device jump a target. The save step reuses the doorbell save
            // fragment.
            EquipmentType.OUTDOOR_CAMERA_OC835V5 -> {
                steps.add(
                    Step(
                        17, AddCameraOC835IntroFragment::class.java, R.string.add_camera,
                        true, true, R.string.get_started, true,
                        R.string.add_camera_help_path_oc835
                    )
                )
                steps.add(
                    Step(
                        0, AddCameraNameFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true,
                        R.string.add_camera_help_path_oc835
                    )
                )
                // Power screen, id 24. No skip rule matches it.
                steps.add(
                    Step(
                        24, AddCameraPowerFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true,
                        R.string.add_camera_help_path_oc835
                    )
                )
                steps.add(
                    Step(
                        7, AddCameraOC835WirelessFragment::class.java,
                        R.string.add_camera, true, false, R.string.next, true,
                        R.string.add_camera_help_path_oc835
                    )
                )
                steps.add(
                    Step(
                        8, AddCameraWirelessConfigFragment::class.java,
                        R.string.add_camera, true, false, R.string.connect_to_network, true,
                        R.string.add_camera_help_path_oc835
                    )
                )
                steps.add(
                    Step(
                        9, AddCameraOC835QRCodeFragment::class.java, R.string.add_camera, true, false,
                        R.string.next, true, R.string.add_camera_help_path_oc835
                    )
                )
                // Id 10 sits at index 6 in this list, the case traced in
                // onNewDeviceAvailableEvent.
                steps.add(
                    Step(
                        10, AddDoorbellSaveConfigFragment::class.java,
                        R.string.add_camera, false, false, R.string.next, false,
                        R.string.add_camera_help_path_oc835
                    )
                )
                steps.add(
                    Step(
                        11, AddCameraOC835FirmwareUpgradeProgressFragment::class.java,
                        R.string.add_camera, false, false, R.string.next, false, 0
                    )
                )
                steps.add(
                    Step(
                        14, AddCameraOC835CongratsFragment::class.java,
                        R.string.add_camera, false, true, R.string.finish, false,
                        R.string.add_camera_help_path_oc835
                    )
                )
            }

            // Battery outdoor camera. The charging (25) and battery (32) screens come before
            // Wi-Fi, and placement (23) comes after firmware, just before congrats. None of 23, 25
            // or 32 has a skip rule.
            EquipmentType.OUTDOOR_CAMERA_V4_SCE2R0_29 -> {
                steps.add(
                    Step(
                        17, AddCameraSce2r029IntroFragment::class.java, R.string.add_camera,
                        true, true, R.string.get_started, false, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                steps.add(
                    Step(
                        0, AddCameraSce2r029NameFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                // On the charging screen the forward arrow is hidden, although it is shown on most
                // other steps of this flow.
                steps.add(
                    Step(
                        25, AddCameraSce2r029ChargingFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, false, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                steps.add(
                    Step(
                        32, AddCameraSce2r029ConnectBatteryFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                steps.add(
                    Step(
                        7, AddCameraWirelessFragment::class.java, R.string.add_camera, true, false,
                        R.string.next, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                steps.add(
                    Step(
                        8, AddCameraWirelessConfigFragment::class.java, R.string.add_camera, true, false,
                        R.string.connect_to_network, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                steps.add(
                    Step(
                        9, AddCameraSce2r029QRCodeFragment::class.java, R.string.add_camera, true,
                        false, R.string.next, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                // The save step shows the forward arrow but has canGoBack false, so the system
                // back gesture only raises the warning toast here.
                steps.add(
                    Step(
                        10, AddCameraSce2r029SaveConfigProgressFragment::class.java, R.string.add_camera,
                        false, false, R.string.next, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                steps.add(
                    Step(
                        11, AddCameraSce2r029FirmwareUpgradeProgressFragment::class.java, R.string.add_camera,
                        false, false, R.string.next, false, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                // Placement, id 23, has canGoBack true, so back from here tries the firmware step
                // (id 11). That step is skipped if the camera needs no upgrade, and then the save
                // step is shown again.
                steps.add(
                    Step(
                        23, AddCameraSce2r029PlaceFragment::class.java, R.string.add_camera, true,
                        true, R.string.next, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                steps.add(
                    Step(
                        14, AddCameraSce2r029CongratsFragment::class.java, R.string.add_camera, false,
                        true, R.string.finish, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
            }

            // Placement (23) and power (24) come before Wi-Fi here. The network configuration step
            // labels its button next instead of connect_to_network.
            EquipmentType.INDOOR_CAMERA_V4_SCH2R0_29 -> {
                steps.add(
                    Step(
                        17, AddCameraSch2r029IntroFragment::class.java, R.string.add_camera,
                        true, true, R.string.get_started, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
                steps.add(
                    Step(
                        0, AddCameraSch2r029NameFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
                steps.add(
                    Step(
                        23, AddCameraSch2r029PlaceFragment::class.java, R.string.add_camera, true,
                        true, R.string.next, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
                steps.add(
                    Step(
                        24, AddCameraSch2r029PowerFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
                steps.add(
                    Step(
                        7, AddCameraWirelessFragment::class.java, R.string.add_camera, true, false,
                        R.string.next, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
                // Id 8, so it is skipped once the wireless fragment holds complete network
                // details.
                steps.add(
                    Step(
                        8, AddCameraWirelessConfigFragment::class.java, R.string.add_camera, true, false,
                        R.string.next, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
                steps.add(
                    Step(
                        9, AddCameraSch2r029QRCodeFragment::class.java, R.string.add_camera, true, false,
                        R.string.next, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
                // Reuses the outdoor camera's save-progress fragment as id 10.
                steps.add(
                    Step(
                        10, AddCameraSce2r029SaveConfigProgressFragment::class.java, R.string.add_camera, false,
                        false, R.string.next, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
                steps.add(
                    Step(
                        11, AddCameraSch2r029FirmwareUpgradeProgressFragment::class.java, R.string.add_camera, false,
                        false, R.string.next, false, 0
                    )
                )
                steps.add(
                    Step(
                        14, AddCameraSch2r029CongratsFragment::class.java, R.string.add_camera,
                        false, true, R.string.finish, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
            }

            // MAC-address flow with no id 10, so indexOfSaveConfigStep returns -1 and
            // onNewDeviceAvailableEvent never matches while this flow runs. None of its ids (17,
            // 24, 33, 34, 14) has a skip rule, so every screen is shown.
            EquipmentType.INDOOR_CAMERA -> {
                steps.add(
                    Step(
                        17, AddCameraRc8221IntroFragment::class.java, R.string.add_camera,
                        true, true, R.string.get_started, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
                steps.add(
                    Step(
                        24, AddCameraRc8221PowerFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
                steps.add(
                    Step(
                        33, AddCameraMacAddressFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
                // The progress screen allows back but hides both navForward and rightNavImage, so
                // the activity's own forward controls are absent here.
                steps.add(
                    Step(
                        34, AddCameraRc8221MacAddressProgressFragment::class.java,
                        R.string.add_camera, true, false, R.string.next, false, 0
                    )
                )
                // Congrats labels its button ok. It is the last index, so onNext opens settings.
                steps.add(
                    Step(
                        14, AddCameraRc8221CongratsFragment::class.java,
                        R.string.add_camera, false, true, R.string.ok, true, R.string.add_camera_help_path_indoor_camera
                    )
                )
            }

            // Same five-step shape as the indoor MAC-address flow, reusing its address and
            // progress fragments. The same reasoning applies: no id 10, no skip rules.
            EquipmentType.OUTDOOR_CAMERA_OC810 -> {
                steps.add(
                    Step(
                        17, AddCameraOc810IntroFragment::class.java, R.string.add_camera,
                        true, true, R.string.get_started, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                steps.add(
                    Step(
                        24, AddCameraOc810PowerFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                steps.add(
                    Step(
                        33, AddCameraMacAddressFragment::class.java, R.string.add_camera,
                        true, true, R.string.next, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
                steps.add(
                    Step(
                        34, AddCameraRc8221MacAddressProgressFragment::class.java,
                        R.string.add_camera, true, false, R.string.next, false, 0
                    )
                )
                steps.add(
                    Step(
                        14, AddCameraOc810CongratsFragment::class.java,
                        R.string.add_camera, false, true, R.string.ok, true, R.string.add_camera_help_path_outdoor_camera
                    )
                )
            }

            else -> {
                // Unlisted types are only logged under the "userInterface" tag; no steps are
                // added.
                Timber.tag("userInterface").e("unknown equipment type : " + equipmentType)
            }
        }
        screenSaverBlocked = true
        /**
         * Starts at INITIAL_STEP_INDEX without any skip check, so the first step of each list is
         * always shown.
         */
        showStep(steps[currentStepIndex])
        /**
         * Looked up after showStep has begun the fragment transaction; the lookup targets the
         * activity layout, not the fragment.
         */
        contentView = findViewById(R.id.contentView)
        decorView = window.decorView
        // Only tablets listen for layout changes of the window.
        if (ApplicationStateManager.instance.isTablet) {
            // Attached to the decor view's observer, which onDestroy checks before removal.
            decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
        /**
         * Registering with this activity as lifecycle owner means the dispatcher drops the
         * callback once the activity is destroyed.
         */
        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing a listener through a ViewTreeObserver that is no longer alive throws
        // IllegalStateException, hence the check. On phones the listener was never added, and
        // removing an absent listener has no effect.
        if (decorView.viewTreeObserver.isAlive) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    /**
     * Declared below onCreate, but property initializers run during construction, before onCreate,
     * so addCallback receives a ready object. It is created enabled, so it takes every system back
     * press while the activity is started.
     */
    private val onBackInvokedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Steps built with canGoBack false (the save, firmware and congrats screens and the
            // chime found screen) answer back with a warning and stay put. Otherwise onBack may
            // step back or, on the first step, close the activity.
            if (steps[currentStepIndex].canGoBack) {
                onBack()
            } else {
                // Tell the user that going back is not possible on this step.
                ToastHelper.showWarning(getString(R.string.back_pressed_disabled))
            }
        }
    }

    /**
     * Moves to the nearest earlier step that is not skipped, or finishes the activity when already
     * at the first step. Example in the V1 doorbell flow with "existing" not true: going back from
     * placement (index 7) tries indices 6, 5, 4 and 3 (ids 21, 4, 3 and 2), skips each one, and
     * shows index 2, the existing-doorbell screen.
     */
    override fun onBack() {
        ViewUtils.hideKeyboard(this)
        if (currentStepIndex > INITIAL_STEP_INDEX) {
            val fragment = supportFragmentManager
                .findFragmentByTag("fragmentTag") as AddDoorbellFragment

            // onShow runs on the outgoing fragment before it is replaced. That same fragment is
            // the one shouldSkipStep inspects, so skip decisions use its current fields.
            fragment.onShow()
            // In the loop below, the skip test is evaluated before the floor test, so
            // shouldSkipStep still runs for index 0. The loop stops there anyway, so the first
            // step is shown even if its rule would say skip.
            currentStepIndex--
            while (shouldSkipStep(
                    fragment,
                    steps[currentStepIndex]
                ) && currentStepIndex != INITIAL_STEP_INDEX
            ) {
                currentStepIndex--
            }
            // fragmentArgs is not refreshed here, so the earlier step receives the bundle captured
            // by the last onNext.
            showStep(steps[currentStepIndex])
        } else {
            // The first step was showing, so back leaves the wizard altogether.
            finish()
        }
    }

    /**
     * Bus handler. When a camera-type device appears before the wizard has passed the step with id
     * 10, it stores the id under "cameraId" and jumps to that step. Example: in the OC835 list id
     * 10 is at index 6, so an event on the QR screen (index 5) jumps to index 6, an event at index
     * 6 rebuilds that screen as a fresh fragment, and one at index 7 is ignored.
     */
    @Subscribe
    open fun onNewDeviceAvailableEvent(event: NewDeviceAvailableEvent) {
        // In lists without id 10 the right side is -1, and no index is that small, so the event
        // does nothing.
        if (event.deviceType == DeviceType.CAMERA &&
            currentStepIndex <= indexOfSaveConfigStep()
        ) {
            val fragment = supportFragmentManager
                .findFragmentByTag("fragmentTag") as AddDoorbellFragment
            // The ?. call skips the write when the fragment has no arguments, but the jump below
            // still happens.
            fragment.arguments?.putLong("cameraId", event.deviceId)
            // Jumps without any skip checks, so steps between the old index and the save step are
            // never visited or asked about.
            currentStepIndex = indexOfSaveConfigStep()
            showStep(steps[currentStepIndex])
        }
    }

    /**
     * Scans the list on each call and returns the position of the first step whose stepId is 10,
     * or -1 when there is none. Example: 18 for the V1 doorbell list.
     */
    private fun indexOfSaveConfigStep(): Int {
        for ((counter, step) in steps.withIndex()) {
            if (step.stepId == 10) {
                return counter
            }
        }
        return -1
    }

    /**
     * Validates the current fragment, then either finishes the wizard on the last step or advances
     * past every step shouldSkipStep rejects. Example in the V1 doorbell flow with "existing" not
     * true and chimer type 1: from index 2 the loop skips ids 2, 3, 4, 21 and 18 at indices 3 to 7
     * and stops at index 8, the align screen (id 27).
     */
    override fun onNext() {
        ViewUtils.hideKeyboard(this)
        val fragment = supportFragmentManager
            .findFragmentByTag("fragmentTag") as AddDoorbellFragment

        // The list returned here is treated as validation messages. Any entry blocks the move and
        // is shown in an error dialog, leaving currentStepIndex unchanged.
        val errors = fragment.getChimerOptions()
        if (errors.isNotEmpty()) {
            ErrorDialogFragment.showErrors(this, errors)
        } else if (currentStepIndex == steps.size - 1) {
            // Done with the intro flow.
            openDeviceSettings(fragment.cameraId)
        } else {
            // Proceed to next step
            currentStepIndex++
            while (shouldSkipStep(fragment, steps[currentStepIndex])) {
                // The loop stops at the last index even if that step's rule says skip, so the
                // index never runs past the end of steps.
                if (currentStepIndex == steps.size - 1) {
                    break
                }
                currentStepIndex++
            }
            // announceTitle and the argument capture both act on the outgoing fragment before
            // showStep replaces it.
            fragment.announceTitle()
            // Carrying the outgoing arguments forward is how values set on earlier screens reach
            // the fragments created later.
            fragmentArgs = fragment.arguments
            showStep(steps[currentStepIndex])
        }
    }

    /**
     * Decides whether step applies, judged from the outgoing fragment rather than the one step
     * will create, and from activity state. Ids without a rule return false, as do rules whose
     * condition fails, so those steps are shown. In the Wi-Fi, Bluetooth and chimer-type cases, a
     * skip also calls finishStep before returning true.
     */
    private fun shouldSkipStep(fragment: AddDoorbellFragment, step: Step): Boolean {
        when (step.stepId) {
            // A missing arguments bundle, or a missing "existing" key, compares unequal to true,
            // so these ids are skipped in that case.
            2, 3, 4, 5, 21, 22 -> {
                // Only shown when an existing doorbell is set.
                if (fragment.arguments?.getBoolean("existing") == true) {
                    return false
                }
                return true
            }

            // Skipped only when ssid and password are both non-empty and security is not -1. If
            // any one of them fails, the network configuration screen is shown.
            8 -> {
                if (!StringUtils.isNullOrEmpty(fragment.ssid) &&
                    !StringUtils.isNullOrEmpty(fragment.password) &&
                    fragment.security != -1
                ) {
                    finishStep(fragment, step)
                    return true
                }
            }

            // Shown when the camera cannot be found, when its model is unknown, or when an upgrade
            // is available. It is skipped only when all three checks pass.
            11 -> {
                val camera = cameraProvider.findProcessedById(fragment.cameraId)
                if (camera != null && camera.isModelKnown && !camera.isFirmwareUpgradeAvailable) {
                    return true
                }
            }

            // Once a device has been chosen through setBluetoothDevice, the not-found screen is
            // passed over in both directions.
            15 -> {
                if (bluetoothDevice != null) {
                    finishStep(fragment, step)
                    return true
                }
            }

            // Chimer types 1 and 2 skip ids 18 and 20; any other value, including 0 and 3, shows
            // them.
            18, 20 -> {
                if (fragment.chimerType == 1 || fragment.chimerType == 2) {
                    finishStep(fragment, step)
                    return true
                }
            }

            // Ids 29 and 30 are kept only for chimer types 0 and 3. Example: type 2 skips both,
            // and so does any value other than 0 and 3.
            29, 30 -> {
                if (fragment.chimerType != 3 && fragment.chimerType != 0) {
                    finishStep(fragment, step)
                    return true
                }
            }

            // The exact opposite of the 29/30 rule: id 31 is skipped for types 0 and 3 and shown
            // for every other value. For any chimer type, exactly one of the two sets is shown.
            31 -> {
                if (fragment.chimerType == 3 || fragment.chimerType == 0) {
                    finishStep(fragment, step)
                    return true
                }
            }
        }
        return false
    }

    // Called for a step that is skipped.
    private fun finishStep(currentFragment: AddDoorbellFragment, step: Step) {
        currentFragment.chimerType
    }

    /**
     * Builds a fresh fragment for step, gives it the current fragmentArgs, replaces whatever is in
     * fragment_container and updates the nav bar from the step. A new instance is made on every
     * call, even when returning to a step seen before. Anything a fragment kept only in its own
     * fields is therefore gone when the step is shown again.
     */
    private fun showStep(step: Step) {
        val transaction = supportFragmentManager.beginTransaction()
        var newFragment: AddDoorbellFragment? = null
        try {
            // newInstance uses the public no-argument constructor. The cast throws
            // ClassCastException for a class that does not extend AddDoorbellFragment.
            newFragment = step.fragmentClass.newInstance() as AddDoorbellFragment
            newFragment.arguments = fragmentArgs
        } catch (e: InstantiationException) {
            newFragment = null
        } catch (e: IllegalAccessException) {
            newFragment = null
        }
        // onBack, onNext and onNewDeviceAvailableEvent pass this same "fragmentTag" string to findFragmentByTag,
        // so all four places must use the same value.
        transaction.replace(R.id.fragment_container, newFragment!!, "fragmentTag")
        // commitAllowingStateLoss lets the replacement proceed even after the activity's state has
        // been saved, at the cost that the change can be lost if that state is later restored. The
        // commit is scheduled rather than run at once.
        transaction.commitAllowingStateLoss()
        binding.navTitle.setText(step.textResourceId)
        // The button text is set even for steps where the button is about to be hidden.
        binding.navForward.setText(step.secondaryButtonTextResId)
        // The accessibility description wraps the button text in a shared format string, so it
        // follows the step's label.
        binding.navForward.contentDescription = getString(
            R.string.base_button_content_description,
            getString(step.secondaryButtonTextResId)
        )
        if (step.showSecondaryButton) {
            binding.navForward.visibility = View.VISIBLE
        } else {
            binding.navForward.visibility = View.GONE
        }
        // secondaryActionButton is hidden for every step; only navForward and rightNavImage vary
        // with the Step fields.
        binding.secondaryActionButton.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the arrow's space in the layout while hiding it.
        if (step.showForwardArrow) {
            binding.rightNavImage.visibility = View.VISIBLE
        } else {
            binding.rightNavImage.visibility = View.INVISIBLE
        }
    }

    /**
     * onNext calls this on the last step. A hub opens settings with 0, "Devices", id 0 and no
     * device type. Any other result, including a camera cameraProvider cannot find, opens settings
     * with -1, "Devices", cameraId and the camera device type.
     */
    protected open fun openDeviceSettings(cameraId: Long) {
        val doorbell = cameraProvider.findProcessedById(cameraId)
        if (doorbell != null && doorbell.isHub) {
            SettingsEventHandler(this, null, null, null).startSettingsActivity(0, "Devices", 0L, null)
        } else {
            SettingsEventHandler(this, null, null, null).startSettingsActivity(
                -1, "Devices",
                cameraId, DeviceType.CAMERA.deviceType
            )
        }
    }

    /**
     * Follows currentStepIndex, so it reports the title of the step currently on display.
     */
    override val toolbarTitle: String get() {
        return getString(steps[currentStepIndex].textResourceId)
    }

    /**
     * Each pause posts a BypassIdleTimeoutEvent built with false then true, and onResume posts one
     * with the two flags reversed. Every stretch in the foreground is therefore bracketed by a
     * matching pair of events.
     */
    public override fun onPause() {
        super.onPause()
        val bypassIdleTimeoutEvent = BypassIdleTimeoutEvent(
            false,
            true
        )
        BusProvider.post(bypassIdleTimeoutEvent)
    }

    override fun onResume() {
        super.onResume()
        val bypassIdleTimeoutEvent = BypassIdleTimeoutEvent(
            true,
            false
        )
        BusProvider.post(bypassIdleTimeoutEvent)
    }

    /**
     * Opens the same settings target as the non-hub branch of openDeviceSettings, but with -1 as
     * the camera id, so no particular camera is passed.
     */
    override fun backToSettings() {
        SettingsEventHandler(this, null, null, null).startSettingsActivity(
            -1, "Devices", -1L,
            DeviceType.CAMERA.deviceType
        )
    }
    /**
     * Assigned first thing in onCreate. Every nav-bar write in showStep and the click wiring in
     * onCreate go through it.
     */
    private lateinit var binding: ActivityAddDoorbellBinding
}
