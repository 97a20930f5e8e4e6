/*
 * Darkens the image with a translucent black color filter while a touch is held, and clears it
 * with a fully transparent filter when the touch ends or is cancelled; the tinted flag keeps each
 * filter from being set again on repeated events.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class ButtonImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var tinted = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // darken the image while it is pressed
        if (event.action == MotionEvent.ACTION_DOWN && !tinted) {
            this.setColorFilter(Color.argb(153, 0, 0, 0));
            tinted = true
        } else if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && tinted) {
            this.setColorFilter(Color.argb(0, 0, 0, 0));
            tinted = false
        }
        // Passing every event on keeps the normal press and click handling.
        return super.onTouchEvent(event)
    }
}
