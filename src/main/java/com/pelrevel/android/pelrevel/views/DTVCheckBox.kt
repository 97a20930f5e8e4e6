/*
 * A check box, styled by default with checkboxStyle, that applies the font named by the fontPath
 * XML attribute, falling back to FontManager's regular typeface when the attribute or the
 * attribute set is missing.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.utils.FontManager

/**
 * A check box view that sets its font from XML attributes.
 */
open class DTVCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyles:Int = com.pelrevel.phone.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyles) {

    init {
        /** Load font name from XML attribute */
        var fontName: String? = null
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FontView)
            fontName = a.getString(R.styleable.FontView_fontPath)
            // Recycling returns the typed array for reuse, so it must not be read after this line.
            a.recycle()
        }

        typeface = fontName?.let { FontManager.getTypeface(context, it) }
            ?: FontManager.getRegularTypeface(context)
    }
}
