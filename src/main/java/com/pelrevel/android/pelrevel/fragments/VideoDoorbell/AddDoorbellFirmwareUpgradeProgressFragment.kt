/*
 * Shows a progress view while the doorbell camera named by cameraId upgrades its firmware, then
 * switches to a success view. onStart registers on the event bus and runs checkFirmwareState.
 * After that, each status-update CamerasUpdatedEvent runs it again. The check either shows
 * success, records that the upgrade has begun, or waits up to 60 seconds. Success starts a
 * 3-second timeout. onStop and onDestroyView cancel the timer, and onStop also unregisters from
 * the bus.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellUpgradeFirmwareProgressV2Binding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

open class AddDoorbellFirmwareUpgradeProgressFragment : AddDoorbellFragment() {

    private val binding by lifecycleViewBinding {
        FragmentAddDoorbellUpgradeFirmwareProgressV2Binding.inflate(
            layoutInflater,
            null,
            false
        )
    }

    @Inject
    lateinit var cameraProvider: CameraProvider
    /**
     * Becomes true once UPGRADING_FIRMWARE is seen, so a later non-upgrading state counts as
     * finished instead of starting the 60-second wait again. Nothing here sets it back to false.
     */
    private var firmwareUpgradeStarted = false

    @Inject
    lateinit var timeoutService: TimeoutService

    open val descriptionResourceId = R.string.firmware_updating_desc
    open val hasTip: Boolean = true
    open val iconResourceId = R.drawable.ic_doorbell_v2
    private val titleResourceId = R.string.firmware_updating

    final override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Injection runs in onCreateView, which comes before onStart, so cameraProvider and
        // timeoutService are set before the first check uses them.
        PelreVelApplication.getAppComponent().inject(this)

        binding.apply {
            headerTitleText.setText(titleResourceId)
            headerDescriptionText.setText(descriptionResourceId)
            headerImage.setImageResource(iconResourceId)

            // hasTip decides whether the "did you know" panel shows. Subclasses can turn it off.
            if (hasTip) {
                viewInfo.rootLayout.visibility = View.VISIBLE
                viewInfo.iconView.setImageResource(R.drawable.ic_remember)
                viewInfo.titleView.setText(R.string.did_you_know)
                viewInfo.descriptionView.setText(R.string.tip_motion_detection_zone)
            } else {
                viewInfo.rootLayout.visibility = View.GONE
            }
        }
        return binding.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        timeoutService.cancel()
    }

    final override fun onStart() {
        super.onStart()
        // Registration happens before the first check, so status updates that arrive afterwards
        // run the check again.
        BusProvider.getInstance().register(this)
        checkFirmwareState()
    }

    final override fun onStop() {
        super.onStop()
        BusProvider.getInstance().unregister(this)
        // Cancelling here stops a pending timeout from firing while the fragment is stopped. The
        // next onStart runs the check again, which can start a fresh timer.
        timeoutService.cancel()
    }

    /**
     * Status updates re-check the firmware state. The bus reads only the registered class's own
     * methods, so each subclass subscribes through its own override.
     */
    @Subscribe
    open fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent) {
        // Other camera updates are ignored, and only status updates run the check again.
        if (event.isStatusUpdate) {
            checkFirmwareState()
        }
    }

    fun checkFirmwareState() {
        // An unknown cameraId gives null, and then nothing happens.
        cameraProvider.findProcessedById(cameraId)?.let {
            when {
                // This branch is tested first. For example, a connected camera with no upgrade
                // available shows success even if its state still reads UPGRADING_FIRMWARE, and it
                // is not marked as started.
                !it.isFirmwareUpgradeAvailable && it.isConnected -> {
                    showPushNotificationTip()
                }
                // While the upgrade runs, the pending 60-second wait is cancelled.
                it.stateEnum == CameraState.UPGRADING_FIRMWARE -> {
                    timeoutService.cancel()
                    firmwareUpgradeStarted = true
                }
                // Any other state means either the upgrade has finished, if it was seen running
                // before, or it has not begun yet.
                it.stateEnum != CameraState.UPGRADING_FIRMWARE -> {
                    if (firmwareUpgradeStarted) {
                        showPushNotificationTip()
                    } else {
                        // Upgrade has not started yet: wait up to 60 seconds for it
                        timeoutService.start(60, FirmwareUpgradeTimeoutListener(this, 0))
                    }
                }
                else -> { }
            }
        }
    }

    /**
     * Swaps the progress view and header image for the success view, and replaces the tip text
     * with the push-notification tip. It then starts a 3-second timeout with listener code 1,
     * while the 60-second wait uses code 0.
     */
    fun showPushNotificationTip() {
        binding.apply {
            progressView.visibility = View.GONE
            successView.visibility = View.VISIBLE
            headerImage.visibility = View.GONE
            viewInfo.descriptionView.setText(R.string.tip_push_notifications_for_motion)
        }
        timeoutService.start(3, FirmwareUpgradeTimeoutListener(this, 1))
    }

    companion object
}
