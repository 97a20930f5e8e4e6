/*
 * Runs the main dashboard screen. It builds the card grid from CardManager's builders, keeps that
 * grid in step with arm state and bus events, and hosts the navigation drawer, permission prompts
 * and several dialogs. reloadCards filters and sorts builders on a background dispatcher. On
 * tablets only, it then adds, removes and reorders card views on the main thread through
 * InteractiveCardContainerController. onResume registers the activity and SettingsEventHandler on
 * the bus and onPause unregisters them, so the @Subscribe handlers only fire between those calls.
 * onPause also closes every dialog and popup the screen opened, and a file-level weak map keyed by
 * AppRate holds the rating dialog handle that refreshArmStateUi and onPause dismiss.
 */
package com.pelrevel.android.pelrevel.dashboard

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.lifecycle.ViewModelProvider

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.MobileMediaPagingActivity
import com.pelrevel.android.pelrevel.activities.VideoDoorbellActivity
import com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity
import com.pelrevel.android.pelrevel.activities.VideoStateActivity
import com.pelrevel.android.pelrevel.analytics.LSAnalytics
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.cards.CardBuilder
import com.pelrevel.android.pelrevel.cards.CardContainer
import com.pelrevel.android.pelrevel.cards.CardManager
import com.pelrevel.android.pelrevel.cards.CardOrderComparator
import com.pelrevel.android.pelrevel.cards.InteractiveCardContainerController
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.tablet.CardContainerConfig
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.ActivityDashboardBinding
import com.pelrevel.android.pelrevel.events.AppUpgradeRecommendedEvent
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.GetLocationsSuccessEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryFailedEvent
import com.pelrevel.android.pelrevel.events.MediaHistoryUpdatedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.events.ProfilePhotoUpdatedEvent
import com.pelrevel.android.pelrevel.events.ScreenSaverLaunchEvent
import com.pelrevel.android.pelrevel.events.StopPlayerEvent
import com.pelrevel.android.pelrevel.events.SubscriberServiceUpdatedEvent
import com.pelrevel.android.pelrevel.events.SystemAtIdleEvent
import com.pelrevel.android.pelrevel.events.UserUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.SelectArmModeFragment
import com.pelrevel.android.pelrevel.fragments.SpecificSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.ViewSizeChangeListener
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.android.pelrevel.api.services.PelreVelFirebaseMessagingService
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModel
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModelContract
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.login.S30CredentialsRequest
import com.pelrevel.android.pelrevel.rest.login.S30CredentialsResponse
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ClickType
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.NavigationHelper
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.DTVButton
import com.pelrevel.phone.R
import com.pelrevel.video.lifeplayer.LifeVideo

import hotchemi.android.rate.AppRate

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.WeakHashMap
import java.util.Locale

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the settings-verification, arm-mode and permission-handler callbacks, so those
 * fragments and helpers call straight back into this activity.
 */
