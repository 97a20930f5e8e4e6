/*
 * Builds the system settings page and decides whether its edits differ from the stored settings.
 * onCreate injects the settings provider. onCreateView creates the update view model, hands it
 * each spinner, switch and text field to set up, and shows Save and Cancel only on large screens.
 * propertyChange copies each named incoming value into its matching view. saveData sends the view
 * model's values through update only when isDataModified finds a difference from the provider's
 * stored settings; these calls need onCreate and onCreateView to have run first.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV2UpdateViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentSystemV2SettingsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.Objects
import javax.inject.Inject

class SystemSettingsV2Fragment : Fragment(), PropertyChangeListener, NavBarSaveContract {
    /**
     * Assigned only in onCreateView, so propertyChange, isDataModified and saveData throw
     * UninitializedPropertyAccessException if they run before the view is created.
     */
    lateinit var systemSettingsV2UpdateViewModel: SystemSettingsV2UpdateViewModel

    /**
     * Filled by the app component in onCreate; its find() result is the baseline that
     * isDataModified compares against.
     */
    @Inject
    lateinit var systemSettingsProvider: SystemCommonProvider

    /**
     * Read when the fragment is constructed, so PelreVelApplication.instance must already be set
     * by then.
     */
    private val appContext: Context = PelreVelApplication.instance.applicationContext

    /**
     * Inflated with the fragment's own layoutInflater, not the inflater passed to onCreateView.
     */
    private val binding by lifecycleViewBinding { FragmentSystemV2SettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any read of systemSettingsProvider, which happens through
        // isDataModified.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {

        // The model is stored before the setup calls, and each call receives the root view of one
        // included layout, or the edit text itself for the two text fields.
        with(SystemSettingsV2UpdateViewModel(this)) {
            systemSettingsV2UpdateViewModel = this
            setupAbortWindowSpinner(binding.abortWindow.root)
            setupAutoStaySwitch(binding.autoStaySwitch.root)
            setupCelsiusSpinner(binding.isCelsiusSpinner.root)
            setupExitDelaySpinner(binding.exitDelaySpinner.root)
            setupOneTouchSwitch(binding.oneTouchSwitch.root)
            setupRemoteArmingSwitch(binding.remoteArmingSwitch.root)
            setupCallWaitingCode(binding.callWaitingCodeEdittext)
            setupPhoneLineSwitch(binding.noPhoneLineSwitch.root)
            setupSwingerBypassSwitch(binding.swingerBypassSwitch.root)
            setupPreDialDigits(binding.externalLineEdittext)
            setupScrollView(binding.scrollView)
        }

        // Text comes from the application context read when the fragment was constructed, not from
        // the hosting activity.
        binding.oneTouchSwitch.settingsSwitch.contentDescription = appContext.getString(R.string.one_touch_switch_desc)
        binding.remoteArmingSwitch.settingsSwitch.contentDescription = appContext.getString(R.string.remote_arming_switch_desc)
        binding.autoStaySwitch.settingsSwitch.contentDescription = appContext.getString(R.string.auto_stay_switch_desc)
        binding.swingerBypassSwitch.settingsSwitch.contentDescription = appContext.getString(R.string.system_singer_switch_desc)

        // Save and cancel buttons are shown only on large screens, where the navigation bar has no Save for this
        // page. Both close the page; Save sends the changes first.
        if (ApplicationStateManager.getInstance().isLargeScreen) {
            binding.saveButtonLayout.visibility = View.VISIBLE
            binding.cancelButton.setOnClickListener { cancelButtonClicked() }
            binding.saveButton.setOnClickListener { saveButtonClicked() }
        } else {
            binding.saveButtonLayout.visibility = View.GONE
        }

        return binding.root
    }

    /** The settings screen that shows this page as its detail. */
    private val mainActivity get() = requireActivity() as SettingsActivity

    private fun saveButtonClicked() {
        saveData()
        mainActivity.popBackStack()
    }

    private fun cancelButtonClicked() {
        mainActivity.popBackStack()
    }

    override fun canSave() = true

    /**
     * Compares every edited value in the view model with the stored settings and returns true as
     * soon as one pair differs.
     */
    override fun isDataModified(): Boolean {
        var hasChanged = false

        systemSettingsProvider.find()?.let { systemSettingsCommon ->
            hasChanged =
                systemSettingsCommon.exitDelay != systemSettingsV2UpdateViewModel.exitDelay ||
                        systemSettingsCommon.isOneTouchArming != systemSettingsV2UpdateViewModel.isOneTouchArmingEnabled ||
                        systemSettingsCommon.isRemoteExitDelay != systemSettingsV2UpdateViewModel.isRemoteArmingEnabled ||
                        systemSettingsCommon.isAutoArmedStay != systemSettingsV2UpdateViewModel.isAutoStayEnabled ||
                        systemSettingsCommon.dialDelay != systemSettingsV2UpdateViewModel.abortWindowTime ||
                        systemSettingsCommon.isCelsius != systemSettingsV2UpdateViewModel.isCelsius ||
                        systemSettingsCommon.isNoPhoneLine == systemSettingsV2UpdateViewModel.isPhoneLineEnabled ||
                        systemSettingsCommon.isSwingerBypassEnabled != systemSettingsV2UpdateViewModel.isSwingerBypassEnabled ||
                        systemSettingsCommon.callWaitingDefeat != systemSettingsV2UpdateViewModel.callWaitingDefeat ||
                        systemSettingsCommon.preDialDigit != systemSettingsV2UpdateViewModel.preDialDigits
        } ?: run {
            // With no stored settings the page is reported as modified, so saveData still calls
            // update.
            hasChanged = true
        }

        return hasChanged
    }

    /**
     * Only the property names below are handled; any other name is logged at most and otherwise
     * ignored.
     */
    override fun propertyChange(event: PropertyChangeEvent) {
        // The message string is only built when the log level is DEBUG or lower.
        if (Logging.LOG_LEVEL <= android.util.Log.DEBUG) {
            Logging.d(
                String.format(
                    "Old value: %s New Value: %s property name: %s",
                    Objects.toString(event.oldValue),
                    Objects.toString(event.newValue),
                    event.propertyName
                )
            )
        }

        when (event.propertyName) {
            "ExitDelay" -> {
                systemSettingsV2UpdateViewModel.setSpinnerSelection(binding.exitDelaySpinner.root, event.newValue)
            }
            "OneTouchArming" -> {
                // The Boolean casts in these branches throw if newValue is null or not a Boolean.
                systemSettingsV2UpdateViewModel.setSwitchChecked(binding.oneTouchSwitch.root, event.newValue as Boolean)
            }
            "RemoteArming" -> {
                systemSettingsV2UpdateViewModel.setSwitchChecked(binding.remoteArmingSwitch.root, event.newValue as Boolean)
            }
            "AutoArmedStay" -> {
                systemSettingsV2UpdateViewModel.setSwitchChecked(binding.autoStaySwitch.root, event.newValue as Boolean)
            }
            "AbortWindowTime" -> {
                systemSettingsV2UpdateViewModel.setSpinnerSelection(binding.abortWindow.root, event.newValue)
            }
            "IsCelsius" -> {
                systemSettingsV2UpdateViewModel.setSpinnerSelection(binding.isCelsiusSpinner.root, event.newValue)
            }
            "PhoneLine" -> {
                systemSettingsV2UpdateViewModel.setSwitchChecked(binding.noPhoneLineSwitch.root, event.newValue as Boolean)
            }
            "CallWaitingDefeat" -> {
                // A null newValue shows as the text "null" here and in the pre-dial field, because
                // Kotlin's toString on a null reference returns that word.
                binding.callWaitingCodeEdittext.setText(event.newValue.toString())
            }
            "PredialDigits" -> {
                binding.externalLineEdittext.setText(event.newValue.toString())
            }
        }
    }

    override fun saveButtonEnabled() = true

    override fun saveData() {
        // The keyboard is dismissed on every save, even when nothing is sent.
        ViewUtils.hideKeyboard(binding.callWaitingCodeEdittext)
        if (isDataModified()) {
            systemSettingsV2UpdateViewModel.update()
        }
    }

    override fun shouldShowHelp() = false
    override fun showOnTablet() = false
}
