package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.view.View
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellUpgradeFirmwareProgressV2Binding
import com.pelrevel.phone.R

/**
 * One runnable serves two tasks chosen by mode: STATE_INITIAL shows the up-to-date state, and any
 * other mode finishes setup. Both do nothing unless isAdded is true.
 */
class FirmwareFragmentRunnable(
    private val fragment: SystemSetupSmartHomeHubFirmwareFragment,
    private val mode: Int
) : Runnable {
    companion object {
        const val STATE_INITIAL = 0
    }

    override fun run() {
        when (mode) {
            STATE_INITIAL -> {
                val fragment: SystemSetupSmartHomeHubFirmwareFragment = fragment
                // Shown only once: switch to the "up to date" state and schedule the follow-up task
                if (fragment.isAdded && !fragment.upgradeComplete) {
                    // The flag is set before the UI changes, so a repeated run cannot post
                    // timeoutTask twice.
                    fragment.upgradeComplete = true
                    val binding: FragmentAddDoorbellUpgradeFirmwareProgressV2Binding = fragment.binding
                    binding.solidCircleImage.visibility = View.VISIBLE
                    binding.headerImage.visibility = View.GONE
                    binding.headerTitleText.text = fragment.getString(R.string.your_firmware_is_up_to_date)
                    binding.headerDescriptionText.text = fragment.getString(R.string.firmware_updating_completed_hub_desc)
                    // The 3000 ms delay keeps the completion message on screen for 3 seconds.
                    fragment.handler.postDelayed(fragment.timeoutTask, 3000L)
                }
            }
            else -> {
                val fragment: SystemSetupSmartHomeHubFirmwareFragment = fragment
                if (fragment.isAdded) {
                    fragment.navigateNext()
                }
            }
        }
    }
}
