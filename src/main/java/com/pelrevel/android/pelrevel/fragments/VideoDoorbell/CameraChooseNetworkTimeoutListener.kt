/*
 * Reacts to the search timers of the camera network chooser. Mode 0 rewrites the discovery message
 * with a longer expected wait and starts the second timer with secondTimeoutMs and
 * secondTimeoutCallback. Any other mode hides the progress and shows a failure to retrieve the
 * camera Wi-Fi.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.phone.R

class CameraChooseNetworkTimeoutListener(private val fragment: CameraChooseNetworkFragment,
                                         private val mode: Int)
    : TimeoutListener {
    override fun onTimeout(time: Int) {
        when (mode) {
            0 -> {
                // When the fragment is detached, no message is set and no second timer is started.
                if (fragment.isAdded()) {
                    if (fragment.isAdded) {
                        val message = fragment.getString(R.string.retrieving_wifi_information) +
                            "\n\n" +
                            fragment.getString(R.string.may_take_up_to, 2)
                        fragment.binding.llDiscover.llDiscoveryInfo.mDiscoveryInfo.text = message
                    }

                    // start second timer
                    val timeoutService = fragment.timeoutService
                    timeoutService.start(fragment.secondTimeoutMs, fragment.secondTimeoutCallback)
                }
            }
            else -> {
                if (fragment.isAdded()) {
                    fragment.hideSearchProgress()
                    fragment.showError(fragment.getString(R.string.failed_to_retrieve_camera_wifi))
                }
                // This runs even when the fragment is not added, so the progress is hidden in both
                // cases.
                fragment.hideSearchProgress()
            }
        }
    }
}
