package com.pelrevel.android.pelrevel.utils

import android.view.View

/**
 * Extension of OnClickListener that prevents multiple clicks from happening by disabling a button
 * or image button beyond what OnClickListener already supports
 */
class DebouncedOnClickListener(
    private val callback: (v: View?) -> Unit
) : View.OnClickListener {

    companion object {
        val defaultId = 0
    }

    /**
     * Delegate the click event to the provided callback after debouncing;
     * clicks on a view that is not pressed are ignored
     * */
    override fun onClick(v: View?) {
        // Clicks fired on a view that is not pressed, such as performClick from code, are ignored.
        if (v?.isPressed == true) {
            // The callback runs before the view is disabled, so if it throws, the view stays
            // clickable and no task is posted.
            callback(v)
            if (v != null)
            {
                v.isClickable = false
            }

            if (v != null)
            {
                v.postDelayed(DeferredTask(v, 4), 1000)
            }
        }
    }
}