class DashboardActivity : BaseActivity(), SpecificSettingsUsercodeVerificationFragment.SettingsVerificationCompleteListener, SelectArmModeFragment.SelectArmModeListener,
    RequestPermissionHandler {
    /**
     * Assigned in onCreate before setContentView; reading it earlier throws, because it is
     * lateinit.
     */
    lateinit var binding: ActivityDashboardBinding

    /**
     * Created in onCreate. Its cardBuilders list is the tablet card order last rendered, and
     * reloadCards diffs each new list against it.
     */
    private lateinit var interactiveCardContainerController: InteractiveCardContainerController

    /**
     * Registered on the bus only between onResume and onPause; onPause also dismisses and clears
     * its offlineDialog.
     */
    private lateinit var settingsEventHandler: SettingsEventHandler
    /**
     * Null until the first showSystemMonitorPopup call, which builds the popup once; later calls
     * reuse and re-show the same instance.
     */
    var systemMonitorPopup: SystemMonitorPopup? = null
    /**
     * Non-null only while a registration prompt is open. launchRegisteredDeviceDialog treats null
     * as "already handled", and onPause dismisses the prompt and clears the field.
     */
    var deviceRegistrationDialog: AlertDialog? = null
    /**
     * Holds the single out-of-date dialog. showOutOfDateDialog checks it so only one is open, and
     * refreshArmStateUi and onPause dismiss and null it.
     */
    var outOfDateDialog: AlertDialog? = null


    lateinit var navigationHelper: NavigationHelper

    /**
     * Request id of the one outstanding media-history request, or null when none is in flight. The
     * media-history events compare their requestId to it, so replies to other requests are
     * ignored.
     */
    private var pendingMediaRequestId: String? = null

    /**
     * Once set, it stays true for this activity instance, so automatic permission checks from
     * onAttachedToWindow and onResume share a single prompt.
     */
    private var locationPermissionRequested = false

    /**
     * Injected at the top of onCreate, before super.onCreate, so all four injected fields are set
     * before any lifecycle code below reads them.
     */
    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var cardManager: CardManager

    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    @Inject
    lateinit var userProvider: UserProvider

    /**
     * Lazy because the factory needs permanentPreferenceProvider. It must not be read before
     * injection in onCreate, where the first access happens.
     */
    val biometricViewModel: BiometricViewModelContract by lazy {
        ViewModelProvider(this, BiometricViewModel.BiometricViewModelFactory(permanentPreferenceProvider)).get(BiometricViewModel::class.java)
    }

    /**
     * Null when the intent has no extras. When extras exist but lack the key, getBoolean returns
     * true, so only an explicit false lets the enable prompt in onCreate appear.
     */
    private val hasBiometricDialogShownTwice: Boolean? by lazy {
        intent.extras?.getBoolean("show_enable_biometric_dialog", true)
    }

    /**
     * A missing key reads as false. Only an explicit true, and only on a tablet, opens the
     * about-biometrics dialog in onCreate.
     */
    private val isBiometricsEnabledDuringSetup: Boolean? by lazy {
        intent.extras?.getBoolean("show_about_page_dialog", false)
    }

    /**
     * Same pattern as the flags above: null without extras, false when the key is missing.
     */
    private val hasCompletedSetupFlow: Boolean? by lazy {
        intent.extras?.getBoolean("completed_setup_flow", false)
    }

    /**
     * Registered in a property initializer because AndroidX requires launchers to be registered
     * before the activity is started. The grant result is not used; callback() launches it.
     */
    private val recordAudioPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Handles the Android 13+ notification permission result. A grant does nothing here, while a
     * denial falls back to the same registration prompt onCreate shows on older Android.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (!it) {
                val deviceRegistrationDialogBuilder = AlertDialog.Builder(this)
                deviceRegistrationDialogBuilder.setTitle(R.string.device_registration_prompt_title)
                deviceRegistrationDialogBuilder.setMessage(R.string.device_registration_prompt_desc)
                // Both the dismiss listener and Yes call launchRegisteredDeviceDialog, and Yes is
                // followed by a dismiss. The null check in that method makes the second call a
                // no-op.
                deviceRegistrationDialogBuilder.setOnDismissListener { launchRegisteredDeviceDialog() }
                deviceRegistrationDialogBuilder.setPositiveButton(R.string.yes_cap) { _, _ -> launchRegisteredDeviceDialog() }
                // No does not call launchRegisteredDeviceDialog directly. The dismiss that follows
                // does, and that method checks application.gcmDisabled to tell a decline from an
                // accept.
                deviceRegistrationDialogBuilder.setNegativeButton(R.string.no_cap) { _, _ -> PelreVelApplication.getInstance().disableGCM() }
                // Back and outside taps cannot close the prompt, so it only ends through Yes or
                // No, and both paths reach the dismiss listener.
                deviceRegistrationDialogBuilder.setCancelable(false)
                val dialog = deviceRegistrationDialogBuilder.create()
                dialog.show()

                // Assigned right after show(). launchRegisteredDeviceDialog returns immediately
                // while this is null, so a button handled before this assignment would be ignored.
                deviceRegistrationDialog = dialog
            }
        }

    /**
     * A constant true, so canStartScreenSaver always permits the screen saver from this screen.
     */
    private val backPressEnabled = true

    /**
     * Added in onCreate with the activity as lifecycle owner. With the drawer closed, back asks
     * for confirmation before finishing; with the drawer open, back only closes the drawer.
     */
    val onBackInvokedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!binding.navigationDrawer.isDrawerOpen(Gravity.LEFT)) {
                if (onBackPressedDispatcher.hasEnabledCallbacks()) {
                    val dialogBuilder =
                        AlertDialog.Builder(this@DashboardActivity, R.style.AlertDialogBlue)
                    dialogBuilder.setTitle("Are you sure?")
                    dialogBuilder.setMessage("Do you really want to close the app?")
                    dialogBuilder.setPositiveButton("Yes") { _, _ ->
                        // close the app
                        finish()
                    }
                    // A null listener means No only closes the confirmation and leaves the app
                    // open.
                    dialogBuilder.setNegativeButton("No", null)
                    dialogBuilder.show()
                }
                return
            }
            // Reached only when the left drawer is open, so the first back press closes the drawer
            // instead of asking to quit.
            navigationHelper.closeNavigation()
        }
    }

    /**
     * A grant opens the system monitor popup. A denial does nothing, so the popup stays closed
     * until checkLocationPermission asks again.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                showSystemMonitorPopup()
            }
        }

    /**
     * Runs the base arm-state refresh, then hides a pending rate prompt when the state forbids it
     * and rebuilds cards. An alarm scrolls to the top and removes the out-of-date dialog;
     * otherwise isSystemReady decides whether that dialog is shown.
     */
    override fun refreshArmStateUi() {
        super.refreshArmStateUi()
        if (!canShowAppRate()) {
            val appRate = AppRate.with(this)
            // f is the extension property at the bottom of this file, which reads the dialog
            // handle stored in the weak map for this AppRate instance.
            val rateDialog = appRate.f
            if (rateDialog != null) {
                rateDialog.dismiss()
                // Clearing the handle removes the map entry, so a later pass does not dismiss the
                // same dialog again.
                appRate.f = null
            }
        }
        reloadCards()
        if (armState === PelreVelApi.ArmState.ALARMED) {
            scrollToTop()
            if (outOfDateDialog != null) {
                outOfDateDialog!!.dismiss()
            }
            // Cleared even when nothing was showing, so the next showOutOfDateDialog builds a
            // fresh dialog.
            outOfDateDialog = null
        } else if (isSystemReady) {
            showOutOfDateDialog()
        }
    }

    /**
     * True only on phones and only outside alarm and the entry, exit and exit-error delays. For
     * example, ARM_AWAY on a phone gives true, ENTRY_DELAY on a phone gives false, and any state
     * on a tablet gives false.
     */
    fun canShowAppRate(): Boolean {
        val state = armState
        return !ApplicationStateManager.getInstance().isTablet &&
                state !== PelreVelApi.ArmState.ALARMED &&
                state !== PelreVelApi.ArmState.EXIT_DELAY &&
                state !== PelreVelApi.ArmState.ENTRY_DELAY &&
                state !== PelreVelApi.ArmState.EXIT_ERROR_DELAY
    }

    /**
     * Consumes ApplicationStateManager.pendingMediaNotification. A doorbell ring opens the
     * doorbell screen at once. A motion event opens the clip only if its media is already known
     * locally; otherwise the notification is kept and one history request is sent, and
     * onMediaHistoryUpdatedEvent calls back here when it completes.
     */
    fun handlePendingMediaNotification() {
        // Skipped while the activity is being torn down for a configuration change, so recreation
        // does not open the viewer a second time.
        if (!isChangingConfigurations) {
            val stateManager = ApplicationStateManager.getInstance()
            val pendingMediaNotification = stateManager.pendingMediaNotification
            if (pendingMediaNotification != null) {
                if (pendingMediaNotification.isDoorbellRingEvent()) {
                    // Cleared before the launch, so a second call from onResume or onNewIntent
                    // cannot start the doorbell screen twice.
                    stateManager.pendingMediaNotification = null

                    val callId = pendingMediaNotification.cameraId
                    val localCameraIp = pendingMediaNotification.localCameraIp
                    startActivity(Intent(this, VideoDoorbellActivity::class.java).putExtra("cameraId", callId).putExtra("localCameraIp", localCameraIp))
                } else if (pendingMediaNotification.isMotionEvent()) {
                    val cameraId = pendingMediaNotification.cameraId
                    val manifestId = pendingMediaNotification.manifestId
                    // Local lookup by camera and manifest id; null means the clip is not yet in
                    // the local media store.
                    val mediaDataHolder = mediaProvider.findById(cameraId, manifestId)
                    if (mediaDataHolder != null) {
                        // Cleared as soon as the media is found. On a tablet whose camera lookup
                        // returns null, the notification is still consumed, even though nothing
                        // opens.
                        stateManager.pendingMediaNotification = null
                        if (isTablet) {
                            val camera = cameraProvider.findById(cameraId) as Camera?
                            if (camera != null) {
                                try {
                                    startActivity(VideoStateActivity.createIntent(camera, VideoMonitoringActivity::class.java, this))
                                } catch (e: Exception) {
                                    // a failed launch is ignored
                                }
                            }
                        } else {
                            // Phones open the paging viewer directly with the camera and manifest
                            // ids.
                            MobileMediaPagingActivity.start(this, cameraId, manifestId, false)
                        }
                    }

                    if (mediaDataHolder == null) {
                        // Only one history request is in flight at a time. Repeated calls while
                        // waiting reuse the stored id instead of sending another request.
                        if (pendingMediaRequestId == null) {
                            // Asks for the camera's media history with 0 and Int.MAX_VALUE as its
                            // bounds. The returned id is what the media-history success and
                            // failure handlers match on.
                            pendingMediaRequestId = ApiManager.instance
                                .requestMediaHistory(cameraId, 0, Int.MAX_VALUE)
                        }
                    }
                }
            }
        }
    }

    /**
     * Settings verification finished for a specific device: the category, view and device ids are
     * forwarded unchanged to open that device's settings.
     */
    override fun onDetachVerification(category: String, viewId: Long, deviceId: Int, deviceUuid: String?) {
        settingsEventHandler.startSettingsActivity(
            deviceId,
            category,
            viewId,
            deviceUuid
        )
    }

    /**
     * Verification finished without a device target, so the general settings screen opens.
     */
    override fun onDetachVerification() {
        settingsEventHandler.openSettingsActivity()
    }

    /**
     * Each arm-mode choice maps to one ArmState and is validated as a TAP, the same path as the
     * three handlers below.
     */
    override fun onAwaySelected() {
        startArmStateValidation(
            PelreVelApi.ArmState.ARM_AWAY,
            ClickType.TAP
        )
    }

    override fun onInstantSelected() {
        startArmStateValidation(
            PelreVelApi.ArmState.ARM_STAY_INSTANT,
            ClickType.TAP
        )
    }

    override fun onStaySelected() {
        startArmStateValidation(
            PelreVelApi.ArmState.ARM_STAY,
            ClickType.TAP
        )
    }

    override fun onOffSelected() {
        startArmStateValidation(
            PelreVelApi.ArmState.DISARM,
            ClickType.TAP
        )
    }

    /**
     * Rebuilds the tablet card grid. For example, with builders A, B, C and D, where selectBuilder
     * returns B and C is disabled in enabledPrefs, the visible list is A and D, sorted by their
     * stored order. The master container shows B, and the grid receives A and D.
     */
    fun reloadCards() {
        // Filtering and sorting run off the main thread; every view change waits for the
        // withContext(Dispatchers.Main) block below.
        launch(Dispatchers.Default) {
            val alarmBuilder: CardBuilder? = cardManager.selectBuilder()

            // The builder shown in the master container is removed from the grid list by name, so
            // it never appears twice.
            var otherBuilders: ArrayList<CardBuilder> = if (alarmBuilder != null) {
                ArrayList(cardManager.cards.filter { it.name != alarmBuilder.name })
            } else {
                ArrayList(cardManager.cards)
            }

            val subscriberServices = cardManager.subscriberServiceProvider.find()
            var visibleOtherBuilders = ArrayList<CardBuilder>()
            for (value in otherBuilders) {
                val id = value.name

                // A missing preference counts as enabled, so new cards show by default.
                if (cardManager.enabledPrefs.getBoolean(id, true)) {
                    if (value.isAvailable(subscriberServices)) {
                        visibleOtherBuilders.add(value)
                    }
                }
            }

            // only the integer entries of the order preferences carry a card position
            val cardOrderMap = LinkedHashMap<String, Int>()
            // Order preferences may hold non-integer entries; only the Int values reach the
            // comparator as card positions.
            for ((key, value) in cardManager.orderPrefs.all) {
                if (value is Int) {
                    cardOrderMap[key] = value
                }
            }
            val comparator = CardOrderComparator(cardOrderMap) as Comparator<CardBuilder?>
            val list: List<CardBuilder> = visibleOtherBuilders.sortedWith(comparator)
            withContext(Dispatchers.Main) {
                // On phones the sorted list is computed but not used, so only tablets get their
                // card views updated here.
                if (isTablet) {
                    binding.masterContainer.showCard(alarmBuilder)

                    /*
                     * insert any new cards
                     */
                    val interactiveCardContainerController = interactiveCardContainerController
                    val insert: MutableList<CardBuilder> = ArrayList<CardBuilder>()
                    // Matched by name against the cards already shown. For example, if A and D are
                    // shown and the list is A, D and E, only E is inserted.
                    for (builder in list) {
                        var found = false
                        for (person in interactiveCardContainerController.cardBuilders) {
                            if (person.name == builder.name) {
                                found = true
                                break
                            }
                        }
                        if (found) {
                            continue
                        }
                        insert.add(builder)
                    }
                    for (builder in insert) {
                        val id = builder.name
                        val card: CardView = builder.createView(interactiveCardContainerController.activity)
                        // The builder name becomes the view tag, and the removal pass below finds
                        // the view again by that tag.
                        card.setTag(id)
                        card.setCardSpec(builder.cardSpec())
                        if (interactiveCardContainerController.config != null) {
                            // span holds the full card_padding size set in onCreate, applied on
                            // all four sides of each card.
                            val padding = interactiveCardContainerController.config!!.span
                            card.setPadding(padding, padding, padding, padding)
                            // collapsed is true on screens that are not large (set in onCreate),
                            // and there the description text is shown.
                            if (interactiveCardContainerController.config!!.collapsed) {
                                card.viewCardBinding.descriptionTextView.setVisibility(View.VISIBLE)
                            } else {
                                card.viewCardBinding.descriptionTextView.setVisibility(View.GONE)
                            }
                        }
                        val container: CardContainer = interactiveCardContainerController.cardContainer
                        container.addCard(card)
                    }

                    /*
                     * clean removed cards
                     */
                    val removedBuilders = ArrayList<CardBuilder>(interactiveCardContainerController.cardBuilders)
                    for (value in list) removedBuilders.remove(value)
                    for (value in removedBuilders) {
                        val id = value.name
                        for (row in interactiveCardContainerController.cardContainer.getContainers()) {
                            val view: View? = row.findViewWithTag(id)
                            if (view != null) {
                                // Each card is paused and then destroyed before it is detached, so
                                // its lifecycle ends before it leaves the hierarchy.
                                ViewUtils.dispatchPause(view, false)
                                ViewUtils.dispatchDestroy(view, false)
                                row.removeView(view)
                            }
                        }
                    }

                    /*
                     * rearrange cards if the # of cards or the order/composition of cards changed
                     */
                    if (interactiveCardContainerController.cardBuilders.size != list.size || interactiveCardContainerController.cardBuilders != list) {
                        val cardOrder = ArrayList<String>()
                        for (value in list) {
                            cardOrder.add(value.name)
                        }
                        interactiveCardContainerController.cardContainer.cardOrder = cardOrder

                        /*
                         * only update cards when the card container is available (having measured width and height)
                         */
                        if (interactiveCardContainerController.cardContainer.getMeasuredWidth() > 0 && interactiveCardContainerController.cardContainer.getMeasuredHeight() > 0) {
                            interactiveCardContainerController.cardContainer.redistributeCards()
                        }
                    }

                    /*
                     * update the current order
                     */
                    interactiveCardContainerController.cardBuilders = list.toMutableList()
                    // Resumes the whole view tree, which also reaches cards added in this pass.
                    ViewUtils.dispatchResume(binding.rootView, true)
                }
            }
        }
    }

    /**
     * The system monitor popup only opens with fine location granted. A denial leaves it closed
     * without further prompting: the prompt pauses and resumes this screen, so a resume (automatic)
     * asks only once, while the user's long press asks each time.
     */
    fun checkLocationPermission(automatic: Boolean = false) {
        when {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                showSystemMonitorPopup()
            }
            else -> {
                if (!automatic || !locationPermissionRequested) {
                    // Set before launching, so an automatic call during the prompt's own pause and
                    // resume cycle sees the request as already made.
                    locationPermissionRequested = true
                    locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        }
    }

    /**
     * Only tablets scroll the dashboard back to the top; on phones this does nothing.
     */
    fun scrollToTop() {
        if (isTablet) {
            binding.dashboardScrollView.scrollTo(0, 0)
        }
    }

    /**
     * True only while ApplicationStateManager has a pending refresh and no alarm is active. It
     * gates the out-of-date dialog in refreshArmStateUi, onResume and onUpgradeRecommendedEvent.
     */
    val isSystemReady: Boolean
        get() = if (ApplicationStateManager.getInstance().pendingRefresh && armState !== PelreVelApi.ArmState.ALARMED) {
            true
        } else {
            false
        }

    /**
     * A non-cancelable dialog that closes only through its close button or its X icon.
     */
    fun showAboutBiometricsDialog() {

        val view = layoutInflater.inflate(R.layout.dialog_about_biometrics, null, false)
        val aboutBiometricDialogCloseButton:
                DTVButton =
            view.findViewById(R.id.aboutBiometricDialogCloseButton)
        val xCloseButton: AppCompatImageView =
            view.findViewById(R.id.aboutBiometricDialogXCloseButton)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        builder.setCancelable(false)
        builder.create()
        // Both click listeners dismiss the dialog that show() returned.
        val dialog = builder.show()
        xCloseButton.setOnClickListener {
            dialog?.dismiss()
        }
        aboutBiometricDialogCloseButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    /**
     * Returns early while a dialog is already showing, so repeated bus events or resumes never
     * stack copies.
     */
    fun showOutOfDateDialog() {
        if (outOfDateDialog?.isShowing == true) return

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.your_app_is_out_of_date))
        builder.setMessage(getString(R.string.new_version_of_app_is_available))
        builder.setPositiveButton(getString(R.string.update_the_app)) { _, _ -> }
        // Not cancelable, so the dialog stays up until its button is pressed, or until
        // refreshArmStateUi or onPause dismisses it.
        builder.setCancelable(false)

        val dialog = builder.create()
        dialog.show()

        // Stored so refreshArmStateUi and onPause can dismiss it and so the guard above sees it.
        outOfDateDialog = dialog
    }

    /**
     * The first call builds the popup: it binds its text views, measures it and centers it on
     * screen. Every call then shows it if hidden, fills the static rows and attaches the bus,
     * wifi, connection and power listeners that feed the live rows.
     */
    fun showSystemMonitorPopup() {
        if (systemMonitorPopup == null) {
            val decorView = window.decorView
            val popup = SystemMonitorPopup(this)
            // A fixed pattern with Locale.US keeps the time stamp format the same whatever the
            // device language.
            popup.dateFormat = SimpleDateFormat("HH:mm:ss '('MM-dd-yy')'", Locale.US)
            popup.elapsedTimeRunnable = popup.ElapsedTimeUpdateRunnable()
            // Fills the popup's injected members before the show step below uses its receivers and
            // providers.
            PelreVelApplication.appComponent.inject(popup)
            val systemMonitorView = View.inflate(this, R.layout.view_system_monitor_window, null)
            popup.activity = this
            popup.parentView = decorView
            val width = Math.round(resources.getDimension(R.dimen.system_monitor_window_width))
            popup.popupWindow =
                PopupWindow().apply {
                    this.width = width
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    contentView = systemMonitorView
                }
            val closeButton = systemMonitorView.findViewById<View>(R.id.closeBtn)
            popup.powerStateText =
                systemMonitorView.findViewById(R.id.batteryTextView)
            popup.pushConnectedTimeText =
                systemMonitorView.findViewById(R.id.appVersionTextView)
            popup.hppLocalStateText =
                systemMonitorView.findViewById(R.id.connectionStateView)
            popup.wifiSignalText =
                systemMonitorView.findViewById(R.id.wifiSignalStrengthTextView)
            popup.dssCountText =
                systemMonitorView.findViewById(R.id.loginInfoTextView)
            popup.connectionTypeText =
                systemMonitorView.findViewById(R.id.currentConnectionTextView)
            systemMonitorView.findViewById<TextView>(R.id.memoryInfoTextView)
            systemMonitorView.findViewById<TextView>(R.id.heapInfoTextView)
            popup.elapsedTimeText =
                systemMonitorView.findViewById(R.id.elapsedConnectionTimeTextView)
            popup.loginResponseText =
                systemMonitorView.findViewById(R.id.lastLoginResponseTextView)
            popup.dssMessageText =
                systemMonitorView.findViewById(R.id.lastDSSMessageTextView)

            popup.hppConfigText =
                systemMonitorView.findViewById(R.id.lastHPPConfigMessageTextMessage)

            popup.ibpConfigText =
                systemMonitorView.findViewById(R.id.lastIBPConfigMessageTextMessage)

            popup.globalStatusText =
                systemMonitorView.findViewById(R.id.lastGlobalStatusMessageTextView)

            popup.powerCountText =
                systemMonitorView.findViewById(R.id.lifePlayerTextView)

            // The memory and heap rows are hidden in this popup.
            systemMonitorView.findViewById<View>(R.id.memoryInfoLayout)!!.visibility = View.GONE
            systemMonitorView.findViewById<View>(R.id.heapInfoLayout)!!.visibility = View.GONE

            // Bound to the main looper, so the elapsed-time runnable updates its text on the UI
            // thread.
            popup.handler = Handler(this@DashboardActivity.mainLooper)

            closeButton!!.setOnClickListener(DisableMonitorCardClickListener(popup))

            // Measured at the exact popup width with unbounded height, giving its natural height
            // before it is shown; the vertical centering below needs that height.
            systemMonitorView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            popup.screenWidth = DisplayUtils.getScreenWidth(this)
            val screenWidth = popup.screenWidth

            popup.screenHeight = DisplayUtils.getScreenHeight(this)
            val screenHeight = popup.screenHeight

            // Centers the popup. For example, a 1280-pixel-wide screen and a 600-pixel popup give
            // posX 340, and an 800-pixel-high screen with a 500-pixel measured height gives posY
            // 150.
            popup.posX = (screenWidth - width) / 2
            popup.posY = (screenHeight - systemMonitorView.measuredHeight) / 2

            systemMonitorView.setOnTouchListener(DragTouchListener(popup))
            systemMonitorPopup = popup
        }

        // Runs on every call, including the one that just built the popup, and does nothing while
        // the popup is already showing.
        if (systemMonitorPopup?.popupWindow?.isShowing == false) {
            val popup = systemMonitorPopup
            if (popup != null) {
                // With TOP or START gravity, posX and posY act as offsets from the decor view's
                // top-left corner.
                popup.popupWindow.showAtLocation(popup.parentView, Gravity.TOP or Gravity.START, popup.posX, popup.posY)
                val endPoint = PelreVelApplication.getInstance().endPoint.endPointName + "\nPush API: V13, REST API: v13"
                popup.pushConnectedTimeText.text = "V9.5.0 (1152) - [playStore] $endPoint"
                val stateManager = ApplicationStateManager.getInstance()
                if (stateManager.isTablet) {
                    // Tablets show the uuid string resource in this row; phones show the stored
                    // username.
                    popup.dssCountText.text = popup.activity.getString(R.string.uuid)
                } else {
                    popup.dssCountText.text = CredentialManager.getInstance().username
                }
                popup.hppLocalStateText.text =
                    popup.activity.getString(R.string.hpp_local_param, stateManager.hppLocalState.toString())
                popup.refreshStatus(stateManager.messageMonitor.messageMonitorStatus)
                // The first elapsed-time update runs one second after the popup opens.
                popup.handler.postDelayed(popup.elapsedTimeRunnable, 1000L)
                // The popup becomes its own bus subscriber; onPause closes it through dismissPopup
                // when it is showing.
                BusProvider.getInstance().register(popup)
                val wifiInfoReceiver = popup.wifiInfoReceiver
                // The contains check keeps the listener list free of duplicates when the popup is
                // reopened.
                if (!wifiInfoReceiver.listeners.contains(popup)) {
                    wifiInfoReceiver.listeners.add(popup)
                }
                wifiInfoReceiver.refresh()
                popup.connectionInfoProvider.addClientListener(popup, true)
                popup.powerConnectionReceiver.addPowerStateListener(popup)
                // The native library is loaded on demand when its version string reports that it
                // is not loaded, so the row below shows a real version.
                if (LifeVideo.getVersion().contains("not loaded")) {
                    LifeVideo.loadLibrary(PelreVelApplication.getInstance())
                }
                popup.powerCountText.text = LifeVideo.getVersion()
            }
        }
    }

    /**
     * The permission-handler result. Only true triggers the microphone request, while false or
     * null does nothing.
     */
    override fun callback(isGranted: Boolean?) {
        if (isGranted == true) {
            recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * On tablets with the system monitor preference enabled, the popup opens automatically once
     * the window exists. onResume makes a similar call, and both share the one-time prompt flag.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (permanentPreferenceProvider.getBoolean(
                "system_monitor_card_enabled",
                false
            )
            && isTablet
        ) {
            checkLocationPermission(true)
        }
    }

    /**
     * Only configuration updates on tablets rebuild the cards; other camera updates are ignored
     * here.
     */
    @Subscribe
    fun onCameraUpdate(event: CamerasUpdatedEvent) {
        if (isTablet && event.isConfigUpdate) {
            reloadCards()
        }
    }

    /**
     * Forwards the current orientation to every view under the root after the framework applies
     * the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val changed = DisplayUtils.getOrientation(this)
        ViewUtils.dispatchConfigurationChanged(changed, binding.rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are ready before any
        // base-class code runs.
        PelreVelApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        LSAnalytics.getInstance().logView("Dashboard")
        // The rating prompt's counters (android-rate): showRateDialogIfMeetsConditions in onResume reads them.
        AppRate.with(this).monitor()

        // The binding must exist before setContentView and before every setup step below, all of
        // which read it.
        binding = ActivityDashboardBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val actionBar = supportActionBar
        actionBar?.hide()

        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)

        screenSaverBlocked = false

        // The controller starts with an empty builder list, so the first tablet reloadCards
        // inserts every visible card.
        interactiveCardContainerController = InteractiveCardContainerController().apply {
            cardBuilders = ArrayList<CardBuilder>(1)
            PelreVelApplication.appComponent.inject(this)
            val alarmActivity = this@DashboardActivity

            activity = alarmActivity
            val controller = this
            cardContainer = binding.cardContainer.apply {
                // The controller is the container's swap listener, so card moves reported by the
                // container reach it.
                setSwapListener(controller)
            }

        }
        binding.cardContainer.setScrollView(binding.dashboardScrollView)

        interactiveCardContainerController.run {
            // For example, a card_padding of 16.4 pixels rounds to size 16 and span 8: the
            // container gets 8 pixels of padding on the left and bottom, and each card later gets
            // 16 on every side.
            val size = resources.getDimension(R.dimen.card_padding).roundToInt()
            val span = size / 2
            config = CardContainerConfig().apply {
                this.span = size
                collapsed = !ApplicationStateManager.getInstance().isLargeScreen
            }
            cardContainer.setPadding(span, 0, 0, span)
        }

        permanentPreferenceProvider.putLong(
            "old_ian",
            ApplicationStateManager.getInstance().accountNumber
        )
        binding.dashboardScrollView.setMasterContainerView(binding.masterContainer)
        binding.dashboardScrollView.cardContainer = binding.cardContainer
        binding.dashboardScrollView.scrollArrow = binding.scrollArrow

        // Keeps the card container's header offset equal to the master container's current height.
        binding.masterContainer.viewSizeChangeListener = object : ViewSizeChangeListener {
            override fun onViewSizeChanged(width: Int, height: Int) {
                binding.cardContainer.setScrollHeaderOffset(height)
            }
        }

        val settingsBtn = findViewById<View>(R.id.settingsBtn)
        val navListView = binding.navigationListView
        val navDrawer = binding.navigationDrawer

        // Handles the settings button and drawer; it is registered on the bus in onResume.
        settingsEventHandler = SettingsEventHandler(this, settingsBtn, navDrawer, navListView)
        val currentUser = userProvider.findMyUser()
        navigationHelper = NavigationHelper(this, currentUser, binding.navigationDrawer, binding.navigationListView)

        // Large screens get a scroll arrow that pages the dashboard down by one screen.
        if (ApplicationStateManager.getInstance().isLargeScreen) {
            binding.scrollArrow.visibility = View.VISIBLE
            binding.scrollArrow.setOnClickListener {
                binding.dashboardScrollView.pageScroll(View.FOCUS_DOWN)
            }
        } else {
            binding.scrollArrow.visibility = View.GONE
        }

        // On screens that are not large, the drawer's navigation view fills the width apart from a
        // start margin.
        if (!ApplicationStateManager.getInstance().isLargeScreen) {
            val navigationLayoutParams = binding.navigationView.getLayoutParams() as ViewGroup.MarginLayoutParams
            navigationLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            MarginLayoutParamsCompat.setMarginStart(
                navigationLayoutParams,
                this.resources.getDimensionPixelSize(R.dimen.navigation_drawer_start_margin)
            )
        }

        // Shown only on tablets when the launching intent explicitly set the about-page flag.
        if (isTablet && isBiometricsEnabledDuringSetup == true) {
            showAboutBiometricsDialog()
        }

        // The prompt needs biometrics on the device, not yet enabled by the user, and both intent
        // flags explicitly false. Yes enables biometrics; Maybe later counts the prompt as shown.
        if (biometricViewModel.isBiometricsAvailableOnDevice() &&
            hasBiometricDialogShownTwice == false &&
            !biometricViewModel.isBiometricsEnabledByUser() &&
            hasCompletedSetupFlow == false
        ) {

            val view = layoutInflater.inflate(R.layout.dialog_biometric_enable, null, false)

            val biometricDialogMaybeLaterButton: Button =
                view.findViewById(R.id.biometricDialogMaybeLaterButton)
            val biometricDialogMessage: TextView = view.findViewById(R.id.biometricDialogMessage)
            val biometricDialogTitle: TextView = view.findViewById(R.id.biometricDialogTitle)
            val biometricDialogYesButton: Button = view.findViewById(R.id.biometricDialogYesButton)

            val builder = AlertDialog.Builder(this, R.style.BiometricAlertDialog)
            builder.setView(view)
            builder.setCancelable(false)
            builder.create()
            val dialog = builder.show()
            biometricDialogYesButton.setOnClickListener(BiometricDialogClickListener(dialog, this, 0))
            biometricDialogMaybeLaterButton.setOnClickListener(BiometricDialogClickListener(dialog, this, 1))
        }

        val extras = intent.extras
        if (extras != null) {
            // A missing key reads as false, so the toast only appears when the caller asked for
            // it.
            if (extras.getBoolean("should_show_password_reset_successful")) {
                ToastHelper.showSuccessResource(
                    R.string.reset_password_success
                )
            }
        }

        // On Android 13 and later, a missing notification permission triggers the runtime request.
        // Below 13, a disabled push manager brings up the registration prompt directly. With the
        // permission already granted on 13 or later, neither runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && !SystemUtils.hasPermission(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !PushNotificationManager.instance
                .isEnabled()
        ) {
            val deviceRegistrationDialogBuilder = AlertDialog.Builder(this)
            deviceRegistrationDialogBuilder.setTitle(R.string.device_registration_prompt_title)
            deviceRegistrationDialogBuilder.setMessage(R.string.device_registration_prompt_desc)
            deviceRegistrationDialogBuilder.setOnDismissListener { launchRegisteredDeviceDialog() }
            deviceRegistrationDialogBuilder.setPositiveButton(R.string.yes_cap) { _, _ -> launchRegisteredDeviceDialog() }
            deviceRegistrationDialogBuilder.setNegativeButton(R.string.no_cap) { _, _ -> PelreVelApplication.getInstance().disableGCM() }
            deviceRegistrationDialogBuilder.setCancelable(false)
            val dialog = deviceRegistrationDialogBuilder.create()
            dialog.show()

            // Stored so launchRegisteredDeviceDialog acts once for this prompt and onPause can
            // dismiss it.
            deviceRegistrationDialog = dialog
        }
    }

    /**
     * Runs when the registration prompt is answered yes and again when it closes. Only the first
     * call of a prompt acts: unless the prompt was declined (disableGCM), push is enabled for the
     * current user and the FCM token is registered.
     */
    private fun launchRegisteredDeviceDialog() {
        if (deviceRegistrationDialog == null) return
        deviceRegistrationDialog = null
        val application = PelreVelApplication.getInstance()
        if (application.gcmDisabled) {
            // Resetting the flag means a decline affects only this prompt and not a later one.
            application.gcmDisabled = false
            return
        }
        PushNotificationManager.setDefaultEnabled(true)
        PushNotificationManager.enableForCurrentUser()
        PushNotificationManager.setNewFcmToken(PelreVelFirebaseMessagingService.getToken())
    }

    /**
     * The base class asks this before starting the screen saver.
     */
    override fun canStartScreenSaver(): Boolean {
        return backPressEnabled
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown and sends destroy to every view under the root, including
        // the cards.
        ViewUtils.dispatchDestroy(binding.rootView, true)
    }

    /**
     * Only camera and home-automation device changes affect the card set, and only tablets rebuild
     * it.
     */
    @Subscribe
    fun onDeviceDeletedEvent(event: DeviceDeletedEvent) {
        if (isTablet) {
            val deviceType = event.deviceType
            if (deviceType === DeviceType.CAMERA || deviceType === DeviceType.HADEVICE) {
                reloadCards()
            }
        }
    }

    /**
     * Refreshes the drawer's user header and its list of locations from the local providers.
     */
    @Subscribe
    fun onGetLocationsSuccessEvent(resultsEvent: GetLocationsSuccessEvent?) {
        val currentUserFromMyUser: User? = userProvider.findMyUser()
        currentUserFromMyUser?.let { navigationHelper.updateUser(it) }
        val locations: List<SiteProfile> = navigationHelper.siteProfileProvider.findAll()
        val adapter = navigationHelper.userAdapter
        adapter.locations = locations
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onMediaHistoryFailedEvent(event: MediaHistoryFailedEvent) {
        // A failure clears the request id but keeps the pending notification, so a later
        // handlePendingMediaNotification sends a new request.
        if (event.requestId == pendingMediaRequestId) {
            pendingMediaRequestId = null
            ToastHelper.showError(getString(R.string.failed_to_load_media))
        }
    }

    @Subscribe
    fun onMediaHistoryUpdatedEvent(event: MediaHistoryUpdatedEvent) {
        if (event.requestId == pendingMediaRequestId) {
            pendingMediaRequestId = null
            // Retries with the fetched history. The notification is then cleared whether or not
            // the clip was found, so a still-missing clip is dropped instead of requested again.
            handlePendingMediaNotification()
            ApplicationStateManager.getInstance().pendingMediaNotification = null
        }
    }

    /**
     * Mirrors onDeviceDeletedEvent: on tablets, new cameras and home-automation devices rebuild
     * the cards.
     */
    @Subscribe
    fun onNewDeviceAvailableEvent(event: NewDeviceAvailableEvent) {
        if (isTablet) {
            val deviceType = event.deviceType
            if (deviceType === DeviceType.CAMERA || deviceType === DeviceType.HADEVICE) {
                reloadCards()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets later reads, such as the idle extra checked in
        // onResume, see the new extras.
        setIntent(intent)
        handlePendingMediaNotification()
    }

    /**
     * Undoes what onResume set up and closes every window this screen can have open, so none
     * outlive the visible activity.
     */
    override fun onPause() {
        super.onPause()
        BusProvider.post(StopPlayerEvent())
        val popup = systemMonitorPopup
        if (popup != null && popup.popupWindow.isShowing()) {
            // Only a popup that is actually showing is dismissed; a built but hidden popup is left
            // as it is.
            systemMonitorPopup?.dismissPopup()
        }
        val appRate = AppRate.with(this)
        val rateDialog = appRate.f
        if (rateDialog != null) {
            rateDialog.dismiss()
            appRate.f = null
        }
        // Mirrors the registration in onResume. The handler's offline dialog is closed and dropped
        // with it.
        BusProvider.getInstance().unregister(settingsEventHandler)
        settingsEventHandler.offlineDialog?.dismiss()
        settingsEventHandler.offlineDialog = null
        BusProvider.getInstance().unregister(this)
        ViewUtils.dispatchPause(binding.rootView, true)
        if (outOfDateDialog != null) {
            outOfDateDialog!!.dismiss()
        }
        outOfDateDialog = null
        // Dismissing here fires the prompt's dismiss listener while the field is still set, so
        // launchRegisteredDeviceDialog still runs once before the field is cleared.
        if (deviceRegistrationDialog != null) {
            deviceRegistrationDialog!!.dismiss()
        }
        deviceRegistrationDialog = null
    }

    /**
     * Rebuilds the drawer header from the stored user so the new photo shows.
     */
    @Subscribe
    fun onProfilePhotoUpdatedEvent(profilePhotoUpdatedEvent: ProfilePhotoUpdatedEvent?) {
        val currentUserFromMyUser: User? = userProvider.findMyUser()
        currentUserFromMyUser?.let { navigationHelper.updateUser(it) }
    }

    override fun onResume() {
        super.onResume()

        // Automatic system monitor check on every resume when the preference is on; the shared
        // flag limits it to one prompt.
        if (isResumed && permanentPreferenceProvider.getBoolean(
                "system_monitor_card_enabled",
                false
            )
        ) {
            checkLocationPermission(true)
        }

        BusProvider.getInstance().register(settingsEventHandler)
        BusProvider.getInstance().register(this)
        val credentialManager = CredentialManager.getInstance()
        // Cards are rebuilt either way. Without valid S3 credentials, the rebuild waits for the
        // credentials request to return, whether it succeeds or fails.
        if (credentialManager.hasValidS3Credentials()) {
            reloadCards()
        } else {
            S30CredentialsRequest().execute(object :
                RestRequest.RequestResult<S30CredentialsResponse?> {
                override fun onFail(statusCode: Int, errorMessage: String) {
                    reloadCards()
                }

                override fun onSuccess(response: S30CredentialsResponse?) {
                    // A null response leaves s3Credentials null, and the cards are still reloaded.
                    credentialManager.s3Credentials = response?.s3Credentials
                    reloadCards()
                }
            })
        }
        ViewUtils.dispatchResume(binding.rootView, true)
        // The extra is removed after use, so the scroll to the top happens once per idle intent.
        if (intent.getBooleanExtra("ExtraSystemInIdle", false)) {
            intent.removeExtra("ExtraSystemInIdle")
            scrollToTop()
        }
        if (!isChangingConfigurations) {
            handlePendingMediaNotification()
        }
        // The out-of-date dialog takes precedence; the rate prompt is only considered when the
        // system is not ready.
        if (isSystemReady) {
            showOutOfDateDialog()
        } else if (canShowAppRate()) {
            AppRate.showRateDialogIfMeetsConditions(this)
        }

        // The drawer's user and locations are refreshed on each resume, the same as in
        // onGetLocationsSuccessEvent.
        var currentUserFromMyUser: User? = userProvider.findMyUser()
        currentUserFromMyUser?.let { navigationHelper.updateUser(it) }
        val locations: List<SiteProfile> = navigationHelper.siteProfileProvider.findAll()
        val adapter = navigationHelper.userAdapter
        adapter.locations = locations
        adapter.notifyDataSetChanged()
    }

    /**
     * Tablets return to the top of the dashboard when the screen saver starts.
     */
    @Subscribe
    fun onScreenSaverLaunch(event: ScreenSaverLaunchEvent?) {
        if (isTablet) {
            scrollToTop()
        }
    }

    override fun onStop() {
        super.onStop()
        // Sends stop to every view under the root after the base class stops.
        ViewUtils.dispatchStop(
            binding.rootView
        )
    }

    /**
     * Subscriber services decide which cards are available, so tablets rebuild the grid when they
     * change.
     */
    @Subscribe
    fun onSubscriberServiceUpdate(event: SubscriberServiceUpdatedEvent?) {
        if (isTablet) {
            reloadCards()
        }
    }

    /**
     * Tablets scroll back to the top when the system reports idle.
     */
    @Subscribe
    fun onSystemAtIdle(event: SystemAtIdleEvent?) {
        if (isTablet) {
            scrollToTop()
        }
    }

    /**
     * Shows the out-of-date dialog only when isSystemReady allows it; otherwise the event is
     * dropped.
     */
    @Subscribe
    fun onUpgradeRecommendedEvent(event: AppUpgradeRecommendedEvent?) {
        if (isSystemReady) {
            showOutOfDateDialog()
        }
    }

    /**
     * Refreshes the drawer header from the stored user after a user update.
     */
    @Subscribe
    fun onUserUpdatedEvent(userUpdatedEvent: UserUpdatedEvent?) {
        val currentUserFromMyUser: User? = userProvider.findMyUser()
        currentUserFromMyUser?.let { navigationHelper.updateUser(it) }
    }

    companion object {
        const val TAG = "DashboardActivity"
    }
}

/**
 * The rating dialog that AppRate shows. The served android-rate 1.0.1 keeps no handle of the
 * dialog it shows (the build this code came from read it from a field), so the handle is kept
 * here, per AppRate instance, and is null while no dialog is known.
 */
private val rateDialogs = WeakHashMap<AppRate, Dialog>()

/**
 * Reads and writes the weak map. The map holds each AppRate key weakly, so an entry goes away once
 * its AppRate instance is no longer reachable.
 */
private var AppRate.f: Dialog?
    get() = rateDialogs[this]
    set(value) {
        // Null removes the entry instead of storing it, so reading returns null both after
        // clearing and when nothing was ever stored.
        if (value == null) rateDialogs.remove(this) else rateDialogs[this] = value
    }
