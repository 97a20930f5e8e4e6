package com.pelrevel.android.pelrevel.utils

/**
 * The drag threshold is 150 dp, converted to pixels once at construction.
 */
class SwipeGesture {
    var startX = 0.0f

    var startY = 0.0f

    // Swipe distance threshold in pixels
    val minDistancePx = DisplayUtils.dpToPx(150)

    var translationX = 0.0f

    companion object
}
