/*
 * Shows a hub's firmware-update progress during setup, working from the system status read at
 * start and then from status events on the bus. onStart registers for events and passes the
 * current status in with firstTime true; each later event passes its status in with false.
 * updateFirmwareStatus picks one of three cases: while the base is upgrading it clears both flags,
 * cancels pending tasks and shows the updating text; while upgradeComplete is true it does
 * nothing; otherwise it posts retryTask once, 20 s ahead. onStop undoes the registration, the
 * flags and the pending tasks, so the next onStart begins from a clean state.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellUpgradeFirmwareProgressV2Binding
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.models.SystemStatus
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemSetupSmartHomeHubFirmwareFragment : AddDoorbellFragment() {

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    companion object {
        private const val STATE_INITIAL = 0
    }

    /**
     * Set in onCreateView and read by updateFirmwareStatus, so a status must not be handled before
     * the view exists.
     */
    lateinit var binding: FragmentAddDoorbellUpgradeFirmwareProgressV2Binding
    var upgradeComplete = false
    /**
     * Keeps retryTask to a single pending post per wait, however many non-upgrading statuses
     * arrive meanwhile.
     */
    private var timeoutScheduled = false
    val handler = Handler()
    /**
     * Runs 20 s after a status that reports no upgrade: the firmware is up to date
     * (FirmwareFragmentRunnable STATE_INITIAL shows it and posts timeoutTask).
     */
    private val retryTask = FirmwareFragmentRunnable(this, STATE_INITIAL)
    /** Moves on to the next step 3 s after the up-to-date state shows. */
    val timeoutTask = FirmwareFragmentRunnable(this, 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAddDoorbellUpgradeFirmwareProgressV2Binding.inflate(layoutInflater, container)
        return binding.root
    }


    /**
     * Unregistering stops new events, clearing the flags lets the next onStart schedule again, and
     * removing callbacks keeps the tasks from running against a stopped fragment.
     */
    override fun onStop() {
        super.onStop()
        BusProvider.getInstance().unregister(this)

        upgradeComplete = false
        timeoutScheduled = false
        handler.removeCallbacks(retryTask)
        handler.removeCallbacks(timeoutTask)
    }


    /**
     * Registration comes before reading the provider, so later status updates are delivered to the
     * subscriber below.
     */
    override fun onStart() {
        super.onStart()

        BusProvider.getInstance().register(this)
        updateFirmwareStatus(systemStatusProvider.find(), true)
    }

    /**
     * Runs after onCreateView and before onStart; headerImageContainer is nullable in the binding,
     * hence the safe call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(R.color.white)
        binding.headerImageContainer?.setBackgroundResource(R.color.white)
        binding.headerImage.setImageResource(R.drawable.ic_base_v4_lite)
        binding.headerDescriptionText.setText(getString(R.string.firmware_updating_hub_desc))
    }

    /**
     * RxBus calls this only between the register in onStart and the unregister in onStop.
     */
    @Subscribe
    fun onSystemStatusUpdatedEvent(systemStatusUpdatedEvent: SystemStatusUpdatedEvent) {
        val systemStatus = systemStatusUpdatedEvent.systemStatus
        updateFirmwareStatus(systemStatus, false)
    }

    /**
     * Example: a non-upgrading status at onStart posts retryTask for 20 s and shows the checking
     * text. A second one 5 s later posts nothing and leaves the text alone. An upgrading status at
     * 10 s cancels the task and shows the updating text. The next non-upgrading status starts a
     * fresh 20 s wait, and the title keeps saying updating.
     */
    private fun updateFirmwareStatus(systemStatus: SystemStatus, firstTime: Boolean) {
        if (systemStatus.isBaseUpgrading) {
            if (Logging.LOG_LEVEL >= 1) { }

            // Resetting here makes the 20 s wait count from the first non-upgrading status after
            // the upgrade ends.
            upgradeComplete = false
            timeoutScheduled = false
            handler.removeCallbacks(retryTask)
            handler.removeCallbacks(timeoutTask)
            binding.solidCircleImage.visibility = View.GONE
            binding.headerImage.visibility = View.VISIBLE
            binding.headerTitleText.setText(getString(R.string.firmware_updating))
            binding.headerDescriptionText.setText(getString(R.string.firmware_updating_hub_desc))
        } else if (upgradeComplete) {
            if (Logging.LOG_LEVEL >= 1) { }
        } else {
            // Scheduled only once until an upgrade is reported or the fragment stops
            if (!timeoutScheduled) {
                if (Logging.LOG_LEVEL >= 1) { }

                timeoutScheduled = true
                handler.postDelayed(retryTask, 20000L)
            }

            binding.solidCircleImage.visibility = View.GONE
            binding.headerImage.visibility = View.VISIBLE

            // Later events leave whichever title is already showing.
            if (firstTime) {
                binding.headerTitleText.setText(getString(R.string.checking_for_firmware_update))
                binding.headerDescriptionText.setText(getString(R.string.checking_for_firmware_update_desc))
            }
        }
    }

    /**
     * Injection has to happen here, before onStart reads systemStatusProvider, because the
     * lateinit field would otherwise throw when accessed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PelreVelApplication.getAppComponent().inject(this)
    }
}
