/*
 * Checked text view that takes its typeface and letter spacing from the FontView attributes set in
 * XML.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.pelrevel.android.pelrevel.utils.FontManager
import com.pelrevel.phone.R

internal class SBCheckedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatCheckedTextView(context, attrs, android.R.attr.checkedTextViewStyle) {

    init {
        var typeface: Typeface
        var letterSpacing = 0.0F
        // A fontPath attribute picks a named typeface through FontManager; otherwise the regular
        // one is used, and fontSpacing defaults to 0. Views built in code without attributes get
        // the regular typeface and no extra spacing.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, com.pelrevel.phone.R.styleable.FontView)
            val typefaceFontName = a.getString(R.styleable.FontView_fontPath)
            typeface = if (typefaceFontName != null) {
                FontManager.getTypeface(context, typefaceFontName)
            } else {
                FontManager.getRegularTypeface(context)
            }
            letterSpacing = a.getFloat(R.styleable.FontView_fontSpacing, 0.0F)
            a.recycle()
        } else {
            typeface = FontManager.getRegularTypeface(context)
        }
        setTypeface(typeface)
        setLetterSpacing(letterSpacing)
    }

}
