/*
 * Shows the configuration screen for one base, whose id comes from the fragment arguments.
 * onCreateView runs Dagger injection, then builds a BaseUpdateViewModel and hands it the name
 * field, switch panel and wifi container. Four advanced buttons each open a user-code verification
 * dialog, and that dialog's listener starts the matching activity. Between onStart and onStop the
 * fragment is on the event bus: base-config events re-sync the chime, tone and siren switches, and
 * subscriber or system-status events rerun refreshConnectionState. propertyChange updates one
 * switch for each property name it recognises.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.UserCodeVerificationActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update.BaseUpdateViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupConfigureBaseBinding
import com.pelrevel.android.pelrevel.events.BaseUpdatedEvent
import com.pelrevel.android.pelrevel.events.SubscriberServiceUpdatedEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

import javax.inject.Inject

class SystemSetupConfigureBaseFragment: SystemSetupFragment(), PropertyChangeListener {

    @Inject
    lateinit var baseProvider: BaseProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    /**
     * Inflated without a parent, so the container passed to onCreateView is never used; the root
     * of this binding is what onCreateView returns.
     */
    internal val binding: FragmentSystemSetupConfigureBaseBinding by lifecycleViewBinding { layoutInflater.inflate(R.layout.fragment_system_setup_configure_base, null, false).run {
        FragmentSystemSetupConfigureBaseBinding.bind(this)
    }}
    /**
     * Read once, on first use. If there is no arguments Bundle at that
     * moment, this is 0.
     */
    private val baseId by lazy { arguments?.getLong("id") ?: 0L }
    /**
     * Assigned in onCreateView; the bus handlers and propertyChange read it, so calling them
     * before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var baseViewModel: BaseUpdateViewModel

    /**
     * Both start null; dismissDialogs closes whichever one is set and clears it.
     */
    internal var primaryDialog: AlertDialog? = null
    internal var secondaryDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must run before anything uses the injected providers, including refreshConnectionState
        // through systemStatusProvider.
        PelreVelApplication.appComponent.inject(this)
        // This is the first read of baseId, so arguments set after this point are never seen.
        baseViewModel = BaseUpdateViewModel(context, baseId, this, null, null, binding.switchPanel, binding.wifiFragmentContainer, null)
        baseViewModel.setupName(binding.deviceNameInputField)

        binding.primaryActionButton.setOnClickListener {
            notifyNextTapped()
        }

        // Expands or collapses the advanced Z-Wave settings
        binding.advancedZwaveSettingsLabel.setOnClickListener {
            // Only VISIBLE counts as expanded: VISIBLE becomes GONE, while GONE or INVISIBLE
            // becomes VISIBLE.
            val expanded = binding.advancedZwaveSettingsLayout.visibility == View.VISIBLE
            binding.advancedZwaveSettingsLayout.visibility = if (expanded) View.GONE else View.VISIBLE
        }

        // All four buttons follow this pattern with the same tag; the listener keeps this fragment
        // and starts its activity from fragment.activity when onDetachVerification is called.
        binding.resetControllerBtn.setOnClickListener {
            UsercodeVerificationFragment.newInstance(
                    UserCodeVerificationActivity.TARGET.RESET_CONTROLLER,
                    ResetControllerCompleteListener(this)
            ).show(parentFragmentManager, "user_code_verification_fragment")
        }

        binding.learnModeBtn.setOnClickListener {
            UsercodeVerificationFragment.newInstance(
                    UserCodeVerificationActivity.TARGET.LEARN_MODE,
                    LearnModeCompleteListener(this)
            ).show(parentFragmentManager, "user_code_verification_fragment")
        }

        binding.generalExclusionBtn.setOnClickListener {
            UsercodeVerificationFragment.newInstance(
                    UserCodeVerificationActivity.TARGET.GENERAL_EXCLUSION,
                    GeneralExclusionCompleteListener(this)
            ).show(parentFragmentManager, "user_code_verification_fragment")
        }

        binding.generalInclusionBtn.setOnClickListener {
            UsercodeVerificationFragment.newInstance(
                    UserCodeVerificationActivity.TARGET.GENERAL_INCLUSION,
                    GeneralInclusionCompleteListener(this)
            ).show(parentFragmentManager, "user_code_verification_fragment")
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the @Subscribe handlers below run only while the
        // fragment is started.
        BusProvider.instance.register(this)
    }

    override fun onStop() {
        super.onStop()
        BusProvider.instance.unregister(this)
    }

    /**
     * Makes two independent checks: subscriber activity decides whether the advanced options and
     * their label are visible, and connection state decides whether the Z-Wave settings layout is
     * enabled.
     */
    fun refreshConnectionState() {
        if (ApplicationStateManager.sharedInstance.isSubscriberActive) {
            binding.advancedOptionsLayout.visibility = View.VISIBLE
            binding.advancedZwaveSettingsLabel.visibility = View.VISIBLE
        } else {
            binding.advancedOptionsLayout.visibility = View.GONE
            binding.advancedZwaveSettingsLabel.visibility = View.GONE
        }

        val connection = systemStatusProvider.find()
        if (connection.isConnected) {
            // Changes the layout only when its enabled state differs, so a connected layout goes
            // to full alpha and a disconnected one to 0.8; repeated events with the same state
            // change nothing.
            if (!binding.advancedZwaveSettingsLayout.isEnabled) {
                binding.advancedZwaveSettingsLayout.setEnabled(true)
                binding.advancedZwaveSettingsLayout.setAlpha(1f)
            }
        } else {
            if (binding.advancedZwaveSettingsLayout.isEnabled) {
                binding.advancedZwaveSettingsLayout.setEnabled(false)
                binding.advancedZwaveSettingsLayout.setAlpha(0.8f)
            }
        }
    }

    /**
     * Called once a valid name has been sent; the name field no longer needs the keyboard.
     */
    fun onBaseNameSaved() = ViewUtils.hideKeyboard(binding.deviceNameInputField)

    /**
     * Each dialog is dismissed and then set to null, so a second call does nothing.
     */
    fun dismissDialogs() {
        if (primaryDialog != null) {
            primaryDialog!!.dismiss()
            primaryDialog = null
        }
        if (secondaryDialog != null) {
            secondaryDialog!!.dismiss()
            secondaryDialog = null
        }
    }

    /**
     * The event itself is ignored; after the annunciator state is updated, every switch is rebuilt
     * from the view model's current state.
     */
    @Subscribe
    fun onBaseConfigUpdate(event: BaseUpdatedEvent?) {
        baseViewModel.updateAnnunciatorState()
        baseViewModel.setupChimeEnabledSwitch(binding.chimeEnabledSwitch.root)
        baseViewModel.setupEntryToneSwitch(binding.entryToneSwitch.root)
        baseViewModel.setupAwayExitToneSwitch(binding.awayExitToneSwitch.root)
        baseViewModel.setupStayExitToneSwitch(binding.stayExitToneSwitch.root)
        baseViewModel.setupSirenEnabledSwitch(binding.sirenEnabledSwitch.root)
    }

    @Subscribe
    fun onSubscriberServiceUpdatedEvent(event: SubscriberServiceUpdatedEvent?) {
        refreshConnectionState()
    }

    @Subscribe
    fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent?) {
        refreshConnectionState()
    }

    /**
     * Names must match exactly, and any other property is ignored; the exit-tone and siren
     * switches are re-read from the view model.
     */
    override fun propertyChange(event: PropertyChangeEvent) {
        when (event.propertyName) {
            "awayExitToneEnabled" -> {
                baseViewModel.setupAwayExitToneSwitch(binding.awayExitToneSwitch.root)
            }
            "stayExitToneEnabled" -> {
                baseViewModel.setupStayExitToneSwitch(binding.stayExitToneSwitch.root)
            }
            "alarmEnabled" -> {
                baseViewModel.setupSirenEnabledSwitch(binding.sirenEnabledSwitch.root)
            }
            "chimeEnabled" -> {
                // The chime and entry-tone cases take event.newValue directly, which must be a
                // non-null Boolean or the cast throws.
                baseViewModel.setSwitchChecked(binding.chimeEnabledSwitch.root, event.newValue as Boolean)
            }
            "entryToneEnabled" -> {
                baseViewModel.setSwitchChecked(binding.entryToneSwitch.root, event.newValue as Boolean)
            }
        }
    }

    companion object
}
