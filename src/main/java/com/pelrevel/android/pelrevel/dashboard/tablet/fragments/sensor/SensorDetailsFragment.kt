/*
 * Shows and edits the settings of one sensor, chosen by the "id" argument. onViewCreated builds an
 * update view model and a delete view model for that id. The update view model sets up the widgets
 * and reports changes through propertyChange, which pushes the new value into the matching widget
 * and then recomputes visibility. The delete view model is bound only between onResume and
 * onPause, and reports back through the onDelete callbacks. Saving runs through saveData, which
 * shows progress through saveSettingsController; the progress is hidden when a status-update or
 * config-failed event arrives on the bus, which this fragment listens to only while resumed.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor

import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentSensorDetailsBinding
import com.pelrevel.android.pelrevel.events.SensorStatusUpdateEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.extensions.withClickableSpan
import com.pelrevel.android.pelrevel.extensions.isNameValid
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.span
import com.pelrevel.android.pelrevel.helpers.BrowserHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DeleteViewModelProgressListener
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.android.pelrevel.utils.SaveSettingsController
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import javax.inject.Inject
import android.text.SpannableString
import com.pelrevel.android.pelrevel.events.FinishEvent

class SensorDetailsFragment : SettingsFragment(), PropertyChangeListener,
    DeleteViewModelProgressListener, NavBarSaveContract {

    /**
     * Set by the app component injection in onCreate. Like the other lateinit fields, reading it
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sensorProvider: SensorProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    /**
     * Inflated from the fragment's own layoutInflater rather than the inflater passed to
     * onCreateView, which only returns the root.
     */
    private val binding by lifecycleViewBinding { FragmentSensorDetailsBinding.inflate(layoutInflater) }

    /**
     * Both view models are created in onViewCreated. onResume always runs after that, so onResume
     * and onPause can use the delete model without a check.
     */
    private lateinit var sensorUpdateViewModel: SensorUpdateViewModel
    private lateinit var sensorDeleteViewModel: SensorDeleteViewModel

    /**
     * Built in onCreate. It gets the host's navigation bar, which is null if the activity has no
     * view with that id at that point.
     */
    private lateinit var saveSettingsController: SaveSettingsController
    var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before anything reads the @Inject fields.
        PelreVelApplication.getAppComponent().inject(this)
        saveSettingsController = SaveSettingsController(
            requireActivity(),
            null,
            activity?.findViewById<SBNavigationBar>(R.id.navigation_bar)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host activity is not a BaseActivity.
        val baseActivity = activity as BaseActivity
        // Both models read the same id. If there are no arguments, or no "id" key, both get 0L.
        sensorUpdateViewModel = SensorUpdateViewModel(
            baseActivity, arguments?.getLong("id", 0L) ?: 0L, this
        )
        sensorDeleteViewModel = SensorDeleteViewModel(
            arguments?.getLong("id", 0L) ?: 0L, this
        )

        binding.run {
            // Reads sensorTypeName from the update model, so it has to run after the model is
            // assigned above.
            updateTitle()
            sensorUpdateViewModel.setupPlacementGroup(placementGroup)
            val context = root.context
            val regularTypeface = FontManager.getRegularTypeface(context)
            val learnMoreString = getString(R.string.learn_more_about_window_door_sensors)
            val sensorPlacementDescription = getString(
                R.string.sensor_placement_description,
                learnMoreString
            )

            // The plain string is the fallback when no activity is attached. In that case the text
            // keeps no link or style spans.
            var placementText: CharSequence = sensorPlacementDescription
            activity?.let {
                // Makes the learnMoreString part of the description clickable. A tap opens the
                // help URL, with the activity from let as the context.
                val spannable: SpannableString = sensorPlacementDescription.withClickableSpan(
                    learnMoreString
                ){
                    BrowserHelper.openUrl(it, getString(R.string.general_help_url_byod), false)
                }

                // Applies the regular typeface's style to the same substring. INCLUSIVE_INCLUSIVE
                // extends the span over text inserted at either edge.
                spannable.span(learnMoreString) {
                    span = StyleSpan(regularTypeface.style)
                    flags = Spanned.SPAN_INCLUSIVE_INCLUSIVE
                }
                placementText = spannable
            }

            // Without LinkMovementMethod, the TextView does not pass taps to the clickable span.
            textSensorPlacementDescription.movementMethod = LinkMovementMethod.getInstance()
            textSensorPlacementDescription.setText(placementText, TextView.BufferType.SPANNABLE)
            sensorUpdateViewModel.setupMonitoredStayConvenienceGroup(monitoredStayConvenienceGroup)
            sensorUpdateViewModel.setupName(sensorNameText)
            // The binding exposes saveButton as nullable, hence the ?. call.
            saveButton?.setOnClickListener(SensorDetailsClickListener(this@SensorDetailsFragment, 1))
        }

        // Runs after the view models and the basic widgets are set up. It is also called again for
        // each "placement" change.
        setupSensorSettings()
    }

    /**
     * Undoes onResume. Bus events and delete-model binding are active only while the fragment is
     * resumed, and each registration is matched by one unregistration.
     */
    override fun onPause() {
        super.onPause()
        sensorDeleteViewModel.stopBinding()
        BusProvider.instance.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        sensorDeleteViewModel.startBinding()
        BusProvider.instance.register(this)
    }

    override fun showOnTablet(): Boolean {
        return false
    }

    override fun shouldShowHelp(): Boolean {
        return false
    }

    override fun canSave(): Boolean {
        return true
    }

    /**
     * Builds all per-type settings widgets from the update model, then applies visibility. Because
     * propertyChange calls it again on "placement", each call re-attaches the listeners.
     */
    private fun setupSensorSettings() {
        binding.run {
            val sensorName = sensorUpdateViewModel.sensorTypeName
            // Compares the model's display name with localized strings. For example, a name equal
            // to R.string.window_sensor picks the door/window body, and any name that is neither
            // door, window nor motion falls to the flood/temp body.
            val soundBody = if (sensorName == getString(R.string.door_sensor) ||
                sensorName ==  getString(R.string.window_sensor)
            ) {
                getString(R.string.door_window_sensor_sound_type_body)
            } else if (sensorName == getString(R.string.motion_sensor)) {
                getString(R.string.motion_sensor_sound_type_body)
            } else {
                getString(R.string.flood_temp_sensor_sound_type_body)
            }

            soundTypeContainer.soundTypeBody.text = soundBody

            sensorUpdateViewModel.run {
                advancedSettingsLabel.setOnClickListener(
                    createVisibilityToggleOnClickListener(
                        advancedSettingsIndicator,
                        advancedSettingsGroup,
                        scroller
                    )
                )
                setupChimeEnabledSwitch(chimeEnabledSwitch.root)

                // Flood sensors get the flood variant of the courtesy call switch, plus a click
                // listener on the rule title. All other types get the plain courtesy call setup.
                if (SensorTypeHelper.getInstance().isFloodSensor(getType())) {
                    setupFloodCourtesyCallSwitch(courtesyCallSwitch.root)
                    ruleInfoContainer.ruleTitle.setOnClickListener(
                        SensorDetailsClickListener(this@SensorDetailsFragment, 0)
                    )
                } else {
                    setupCourtesyCallSwitch(courtesyCallSwitch.root)
                }

                setupLocalAlarmSwitch(localAlarmSwitch.root)
                setupFireVerificationSwitch(fireAlarmVerification.root)
                setupSwingBypassSwitch(swingerBypass.root)
                setupAbortWindowSwitch(abortWindow.root)
                setupCrossZoneSwitch(crossZone.root)
                setupEntryDelaySpinner(entryDelaySpinner)
                setupFireGasSpinner(fireGasSensorType)
                setupEnvironmentalSpinner(environmentalSensorType)
                setupConvenienceSoundSpinner(
                    soundTypeContainer.convenienceSoundType,
                    chimeEnabledSwitch.root,
                    localAlarmSwitch.root
                )

                // Called here and again at the end of updateVisibility, so it runs after the
                // label's visibility is set there.
                setupAdvancedSettingsBySensorType(
                    advancedSettingsGroup,
                    advancedSettingsLabel,
                    advancedSettingsDivider.root
                )
            }

            // The delete button is bound only on V3 or higher. updateVisibility hides it
            // otherwise.
            if (ApplicationStateManager.getSharedInstance().isV3OrHigher) {
                sensorDeleteViewModel.bindDeleteBtn(deleteButton)
            }

            // Runs last because it copies visibilities that the setup calls above have just set on
            // the inner widgets.
            updateVisibility()
        }
    }

    /**
     * Does nothing if the host is not a MobileSettingsActivity or its binding is null.
     */
    private fun updateTitle() {
        (activity as? MobileSettingsActivity)?.binding?.apply {
            navigationBar.setTitle(sensorUpdateViewModel.sensorTypeName)
        }
    }

    /**
     * Recomputes which rows show for the current sensor type. It runs after setupSensorSettings
     * and after every property change.
     */
    private fun updateVisibility() {
        binding.run {
            sensorUpdateViewModel.run {
                chimeEnabledSwitch.root.visibility =
                    if (SensorTypeHelper.getInstance().isChimeSupported(getType())) View.VISIBLE else View.GONE
                if (SensorTypeHelper.getInstance().isFloodSensor(getType())) {
                    // The flood courtesy switch is set up again on every visibility pass, not only
                    // in setupSensorSettings.
                    setupFloodCourtesyCallSwitch(courtesyCallSwitch.root)
                    courtesyCallSwitch.root.visibility =
                        if (SensorTypeHelper.getInstance().isFloodSensor(
                                sensorUpdateViewModel.getType()
                            )
                        ) View.VISIBLE else View.GONE
                    // The rule info row shows only for flood sensors. It matches the rule-title
                    // listener that setupSensorSettings attaches only for that type.
                    ruleInfoContainer.root.visibility = View.VISIBLE
                } else {
                    courtesyCallSwitch.root.visibility =
                        if (SensorTypeHelper.getInstance().isCourtesyCallSupported(
                                sensorUpdateViewModel.getType()
                            )
                        ) View.VISIBLE else View.GONE
                    ruleInfoContainer.root.visibility = View.GONE
                }

                // Flood sensors have no advanced-settings label; every other type shows it.
                advancedSettingsLabel.run {
                    visibility = if (SensorTypeHelper.getInstance()
                            .isFloodSensor(sensorUpdateViewModel.getType())
                    ) View.GONE else View.VISIBLE
                }

                // Local alarm support depends on both the type and the convenience flag, so a
                // "convenience" change can show or hide this row.
                localAlarmSwitch.root.run {
                    visibility = if (SensorTypeHelper.getInstance().isLocalAlarmSupported(
                            sensorUpdateViewModel.getType(),
                            sensorUpdateViewModel.isConvenience
                        )
                    ) View.VISIBLE else View.GONE
                }

                fireAlarmVerification.root.run {
                    visibility = if (SensorTypeHelper.isSirenSensorType(
                            sensorUpdateViewModel.getType()
                        )
                    ) View.VISIBLE else View.GONE
                }

                // Each container copies the visibility of the widget inside it, which the view
                // model set. For example, if entryDelaySpinner is GONE, entryDelayContainer
                // becomes GONE too.
                placementContainer.visibility = placementGroup.visibility
                monitoredStayConvenienceContainer.visibility =
                    monitoredStayConvenienceGroup.visibility
                entryDelayContainer.visibility = entryDelaySpinner.visibility
                environmentalSensorTypeContainer.visibility =
                    environmentalSensorType.visibility
                fireGasSensorTypeContainer.visibility = fireGasSensorType.visibility
                soundTypeContainer.root.visibility = soundTypeContainer.convenienceSoundType.visibility
                setupAdvancedSettingsBySensorType(
                    advancedSettingsGroup,
                    advancedSettingsLabel,
                    advancedSettingsDivider.root
                )

                // Matches the V3 check in setupSensorSettings, so an unbound delete button never
                // shows.
                deleteButton.visibility =
                    if (ApplicationStateManager.getSharedInstance().isV3OrHigher) View.VISIBLE else View.GONE
            }
        }
    }

    override fun isDataModified(): Boolean {
        return sensorUpdateViewModel.isSensorModified()
    }

    /**
     * FinishEvent is posted only while resumed. A delete that completes after onPause posts
     * nothing.
     */
    override fun onDeleteCompleted() {
        if (isResumed) {
            BusProvider.instance.post(FinishEvent())
        }
    }

    /**
     * Reverses onDeleteStarted: it re-enables the view, shows the delete button again and hides
     * the title progress.
     */
    override fun onDeleteFailed(errorText: String?) {
        val view = this.view
        ViewUtils.setViewEnabled(view, true)
        binding.deleteButton.visibility = View.VISIBLE
        // findViewById returns null when the layout has no titleLoadingProgress, hence the null
        // check.
        val titleLoadingProgress =
            binding.root.findViewById<ProgressBar>(R.id.titleLoadingProgress)

        if (titleLoadingProgress != null) {
            titleLoadingProgress.visibility = View.GONE
        }

        // While this fragment is registered on the bus, it also receives this event in
        // onSetConfigFailedEvent, which hides the save progress.
        BusProvider.instance.post(SetConfigFailedEvent(errorText))
    }

    override fun onDeleteStarted() {
        val view = this.view
        ViewUtils.setViewEnabled(view, false)
        binding.deleteButton.visibility = View.GONE
        val titleLoadingProgress =
            binding.root.findViewById<ProgressBar>(R.id.titleLoadingProgress)

        if (titleLoadingProgress != null) {
            titleLoadingProgress.visibility = View.VISIBLE
        }
    }

    /**
     * Ends the wait started in saveData. It is ignored when the fragment is not resumed.
     */
    @Subscribe
    fun onSensorStatusUpdateEvent(response: SensorStatusUpdateEvent) {
        if (isResumed) {
            saveSettingsController.hideProgress()
        }
    }

    @Subscribe
    fun onSetConfigFailedEvent(event: SetConfigFailedEvent) {
        if (isResumed) {
            saveSettingsController.hideProgress()
        }
    }

    /**
     * The update model reports changes by property name. Boolean properties are cast directly, so
     * a value of another type throws. "entryDelay" passes the raw value through. A name not listed
     * here changes no widget but still leads to updateVisibility.
     */
    override fun propertyChange(evt: PropertyChangeEvent) {
        binding.run {
            when (evt.propertyName) {
                "chimeEnabled" -> sensorUpdateViewModel.setSwitchChecked(
                    chimeEnabledSwitch.root,
                    evt.newValue as Boolean
                )

                "placement" -> {
                    // A placement change can change the type name and the set of settings, so the
                    // title and all widgets are rebuilt.
                    updateTitle()
                    setupSensorSettings()
                }

                "convenience" -> sensorUpdateViewModel.setupConvenienceSoundSpinner(
                    soundTypeContainer.convenienceSoundType,
                    chimeEnabledSwitch.root,
                    localAlarmSwitch.root
                )

                "localAlarm" -> sensorUpdateViewModel.setSwitchChecked(
                    localAlarmSwitch.root,
                    evt.newValue as Boolean
                )

                "fireVerify" -> sensorUpdateViewModel.setSwitchChecked(
                    fireAlarmVerification.root,
                    evt.newValue as Boolean
                )

                "swingBypass" -> sensorUpdateViewModel.setSwitchChecked(
                    swingerBypass.root,
                    evt.newValue as Boolean
                )

                "dialerDelay" -> sensorUpdateViewModel.setSwitchChecked(
                    abortWindow.root,
                    evt.newValue as Boolean
                )

                "courtesyCall" -> sensorUpdateViewModel.setSwitchChecked(
                    courtesyCallSwitch.root,
                    evt.newValue as Boolean
                )

                "entryDelay" -> sensorUpdateViewModel.setSpinnerSelectionBypassListener(
                    entryDelaySpinner,
                    evt.newValue
                )

                "crossZone" -> sensorUpdateViewModel.setSwitchChecked(
                    crossZone.root,
                    evt.newValue as Boolean
                )
            }

            // Runs after every event, matched or not.
            updateVisibility()
        }
    }

    override fun saveButtonEnabled(): Boolean {
        return true
    }

    /**
     * Does nothing unless resumed. An unmodified sensor gets a "no changes" toast. A modified one
     * with an invalid name returns here without showing progress or calling update.
     */
    override fun saveData() {
        if (isResumed) {
            ViewUtils.hideKeyboard(binding.sensorNameText)
            if (isDataModified()) {
                if (!sensorUpdateViewModel.name.isNameValid()) {
                    return
                }

                // Progress is shown before update() starts. It is hidden by
                // onSensorStatusUpdateEvent or onSetConfigFailedEvent.
                saveSettingsController.showWaitProgress()
                sensorUpdateViewModel.update()
            } else {
                ToastHelper.showToast(R.string.no_changes)
            }
        }
    }

    companion object
}
