/*
 * Image view whose height is capped at its width times a ratio read from a string resource on
 * every measure pass.
 */
package com.pelrevel.android.pelrevel.utils.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.pelrevel.phone.R

class CardImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        val aspectRatio = resources.getString(R.string.camera_marquee_aspect_ratio).toFloat()
        val maxHeight = (width * aspectRatio).toInt()

        // Example with ratio 0.5 and width 1000: maxHeight is 500. An offered height of 400 fills
        // the parent via super, while an offered height of 0 or 800 gives 1000 by 500.
        if (height < maxHeight && height != 0) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        } else {
            setMeasuredDimension(width, maxHeight)
        }
    }

}
