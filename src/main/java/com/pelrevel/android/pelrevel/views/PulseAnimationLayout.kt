/*
 * Shows a pulsing ring effect by adding four hollow circle child views and scaling and fading them
 * with two animator sets, one expanding and one collapsing. A shared listener chains the sets:
 * when one ends, it swaps which pair of circles is visible and starts the other, until isStopped
 * is set. startPulse and stopPulse drive this loop, and the duration setter rebuilds the circles
 * and sets. The attach and detach callbacks pause the loop while the view is off screen and resume
 * it afterwards.
 */
package com.pelrevel.android.pelrevel.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.pelrevel.phone.R

class PulseAnimationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * isAnimating is true from a set's start until its end or cancel; isExpanding tells which set
     * ran last; pulseOnAttach records that a pulse was running at detach time.
     */
    private var isStopped: Boolean = false
    private var isAnimating: Boolean = false
    private var isExpanding: Boolean = true
    private var pulseOnAttach: Boolean = false

    /**
     * Circles moved by the expand set and by the collapse set; while pulsing, only one list is
     * shown at a time.
     */
    private val expandViews = ArrayList<View>()
    private val collapseViews = ArrayList<View>()

    private lateinit var expandAnimatorSet: AnimatorSet
    private lateinit var collapseAnimatorSet: AnimatorSet

    /***
     * Duration of a single pulse in milliseconds.
     */
    var duration: Int
        get() = durationMillis
        set(duration) {
            if (duration < 0) {
                throw IllegalArgumentException("Duration cannot be negative")
            }

            if (duration == durationMillis) {
                return
            }

            durationMillis = duration

            // isAnimating is read before stopPulse, which clears it, so a running pulse can
            // restart with the new duration.
            val wasAnimating: Boolean
            synchronized(this) {
                wasAnimating = isAnimating
            }

            stopPulse()
            // Old circles are removed and the lists emptied first, because setupAnimators appends
            // four new circles; without this, each change would stack extra circles.
            for (view in expandViews) {
                removeView(view)
            }
            for (view in collapseViews) {
                removeView(view)
            }
            expandViews.clear()
            collapseViews.clear()

            // Builds fresh sets with the new duration; for example, 3000 makes each expand and
            // each collapse last 3 s, so one full pulse takes 6 s.
            setupAnimators()

            if (wasAnimating) {
                startPulse()
            }

            invalidate()
        }

    // alternates between the expand and collapse animations until stopped
    private val animatorListener = object : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            isAnimating = true
        }

        // end() from stopPulse and cancel() on detach also land here; isStopped is set before
        // those calls, so the loop does not restart.
        override fun onAnimationEnd(animation: Animator) {
            isAnimating = false

            if (isStopped) {
                return
            }

            // Flip the phase and show only the pair of circles the next set animates, so expand
            // and collapse alternate after each completed set.
            isExpanding = !isExpanding
            if (isExpanding) {
                for (view in expandViews) {
                    view.visibility = View.VISIBLE
                }
                for (view in collapseViews) {
                    view.visibility = View.GONE
                }
                expandAnimatorSet.start()
            } else {
                for (view in expandViews) {
                    view.visibility = View.GONE
                }
                for (view in collapseViews) {
                    view.visibility = View.VISIBLE
                }
                collapseAnimatorSet.start()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            isAnimating = false
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    private var durationMillis = 1500

    // initialization
    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PulseAnimation,
            0, 0)

        try {
            // The pulse duration defaults to 1500 ms.
            durationMillis = a.getInteger(R.styleable.PulseAnimation_pulseDuration, 1500)
        } finally {
            a.recycle()
        }
        setupAnimators()
    }

    private fun setupAnimators() {

        // child views
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT)

        // expand animation
        var view: View
        var anim: ObjectAnimator

        // The inner circle grows from 0.2 to 0.7 scale and fades to 0.7 alpha, while the outer
        // grows from 0.2 to full size and fades to 0.4; all six animators run together.
        val expandAnimatorList = ArrayList<Animator>()

        // inner view
        view = CircleView(context)
        addView(view, params)
        expandViews.add(view)

        anim = ObjectAnimator.ofFloat(view, "ScaleX", 0.2f, 0.7f)
        expandAnimatorList.add(anim)
        anim = ObjectAnimator.ofFloat(view, "ScaleY", 0.2f, 0.7f)
        expandAnimatorList.add(anim)
        anim = ObjectAnimator.ofFloat(view, "Alpha", 1f, 0.7f)
        expandAnimatorList.add(anim)

        // outer view
        view = CircleView(context)
        addView(view, params)
        expandViews.add(view)

        anim = ObjectAnimator.ofFloat(view, "ScaleX", 0.2f, 1.0f)
        expandAnimatorList.add(anim)
        anim = ObjectAnimator.ofFloat(view, "ScaleY", 0.2f, 1.0f)
        expandAnimatorList.add(anim)
        anim = ObjectAnimator.ofFloat(view, "Alpha", 1f, 0.4f)
        expandAnimatorList.add(anim)

        expandAnimatorSet = AnimatorSet()
        expandAnimatorSet.playTogether(expandAnimatorList)
        expandAnimatorSet.duration = durationMillis.toLong()
        expandAnimatorSet.addListener(animatorListener)

        // collapse animation
        val collapseAnimatorList = ArrayList<Animator>()

        // inner view
        view = CircleView(context)
        addView(view, params)
        collapseViews.add(view)

        anim = ObjectAnimator.ofFloat(view, "ScaleX", 0.7f, 0.2f)
        collapseAnimatorList.add(anim)
        anim = ObjectAnimator.ofFloat(view, "ScaleY", 0.7f, 0.2f)
        collapseAnimatorList.add(anim)
        anim = ObjectAnimator.ofFloat(view, "Alpha", 0.7f, 1.0f)
        collapseAnimatorList.add(anim)

        // outer view
        view = CircleView(context)
        addView(view, params)
        collapseViews.add(view)

        anim = ObjectAnimator.ofFloat(view, "ScaleX", 1.0f, 0.2f)
        collapseAnimatorList.add(anim)
        anim = ObjectAnimator.ofFloat(view, "ScaleY", 1.0f, 0.2f)
        collapseAnimatorList.add(anim)
        anim = ObjectAnimator.ofFloat(view, "Alpha", 0.4f, 1.0f)
        collapseAnimatorList.add(anim)

        // The collapse set reverses those values, so each circle ends where the next expand
        // starts: scale 0.2 at full alpha.
        collapseAnimatorSet = AnimatorSet()
        collapseAnimatorSet.playTogether(collapseAnimatorList)
        collapseAnimatorSet.duration = durationMillis.toLong()
        collapseAnimatorSet.addListener(animatorListener)
    }

    @Synchronized
    fun startPulse() {
        // A second call while a set is running is ignored.
        if (isAnimating) {
            // already animating
            return
        }

        isExpanding = true
        isStopped = false
        // The collapse circles stay hidden here; the listener shows them when the expand set ends.
        expandAnimatorSet.start()

        for (view in expandViews) {
            view.visibility = View.VISIBLE
        }
    }

    @Synchronized
    fun stopPulse() {
        // isStopped must be set before end(), because end() fires onAnimationEnd, which would
        // otherwise start the other set.
        isStopped = true
        // A pulse stopped while detached stays stopped when the view is attached again.
        pulseOnAttach = false
        expandAnimatorSet.end()
        collapseAnimatorSet.end()
        isAnimating = false

        for (view in expandViews) {
            view.visibility = View.GONE
        }
        for (view in collapseViews) {
            view.visibility = View.GONE
        }
    }

    private inner class CircleView(context: Context) : View(context) {

        init {
            visibility = View.GONE
            setBackgroundResource(com.pelrevel.phone.R.drawable.pulse_anim_circle_hallow_bg)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (pulseOnAttach) {
            pulseOnAttach = false
            // stopPulse resets isAnimating, so the following startPulse is not skipped and the
            // loop starts over from the expand phase.
            stopPulse()
            startPulse()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Read before cancel(), which clears isAnimating through the listener.
        pulseOnAttach = isAnimating
        isStopped = true
        expandAnimatorSet.cancel()
        collapseAnimatorSet.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
        val height = View.MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        val diameter = Math.min(width, height)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
