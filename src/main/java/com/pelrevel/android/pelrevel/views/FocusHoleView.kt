/*
 * Draws the children, then covers them with a translucent layer that has a transparent rectangle
 * cut out at holeRect. The layer is drawn once into an off-screen bitmap. The bitmap is reused on
 * every draw and thrown away on each layout, so the next draw builds a new one.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.pelrevel.phone.R

class FocusHoleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Given in this view's pixel coordinates. Changing it does not clear the cached bitmap, so a
     * new hole appears only after the next layout. Null or an empty Rect cuts no hole.
     */
    var holeRect: Rect? = Rect()

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var cachedBitmap: Bitmap? = null

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Nothing is built until the view has a non-zero size.
        if (cachedBitmap == null && measuredWidth > 0 && measuredHeight > 0) {
            val offScreenBitmap = Bitmap.createBitmap(
                measuredWidth,
                measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val offScreenCanvas = Canvas(offScreenBitmap)

            // Draw the semi-transparent background on the off-screen canvas
            val rectF = RectF(
                0f,
                0f,
                measuredWidth.toFloat(),
                measuredHeight.toFloat()
            )
            paint.color = ContextCompat.getColor(context, R.color.transparent_15)
            offScreenCanvas.drawRect(rectF, paint)

            // Draw the hole in the off-screen canvas
            holeRect?.apply {
                paint.color = Color.TRANSPARENT
                // With a fully transparent source colour, SRC_OUT writes zero alpha, which clears
                // the layer inside the rectangle.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                offScreenCanvas.drawRect(this, paint)
            }

            // Cache the off-screen bitmap
            cachedBitmap = offScreenBitmap
        }

        cachedBitmap?.also {
            // Drawn after super.dispatchDraw, so the layer sits on top of the children.
            canvas.drawBitmap(it, 0f, 0f, null)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // A layout may change the size or where the hole should be. The old pixels are freed, and
        // the null makes the next draw rebuild the bitmap.
        cachedBitmap?.recycle()
        cachedBitmap = null
    }

    override fun isInEditMode(): Boolean {
        return true
    }
}
