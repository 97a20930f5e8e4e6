/*
 * A radio button that sets its typeface from the fontPath XML attribute, using FontManager's
 * regular typeface when that attribute is not set.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.phone.R

open class DTVRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyle) {

    init {
        /** Load font name from XML attribute */
        val a = context.obtainStyledAttributes(attrs, com.pelrevel.phone.R.styleable.FontView)
        // getString gives null when fontPath is not set, and that null selects the regular
        // typeface below.
        val fontName = a.getString(R.styleable.FontView_fontPath)
        a.recycle()

        setTypeface(
            fontName?.let { FontManager.getTypeface(context, fontName) }
                ?: FontManager.getRegularTypeface(context)
        )
    }
}
