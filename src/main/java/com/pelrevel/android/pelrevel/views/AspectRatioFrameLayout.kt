/*
 * FrameLayout sized by an arWidth:arHeight ratio, using the same attributes and resize modes as
 * AspectRatioCardView.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pelrevel.phone.R
import kotlin.math.roundToInt

class AspectRatioFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var aspectX = 0F
    private var aspectY = 0F
    private var resizeMode = 0

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout)
            try {
                aspectX = a.getInteger(R.styleable.AspectRatioFrameLayout_arWidth, 0).toFloat()
                aspectY = a.getInteger(R.styleable.AspectRatioFrameLayout_arHeight, 0).toFloat()
                resizeMode = a.getInteger(R.styleable.AspectRatioFrameLayout_arResizeMode, 0)
            } finally {
                a.recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measuring first means children are always measured against the original specs. Super's
        // result stands when no positive ratio is set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!(aspectX > 0f && aspectY > 0f)) {
            return
        }

        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        val height = measuredWidth.toFloat() * aspectY / aspectX
        val width = measuredHeight.toFloat() * aspectX / aspectY

        when {
            // Modes 1 and 2 measure again with an exact derived spec, so the children are
            // re-measured to the new size.
            resizeMode == 1 -> super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height.roundToInt(), MeasureSpec.EXACTLY))
            resizeMode == 2 -> super.onMeasure(MeasureSpec.makeMeasureSpec(width.roundToInt(), MeasureSpec.EXACTLY), heightMeasureSpec)
            // Other modes only override the measured size and leave the children at their first
            // measurement. With 4:3 and 800 by 1200 offered, height is 600 and width is 1600,
            // giving 800 by 600.
            width > height -> setMeasuredDimension(measuredWidth, height.roundToInt())
            width < height -> setMeasuredDimension(width.roundToInt(), measuredHeight)
            else -> { }
        }
    }

    /**
     * The value is stored only; it takes effect on the next measure pass.
     */
    fun setAspectX(aspectX: Float) {
        this.aspectX = aspectX
    }

    fun setAspectY(aspectY: Float) {
        this.aspectY = aspectY
    }

}
