/*
 * With a wrap_content height, measures against a huge AT_MOST height so that every row is laid out
 * instead of scrolling; any other height keeps its spec.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.GridView

/**
 * Custom GridView that expands to show all of its items when its height is wrap_content.
 */
class SBWrappedGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Shifted right by two so the size fits in the bits MeasureSpec keeps below its two
            // mode bits.
            val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
            heightMeasureSpec = expandSpec
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
