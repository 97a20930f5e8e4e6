/*
 * An edit text that reads a font name and a letter spacing from the FontView XML attributes,
 * applies the named font through FontManager or the regular typeface if none is given, and sets
 * the spacing, which is 0 when absent.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.phone.R

/**
 * Editable text view with custom fonts.
 */
open class DTVEditText @JvmOverloads  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {

        /** Load font name from XML attribute */
        val fontName: String?
        val spacing: Float
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, com.pelrevel.phone.R.styleable.FontView)
            fontName = a.getString(R.styleable.FontView_fontPath)
            // Letter spacing is in ems, so 0.1 adds a tenth of the text size between letters.
            spacing = a.getFloat(R.styleable.FontView_fontSpacing, 0f)
            a.recycle()
        } else {
            fontName = null // load default font style
            spacing = 0f
        }

        typeface = fontName?.let { FontManager.getTypeface(context, it) }
            ?: FontManager.getRegularTypeface(context)

        letterSpacing = spacing
    }
}
