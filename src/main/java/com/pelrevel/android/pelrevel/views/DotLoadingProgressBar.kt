/*
 * Keeps the frame animation found in the view's background running only while the view is attached
 * to a window and visible. Attaching starts or stops it to match the current visibility. A
 * visibility change made while attached does the same. Detaching always stops it.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * In order to use this progress bar, an AnimationDrawable must be set as the
 * background attribute of this view in the view xml
 */
class DotLoadingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Read once, at construction. The cast throws if the background is missing or is not an
     * AnimationDrawable. A background set later is never picked up.
     */
    private val animation: AnimationDrawable = background as AnimationDrawable

    /**
     * VISIBLE starts the animation and any other value stops it. The isRunning checks mean start
     * or stop is only issued when the state actually changes.
     */
    private fun updateAnimation(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> {
                if (animation?.isRunning == false) {
                    animation?.start()
                }
            }
            else -> { // View.INVISIBLE or View.GONE
                if (animation?.isRunning == true) {
                    animation?.stop()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Catches up on a visibility that was set before attachment, when setVisibility skipped
        // the update.
        updateAnimation(visibility)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (animation?.isRunning == true) {
            animation?.stop()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Before attachment the animation is left alone; onAttachedToWindow applies the visibility
        // once the view is attached.
        if (isAttachedToWindow) {
            updateAnimation(visibility)
        }
    }
}
