/*
 * Animates an ImageView's layout width and height to the given targets. startResize records the
 * start size and the differences, then starts itself on target, and each frame applyTransformation
 * interpolates and requests a layout. Assign target before startResize, or the lateinit access
 * throws.
 */
package com.pelrevel.android.pelrevel.anim

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView

class ResizeAnimation : Animation() {

    var startWidth = 0
    var startHeight = 0
    var deltaWidth = 0
    var deltaHeight = 0

    lateinit var target: ImageView

    /**
     * Use this method instead of `View.startAnimation`.
     */
    fun startResize(toWidth: Int, toHeight: Int, duration: Long) {
        startWidth = target.layoutParams.width
        startHeight = target.layoutParams.height
        deltaWidth = toWidth - startWidth
        deltaHeight = toHeight - startHeight
        repeatCount = 0
        repeatMode = Animation.RESTART
        setDuration(duration)
        target.startAnimation(this)
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // For example, a start width of 100 and a target of 300 at interpolatedTime 0.5 gives 100
        // + 100 = 200.
        target.layoutParams.width = startWidth + (deltaWidth * interpolatedTime).toInt()
        target.layoutParams.height = startHeight + (deltaHeight * interpolatedTime).toInt()
        target.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }

}
