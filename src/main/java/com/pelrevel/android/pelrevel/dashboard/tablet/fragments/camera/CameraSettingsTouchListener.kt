/*
 * Reports touches on camera settings views to the owning fragment as user interaction; kinds 0 and
 * 1 call it through CameraImageSettingsFragment, and any other kind calls it through the base
 * fragment.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.MotionEvent
import android.view.View

/**
 * To handle touch events on the camera settings views
 */
class CameraSettingsTouchListener(private val fragment: BaseCameraSettingsFragment<*>, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        when(kind) {
            0 -> {
                val cameraImageSettingsFragment = fragment as CameraImageSettingsFragment
                cameraImageSettingsFragment.notifyUserInteraction()
            }
            1 ->{
                val cameraImageSettingsFragment = fragment as CameraImageSettingsFragment
                cameraImageSettingsFragment.notifyUserInteraction()
            }
            else -> fragment.notifyUserInteraction()
        }

        // Returning false leaves the touch unconsumed, so the view still handles it normally, for
        // example by scrolling or toggling.
        return false
    }
}
