/*
 * Sizes the image to an aspectX:aspectY ratio, 16:9 unless changed, within the width and height it
 * is offered, and reports each size change to an optional listener. The setters change only
 * fields, so a new ratio applies on the next measure pass.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.pelrevel.android.pelrevel.interfaces.ViewSizeChangeListener
import kotlin.math.roundToInt

/**
 * Custom ImageView that will always maintain its aspect ratio.
 */
class SnapshotImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatImageView(context, attrs) {
    private var aspectX = 16f
    private var aspectY = 9f
    private var recyclable = false

    var viewSizeChangeListener: ViewSizeChangeListener? = null

    fun setAspectX(aspectX: Float) {
        this.aspectX = aspectX
    }

    fun setAspectY(aspectY: Float) {
        this.aspectY = aspectY
    }

    fun setRecyclable(recyclable: Boolean) {
        this.recyclable = recyclable
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)

        // Height that the offered width would need; for example, width 1080 at 16:9 gives 607.5.
        val maxHeight = w * aspectY / aspectX
        if (maxHeight > h) {
            // The view is too tall for the offered height. A recyclable view keeps the full width
            // and overflows the height (1080 x 607). Otherwise the width shrinks to fit: height
            // 500 gives width round(888.9) = 889.
            if (recyclable) {
                setMeasuredDimension(w, maxHeight.toInt())
            } else {
                val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (h * aspectX / aspectY).roundToInt(), MeasureSpec.EXACTLY
                )
                super.onMeasure(newWidthMeasureSpec, heightMeasureSpec)
            }
        } else {
            // The view fits, so the height is fixed from the width, and 607.5 rounds to 608.
            val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (w * aspectY / aspectX).roundToInt(), MeasureSpec.EXACTLY
            )
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val l = viewSizeChangeListener
        if (l != null) {
            l.onViewSizeChanged(w, h)
        }
    }
}
