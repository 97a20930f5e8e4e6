/*
 * Measures with the width spec for both dimensions, so height copies the width's mode and size: an
 * exact 300 px width yields an exact 300 px height.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Custom Layout that will always be square.
 */
class SquareFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
