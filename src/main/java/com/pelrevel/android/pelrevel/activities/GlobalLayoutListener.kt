/*
 * Keeps the add-camera content view clear of whatever covers the bottom of the window, such as the
 * soft keyboard. It pads the view's bottom by the gap between the display height and the visible
 * frame's bottom, and clears the padding when there is no gap.
 */
package com.pelrevel.android.pelrevel.activities

import android.graphics.Rect
import android.view.ViewTreeObserver

class GlobalLayoutListener(val activity: AddCameraActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val activity = this.activity
        val visibleFrame = Rect()
        activity.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        val displayMetrics = activity.decorView.context.resources.displayMetrics
        // For example, a 2000 px display with a visible frame ending at 1200 gives 800 px of
        // bottom padding.
        val heightDifference = displayMetrics.heightPixels - visibleFrame.bottom
        if (heightDifference != 0) {
            // Padding is set only when it differs, so repeated layout callbacks with the same
            // frame leave the view untouched.
            if (activity.contentView!!.paddingBottom != heightDifference) {
                activity.contentView!!.setPadding(0, 0, 0, heightDifference)
            }
        } else {
            if (activity.contentView!!.paddingBottom != 0) {
                activity.contentView!!.setPadding(0, 0, 0, 0)
            }
        }
    }
}
