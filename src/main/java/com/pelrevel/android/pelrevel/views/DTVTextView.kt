/*
 * Text view that sets its typeface and letter spacing at creation from the FontView attributes
 * fontPath and fontSpacing. It falls back to FontManager's regular typeface and a spacing of 0
 * when the attributes or the path are absent.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.phone.R

open class DTVTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle : Int = R.style.DTVTextView
) : AppCompatTextView(context, attrs, R.style.DTVTextView) {

    init {
        var typefacePath: String? = null
        var typefaceLetterSpacing = 0f
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, com.pelrevel.phone.R.styleable.FontView)
            typefacePath = typedArray.getString(R.styleable.FontView_fontPath)
            typefaceLetterSpacing = typedArray.getFloat(R.styleable.FontView_fontSpacing, 0f)
            typedArray.recycle()
        }

        // Runs even without attributes, so views built in code also get the regular typeface.
        val typeface = if (typefacePath != null) FontManager.getTypeface(context, typefacePath) else FontManager.getRegularTypeface(context)
        setTypeface(typeface)

        letterSpacing = typefaceLetterSpacing
    }
}
