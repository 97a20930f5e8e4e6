/*
 * Image view tinted by a colour filter. The iconColor attribute is applied at inflation, and
 * setColor applies a tint later. Both paths use SRC_ATOP. attrs cannot be null, so the view needs
 * an attribute set.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.pelrevel.phone.R

class IconImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : AppCompatImageView(context, attrs) {

    init {
        setAttributes(attrs)
    }

    private fun setAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconImageView)
        // Tints only when the attribute is set, so the WHITE fallback is never used.
        if (typedArray.hasValue(R.styleable.IconImageView_iconColor)) {
            // The one-argument setColorFilter uses SRC_ATOP, the same mode as setColor.
            setColorFilter(typedArray.getInteger(R.styleable.IconImageView_iconColor, Color.WHITE))
        }
        typedArray.recycle()
    }

    fun setColor(sensorIconColorInt: Int) {
        setColorFilter(sensorIconColorInt, PorterDuff.Mode.SRC_ATOP)
    }
}
