/*
 * CardView that can make one side follow the other by an arWidth:arHeight ratio taken from XML or
 * from the setters. Unless both values are positive, it measures like a plain CardView.
 * arResizeMode picks the side: 1 derives height from width, 2 derives width from height, and any
 * other value fixes whichever derived size is smaller.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.pelrevel.phone.R
import kotlin.math.roundToInt

class AspectRatioCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {
    private var aspectX = 0F
    private var aspectY = 0F
    private var resizeMode = 0

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioCardView)
            try {
                aspectX = a.getInteger(R.styleable.AspectRatioCardView_arWidth, 0).toFloat()
                aspectY = a.getInteger(R.styleable.AspectRatioCardView_arHeight, 0).toFloat()
                resizeMode = a.getInteger(R.styleable.AspectRatioCardView_arResizeMode, 0)
            } finally {
                a.recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!(aspectX > 0f && aspectY > 0f)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Each derived size comes from the other spec's raw size, whatever its mode, so an offered
        // size of 0 gives an exact 0 on the derived side.
        val height = measuredWidth.toFloat() * aspectY / aspectX
        val width = measuredHeight.toFloat() * aspectX / aspectY

        when (resizeMode) {
            1 -> {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height.roundToInt(), MeasureSpec.EXACTLY))
                return
            }
            2 -> {
                super.onMeasure(MeasureSpec.makeMeasureSpec(width.roundToInt(), MeasureSpec.EXACTLY), heightMeasureSpec)
                return
            }
            else -> {
                when {
                    // Example at 16:9 with 1600 by 1600 offered: height is 900 and width is about
                    // 2844, so the height is fixed at 900.
                    width > height -> super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height.roundToInt(), MeasureSpec.EXACTLY))
                    width < height -> super.onMeasure(MeasureSpec.makeMeasureSpec(width.roundToInt(), MeasureSpec.EXACTLY), heightMeasureSpec)
                    else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }

            }

        }

    }

    /**
     * The setters only store the value; it applies on the next measure pass.
     */
    fun setAspectX(aspectX: Float) {
        this.aspectX = aspectX
    }

    fun setAspectY(aspectY: Float) {
        this.aspectY = aspectY
    }

}
