/*
 * Finishes the activity with a slide-out animation when the user swipes right, but only on large
 * screens. dispatchTouchEvent records where a touch goes down and measures the horizontal travel
 * when it lifts; a rightward move past the gesture's minimum distance goes to handleSwipeBack,
 * which subclasses can override. The gesture holder is created in onCreate, so touches before that
 * pass straight through.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.MotionEvent
import androidx.annotation.CallSuper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.SwipeGesture
import com.pelrevel.android.pelrevel.utils.loge
import com.pelrevel.phone.R
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * Activity subclass that supports a gesture to swipe back to the previous activity.
 */
open class SwipeBackActivity : ScopedAppCompatActivity() {

    private var swipeGesture: SwipeGesture? = null
    /**
     * Subclasses can turn this off at runtime, while swipeBackAllowed is fixed at construction
     * from the shared screen size.
     */
    var swipeBackEnabled = true
    val swipeBackAllowed = ApplicationStateManager.getSharedInstance().isLargeScreen

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        swipeGesture?.let { swipeGesture ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    swipeGesture.startX = ev.x
                    swipeGesture.startY = ev.y
                }
                MotionEvent.ACTION_UP -> {
                    swipeGesture.translationX = ev.x

                    val endX = swipeGesture.translationX
                    val endY = ev.y

                    // Example: down at x 100 and up at x 400 give a difference of -300, which
                    // passes a minimum of 200 and is negative, so it counts as a back swipe; short
                    // or leftward moves fall through to normal dispatch.
                    if (abs(swipeGesture.startX - endX) > swipeGesture.minDistancePx) {
                        if ((swipeGesture.startX - endX) < 0) {
                            // Returning here replaces the normal dispatch of this up event with
                            // the swipe handling.
                            return handleSwipeBack(ev)
                        }
                        val deltaY = (swipeGesture.startY - endY).absoluteValue
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Override to use a different animation for swiping back.
     */
    @CallSuper
    protected open fun handleSwipeBack(ev: MotionEvent): Boolean {
        return if (swipeBackEnabled && swipeBackAllowed) {
            finish()
            overridePendingTransition(R.anim.move_in_right, R.anim.move_out_right)

            true
        } else {
            // When swiping back is off, the up event is dispatched normally and its result is
            // returned.
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        swipeGesture = SwipeGesture()

        // The slide-in transition for opening is applied only where swiping back is allowed.
        if (swipeBackAllowed) {
            try {
                overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left)
            } catch (ex: Exception) {
                loge(ex.toString())
            }
        }
    }
}
