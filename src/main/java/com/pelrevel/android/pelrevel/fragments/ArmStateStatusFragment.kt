/*
 * Shows the alarm panel's status line on the screensaver. It picks a status text, a color resource
 * and an armed flag, checking connection, network, system and initialization state before the arm
 * state itself, and writes them into the bound views. The three fields statusText, statusColor and
 * armed are the state that updateArmState fills and refreshViews reads. Arm-state and connection
 * listeners and bus subscriptions are registered in onStart and removed in onStop. Each callback
 * either recomputes everything through updateArmState, only redraws the stored values, or only
 * refreshes the open-issues count.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.api.PelreVelApi.ArmState
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.FragmentScreensaverArmstateBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.DSSUpdateEvent
import com.pelrevel.android.pelrevel.events.GlobalStatusUpdateEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.SubscriberServiceUpdatedEvent
import com.pelrevel.android.pelrevel.events.SystemInitStateChangeEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.OpenIssuesViewModel
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

import javax.inject.Inject

/**
 * Implements both provider listener interfaces so it can be registered directly with
 * armStateInfoProvider and connectionInfoProvider.
 */
class ArmStateStatusFragment : Fragment(), ArmStateInfoProvider.ArmStateChangedListener,
    ConnectionInfoProvider.ClientConnectionChangeListener {
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider
    private lateinit var openIssuesViewModel : OpenIssuesViewModel


    /**
     * Last computed status label, kept so bus events that only redraw can reuse it without
     * recomputing.
     */
    private lateinit var statusText: String
    /**
     * A color resource id rather than a resolved color; it is resolved through resources in
     * refreshViews.
     */
    @ColorRes
    private var statusColor: Int
    /**
     * Decides which of the armed view and the status group is visible.
     */
    private var armed: Boolean = false
    @Inject
    lateinit var connectionInfoProvider : ConnectionInfoProvider


    @Inject
    lateinit var systemStatusProvider : SystemStatusProvider

    /**
     * Inflated from a LayoutInflater built from the fragment's context rather than from the
     * inflater passed to onCreateView.
     */
    private val binding : FragmentScreensaverArmstateBinding by lifecycleViewBinding {
        FragmentScreensaverArmstateBinding.inflate(LayoutInflater.from(context))
    }
    /**
     * Defaults of empty text, light grey and not armed hold until the first updateArmState.
     */
    init {
        statusText = ""
        statusColor = R.color.ls_light_grey
        armed = false

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection happens here, so the injected providers must not be read before onCreateView
        // runs.
        PelreVelApplication.getAppComponent().inject(this)
        openIssuesViewModel = OpenIssuesViewModel(binding.warningTriangleCountView)
        // Fills the fields before the view is returned; the views themselves are only written once
        // the fragment is resumed.
        updateArmState(armStateInfoProvider.armState)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Undoes every registration made in onStart, so no callbacks reach the fragment while it
        // is stopped.
        BusProvider.getInstance().unregister(this)
        this.armStateInfoProvider.removeArmStateChangedListener(this)
        this.connectionInfoProvider.removeClientListener(this)
    }

    override fun onStart() {
        super.onStart()
        BusProvider.getInstance().register(this)
        this.armStateInfoProvider.addArmStateChangedListener(this)
        this.connectionInfoProvider.addClientListener(this, false)
        // Recomputes after registering, so a change that happened while the fragment was stopped
        // is still picked up.
        updateArmState(armStateInfoProvider.armState)
    }


    /**
     * The checks run in priority order and the first match wins; the arm state is read only when
     * every connection and initialization check passes. For example, when connected, network
     * ready, system connected and connection established, ARM_AWAY gives the armed-away text,
     * lighter blue and armed = true.
     */
    private fun updateArmState(armState: PelreVelApi.ArmState?) {
        Logging.d("updateArmState: " + armState?.toString())
        var systemStatus = systemStatusProvider.find()
        if (ConnectionInfoProvider.isDisconnected()) {
            statusText = resources.getString(R.string.network_disconnected)
            statusColor = R.color.ls_light_grey
            armed = false
        } else if (this.connectionInfoProvider.initialConnectionType != ConnectionInfoProvider.ConnectionType.NONE|| this.connectionInfoProvider.isNoConnection) {
            statusText = resources.getString(R.string.network_state_connecting)
            statusColor = R.color.ls_light_grey
            armed = false
        } else if (!ApplicationStateManager.getSharedInstance().isNetworkReady()) {
            statusText = resources.getString(R.string.initializing)
            statusColor = R.color.ls_light_grey
            armed = false
        } else if (systemStatus.isSystemDisconnected) {
            statusText = resources.getString(R.string.system_disconnected)
            statusColor = R.color.ls_light_grey
            armed = false
        } else if (!ApplicationStateManager.getSharedInstance().isConnectionEstablished()) {
            statusText = resources.getString(R.string.initializing)
            statusColor = R.color.ls_light_grey
            armed = false
        } else when (armState) {
            ArmState.UNKNOWN -> {
                statusText = getString(R.string.arm_state_unknown)
                statusColor = R.color.ls_light_grey
                armed = false
            }
            // Both readiness states count as disarmed; readiness itself is not shown.
            ArmState.READY, ArmState.NOT_READY -> {
                statusText = getString(R.string.arm_state_disarmed)
                statusColor = R.color.ls_light_grey
                armed = false
            }
            ArmState.ARM_STAY -> {
                statusText = getString(R.string.arm_state_armed_stay)
                statusColor =  R.color.ls_lighter_blue
                armed = true
            }
            ArmState.ARM_AWAY -> {
                statusText = getString(R.string.arm_state_armed_away)
                statusColor =  R.color.ls_lighter_blue
                armed = true
            }
            // The instant variant of stay is shown with the night label.
            ArmState.ARM_STAY_INSTANT -> {
                statusText = getString(R.string.arm_state_armed_night)
                statusColor =  R.color.ls_lighter_blue
                armed = true
            }
            else -> {
            }
        }

        refreshViews()
    }

    /**
     * Writes the views only while the fragment is resumed; otherwise the fields keep the values
     * for a later redraw.
     */
    private fun refreshViews() {
        if (isResumed) {
            openIssuesViewModel.refreshIssuesCount()
            Logging.d("updating alarm panel")
            binding.status.setText(statusText)
            binding.status.setTextColor(resources.getColor(statusColor))
            // The armed view and the status group are always shown one at a time.
            binding.armed.visibility = if (armed) View.VISIBLE else View.GONE
            binding.statusGroup.visibility = if (armed) View.GONE else View.VISIBLE

        } else {
            Logging.d("cannot update alarm panel")
        }
    }


    override fun onArmStateChanged(oldArmState: ArmState, newArmState: ArmState) {
        updateArmState(newArmState)
    }

    override fun onFutureArmStateChanged(oldArmState: ArmState, newArmState: ArmState) {

    }

    /**
     * Only redraws from the stored fields, without re-reading any state.
     */
    @Subscribe
    fun onCamerasUpdated(event: CamerasUpdatedEvent?) {
        refreshViews()
    }

    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        updateArmState(armStateInfoProvider.armState)
    }

    /**
     * Only the open-issues count changes here; the status fields are left as they are.
     */
    @Subscribe
    fun onDSSUpdated(event: DSSUpdateEvent?) {
        openIssuesViewModel.refreshIssuesCount()

    }


    @Subscribe
    fun onGlobalStatusUpdateEvent(event: GlobalStatusUpdateEvent?) {
        updateArmState(armStateInfoProvider.armState)
    }
    @Subscribe
    fun onModelUpdateEvent(event: ModelUpdateEvent<HADevice>?) {
        openIssuesViewModel.refreshIssuesCount()
    }
    @Subscribe
    fun onSubscriberServicesUpdated(event: SubscriberServiceUpdatedEvent?) {
        refreshViews()
    }
    @Subscribe
    fun onSystemInitializedEvent(event: SystemInitStateChangeEvent?) {
        updateArmState(armStateInfoProvider.armState)
    }
    @Subscribe
    fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent?) {
        updateArmState(armStateInfoProvider.armState)
    }

    companion object

}
