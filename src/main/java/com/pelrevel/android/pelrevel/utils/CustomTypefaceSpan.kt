package com.pelrevel.android.pelrevel.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/*
* A span that draws and measures text with a custom font (typeface)
* */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

    /**
     * Setting the typeface in the measure pass too keeps measured widths in step with the drawn
     * glyphs.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}
