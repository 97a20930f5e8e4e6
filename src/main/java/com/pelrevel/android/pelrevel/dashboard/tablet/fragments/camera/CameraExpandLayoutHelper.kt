package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.View

/**
 * Expands or collapses one section of a camera settings screen. Only GONE counts as collapsed; the
 * indicator is turned 180 degrees while its section is open, as on the sensor settings screen.
 */
object CameraExpandLayoutHelper {
    @JvmStatic
    fun toggleSection(section: View, indicator: View) {
        if (section.visibility == View.GONE) {
            section.visibility = View.VISIBLE
            indicator.rotation = 180f
        } else {
            section.visibility = View.GONE
            indicator.rotation = 0f
        }
    }
}
