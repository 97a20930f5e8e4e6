/*
 * A text view styled as a link: its init adds underlining to the existing paint flags and applies
 * the link text color and link background.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.pelrevel.phone.R

class LinkTextView(context: Context, attrs: AttributeSet?) :
    DTVTextView(context, attrs) {
    init {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        setTextColor(ContextCompat.getColor(context, R.color.link_foreground))
        setBackgroundResource(R.drawable.link_background)
    }
}
