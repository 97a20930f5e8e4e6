/*
 * Hides the soft keyboard on each touch of the view it listens to, and keeps the activity's
 * swipe-back gesture off from touch down until the touch lifts or is cancelled. On touch down it
 * also moves focus to an optional target view.
 */
package com.pelrevel.android.pelrevel.helpers

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.activities.SwipeBackActivity
import com.pelrevel.android.pelrevel.utils.logVerbose

class FocusClearingTouchListener(private val helper: SwitchHelper, activity: FragmentActivity, focusTarget: TextView?): View.OnTouchListener {
    private val activity: FragmentActivity
    private val focusTarget: TextView?

    init {
        this.activity = activity
        this.focusTarget = focusTarget
    }

    override fun onTouch(aView: View, eEvent: MotionEvent): Boolean {

        if(SwitchHelper.DEFAULT_PROMPT_WHEN) {
            "Dismissing keyboard".logVerbose()
        }

        // Clears focus and hides the keyboard using the focused view's window token; this is
        // skipped when nothing has focus.
        val view = activity.currentFocus
        if (view != null) {
            view!!.clearFocus()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view!!.windowToken, 0)
        }

        // The activity must be a SwipeBackActivity, or this cast throws.
        val swipeBackActivity = activity as SwipeBackActivity
        swipeBackActivity.onUserInteraction()

        when (eEvent.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                swipeBackActivity.swipeBackEnabled = false
                focusTarget?.requestFocus()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            swipeBackActivity.swipeBackEnabled = true
        }
        }
        // Returning false leaves the touch unconsumed, so the view still runs its own handling.
        return false
    }

}
