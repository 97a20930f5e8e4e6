/*
 * Forwards a selection to the wrapped listener only when a touch came before it, so selections
 * made without a touch are dropped. The same instance has to be registered as both the touch
 * listener and the item-selected listener. onTouch sets the touched flag, and the next
 * onItemSelected clears it and forwards the selection. onNothingSelected is always forwarded.
 */
package com.pelrevel.android.pelrevel.utils

import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView

internal class OnItemSelectedListenerWrapper(val wrappedListener: AdapterView.OnItemSelectedListener?) : AdapterView.OnItemSelectedListener, View.OnTouchListener {

    /**
     * The flag is set on every touch event, not only on down. It stays set until a selection
     * consumes it.
     */
    var touched: Boolean = false

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // only forward a selection that follows a touch
        if (touched) {
            touched = false
            wrappedListener?.onItemSelected(parent, view, position, id)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        wrappedListener?.onNothingSelected(parent)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        touched = true
        // take focus on touch down
        if (event.action == MotionEvent.ACTION_DOWN) {
            v.requestFocus()
        }
        // Returning false lets the view go on handling the touch event itself.
        return false
    }

}
