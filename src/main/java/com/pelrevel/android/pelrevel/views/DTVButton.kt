package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.utils.FontManager

/**
 * Changed font and disable all caps.
 */
class DTVButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    init {
        /** Load font name from XML attribute */
        val fontName = if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.FontView).run {
                getString(R.styleable.FontView_fontPath).apply {
                    recycle()
                }
            }
        } else {
            null // load default font style
        }

        // Falls back to the regular typeface when the attribute is missing or its name yields no
        // typeface.
        typeface = fontName?.let { FontManager.getTypeface(context, it) }
            ?: FontManager.getRegularTypeface(context)
        // Shows button text as written instead of in all caps.
        isAllCaps = false // disables all CAPS
    }

}
