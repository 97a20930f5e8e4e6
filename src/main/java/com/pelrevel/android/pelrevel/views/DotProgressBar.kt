/*
 * Builds a horizontal row of equal cells, each holding a centred square dot paired with a
 * ResizeAnimation. It drives the dots through a Handler shared by every instance. Both start paths
 * first reset every dot to the off size and set the flags. startLeftToRight then posts the
 * advancing task after intervalPerBox, and advance either queues another step or posts the reset
 * task. startOfflineAnimation posts the reset task at once. Every task is removed from the handler
 * before a new one is queued, so each bar has at most one task pending.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.anim.ResizeAnimation
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import kotlin.math.roundToLong

class DotProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * One Handler is shared by every DotProgressBar and bound to the looper of the thread that
         * first loads this class. stopAnimation on an instance clears only that instance's pending
         * callbacks.
         */
        val handler = Handler()
    }

    /**
     * One entry per dot, in left-to-right order. Each animation's target is the matching
     * ImageView.
     */
    var resizeAnimations = mutableListOf<ResizeAnimation>()
    var intervalInSec = 0
    var numOfDots = 0
    var boxSizeOnInPx = 0
    var boxSizeOffInPx = 0
    var animationDuration = 0
    var intervalPerBox: Long
    /**
     * Set back to 0 by restart. advance compares it with the number of dots to decide the next
     * step.
     */
    var currentIndex = 0
    private val advanceRunnable: DotProgressTask
    private val resetRunnable: DotProgressTask

    var started = false
    /**
     * Only stopAnimation writes this here; it sets it back to false.
     */
    var suspended = false
    var isOffline = false
    val isAnimating get() = started
    val animations get() = resizeAnimations
    val maxSize get() = boxSizeOnInPx
    val minSize get() = boxSizeOffInPx
    /**
     * animationDuration, in milliseconds, as a Long.
     */
    val resizeDelay get() = animationDuration.toLong()
    init {
        // Attributes are read only when attrs is non-null. Without them numOfDots stays 0, and the
        // check below throws.
        attrs?.also { attributeSet ->
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DotProgressBar)
            intervalInSec = typedArray.getInt(R.styleable.DotProgressBar_dotIntervalSec, 0)
            numOfDots = typedArray.getInt(R.styleable.DotProgressBar_dotNumOfDots, 0)
            // Sizes are read as whole dp and converted to px, with truncation.
            val boxSizeOnInDP = typedArray.getInt(R.styleable.DotProgressBar_dotBoxSizeOn, 0)
            val boxSizeOffInDP = typedArray.getInt(R.styleable.DotProgressBar_dotBoxSizeOff, 0)
            boxSizeOnInPx =
                DisplayUtils.dpToPx(boxSizeOnInDP.toFloat(), context)
                    .toInt()
            boxSizeOffInPx =
                DisplayUtils.dpToPx(boxSizeOffInDP.toFloat(), context)
                    .toInt()
            animationDuration = typedArray.getInt(R.styleable.DotProgressBar_dotAnimationDuration, 0)
            typedArray.recycle()
        }
        orientation = HORIZONTAL

        if (numOfDots < 2) throw IllegalStateException("Number of dots need to be at least 2 or more!")

        // Milliseconds between steps. For example, a 3-second interval with 4 dots gives 3 / 4 ×
        // 1000 = 750 ms.
        intervalPerBox = (intervalInSec.toDouble() / numOfDots * 1000).roundToLong()

        // Every cell is as tall as the larger size, so the row keeps its height while the dots
        // resize.
        val maxBoxHeight = if (boxSizeOnInPx > boxSizeOffInPx) {
            boxSizeOnInPx
        } else {
            boxSizeOffInPx
        }

        repeat(numOfDots) {
            val frameLayout = FrameLayout(context).apply {
                // Each cell has MATCH_PARENT width and weight 1, so the row's width is divided
                // equally among the cells.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    maxBoxHeight,
                    1F
                )
            }
            addView(frameLayout)
            // Each dot starts at the off size, centred in its cell.
            val imageView = ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    boxSizeOffInPx,
                    boxSizeOffInPx,
                    Gravity.CENTER
                )
                setBackgroundResource(com.pelrevel.phone.R.color.dot_progress_bar_color)
            }
            frameLayout.addView(imageView)
            val animation = ResizeAnimation()
            animation.target = imageView
            resizeAnimations.add(animation)
        }

        // Both tasks are created once and reused, because removeCallbacks finds a pending task by
        // object identity.
        advanceRunnable = DotProgressTask(
            this,
            0
        )
        resetRunnable = DotProgressTask(
            this,
            1
        )
    }

    fun scheduleNextStep() {
        // Any pending task of either kind is cleared first, so only one step is ever queued for
        // this bar.
        DotProgressBar.handler.removeCallbacks(resetRunnable)
        DotProgressBar.handler.removeCallbacks(advanceRunnable)
        DotProgressBar.handler.postDelayed(advanceRunnable, intervalPerBox)
    }

    fun stopAnimation() {
        // Dot sizes are left where the animations stopped; restart is what shrinks them.
        resizeAnimations.forEach {
            it.cancel()
        }
        DotProgressBar.handler.removeCallbacks(resetRunnable)
        DotProgressBar.handler.removeCallbacks(advanceRunnable)

        started = false
        suspended = false
    }

    /** Grows the dots one by one, left to right; the last one then pulses. */
    fun startLeftToRight() {
        restart(false)
        scheduleNextStep()
    }

    fun start() = startLeftToRight()

    /** Pulses the first dot until stopped. */
    fun startOfflineAnimation() {
        restart(true)
        // The reset task is posted with no delay, unlike the left-to-right start.
        DotProgressBar.handler.post(resetRunnable)
    }

    fun stop() {
        stopAnimation()
        // stopAnimation alone leaves isOffline set; stop also clears it.
        isOffline = false
    }

    /** Called by the advancing task: the next dot grows, or the last one starts to pulse. */
    fun advance() {
        // With 4 dots, size − 2 = 2. Indices 0 to 2 queue another step, and index 3 posts the
        // reset task after one more interval.
        if (currentIndex <= resizeAnimations.size - 2) scheduleNextStep()
        else DotProgressBar.handler.postDelayed(resetRunnable, intervalPerBox)
    }

    private fun restart(offline: Boolean) {
        // stopAnimation clears pending tasks and sets started to false. Only after that does this
        // method set started back to true.
        stopAnimation()
        resizeAnimations.forEach {
            // The layout params are changed in place, so requestLayout is needed for the new size
            // to take effect.
            it.target.layoutParams.width = boxSizeOffInPx
            it.target.layoutParams.height = boxSizeOffInPx
            it.target.requestLayout()
        }
        currentIndex = 0
        isOffline = offline
        started = true
    }
}
