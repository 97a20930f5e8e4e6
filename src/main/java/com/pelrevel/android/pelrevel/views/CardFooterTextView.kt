package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import kotlin.math.roundToInt

/**
 * TextView whose height follows a fixed ratio of its width unless a height is set.
 */
class CardFooterTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : DTVTextView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The ratio applies only when no positive fixed height is set. For example, a width of
        // 1000 px gives a height of 143.8, rounded to 144.
        if (layoutParams.height <= 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // the ratio here is appropriate for the footer
            val height = width * 0.14383561643835616
            setMeasuredDimension(width, height.roundToInt())
        }
    }
}
