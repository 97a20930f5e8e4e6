/*
 * Applies styles and click handlers to substrings of a SpannableString, finding each substring by
 * its first match.
 */
package com.pelrevel.android.pelrevel.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

fun SpannableString.span(segments: Array<String>, setUpSpans: SpannableBuilder.() -> Unit) {
    segments.forEach { segment ->
        val builder = SpannableBuilder().apply {
            setUpSpans()
        }
        // Only the first occurrence is styled, and a segment that is not found is skipped.
        val index = indexOf(segment)
        if (index >= 0) {
            val end = index + segment.length
            setSpan(builder.span, index, end, builder.flags)
        }
    }
}

fun SpannableString.span(segment: String, setUpSpans: SpannableBuilder.() -> Unit) =
    span(arrayOf(segment), setUpSpans)

fun CharSequence.withClickableSpan(id: String, clicked: () -> Unit): SpannableString {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            clicked.invoke()
        }
        // Keeps the link colouring from the default drawing but drops the underline.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
    return SpannableString(this).also {
        val index = indexOf(id)
        it.setSpan(clickableSpan, index, index + id.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
