/*
 * Runnable posted for the motion-window screen. Option 0 requests a live URL and any other option
 * refreshes the snapshot.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

class SetMotionWindowRunnable(fragment: AddDoorbellSetMotionWindowFragment, option: Int) : Runnable {
    private val fragment = fragment
    // Selects which task this runnable performs
    private val option = option
    override fun run() {
        when (option) {
            0 -> {
                // The request runs only while the fragment is attached, its view is active and
                // motion windows are not refreshing, so a stale post does nothing.
                if (fragment.isAdded && fragment.isViewActive() && !fragment.motionWindowsRefreshing) {
                    fragment.requestLiveUrl()
                }
            }
            else -> {
                fragment.updateSnapshot()
            }
        }
    }
}
