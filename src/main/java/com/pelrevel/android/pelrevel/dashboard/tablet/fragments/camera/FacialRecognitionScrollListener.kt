package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import androidx.core.widget.NestedScrollView

/**
 * To handle scroll event on scroll view when it's scrolled
 */
class FacialRecognitionScrollListener(private val fragment: CameraFacialRecognitionSettingsFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Every scroll counts as user interaction, whatever its distance. The scroll offsets are
        // ignored.
        fragment.notifyUserInteraction()
    }

}
