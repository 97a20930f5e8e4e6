package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.pelrevel.phone.R
import kotlin.math.roundToInt

class AutoSizedPaginationView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? =
    null
) :
    ViewPagerIndicator(context, attributeSet) {
        private val dotSpec: CustomDotSpec = CustomDotSpec()
        init {
            // offsetY and the dot size here are replaced on every measure pass.
            dotSpec.offsetY = 4
            dotSpec.dotDiameter = 6
            dotSpec.padding = 2
            dotSpec.strokeColor = Color.BLACK
            dotSpec.fillColor = Color.WHITE

            dotSpec.strokeColor = ContextCompat.getColor(context, R.color.bg_card_pagination)
            dotSpec.fillColor = Color.WHITE

        }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Calculate the size of each of the dots. The ratio of the total width of these dots to
        // the full width of the container should be a constant ratio. So base the viewSize
        // off of those values.
        val totalWidth = MeasureSpec.getSize(widthMeasureSpec).toDouble()
        // With a width of 1460 this gives a 50 px diameter and 30 px padding.
        val newEntryDiameterToWidthRatio = 0.03424657534246575
        val newDotDiameter = (totalWidth * newEntryDiameterToWidthRatio).roundToInt()
        val newPadding = (totalWidth * 0.02054794520547945).roundToInt()
        dotSpec.dotDiameter = newDotDiameter
        dotSpec.padding = newPadding
        dotSpec.offsetY = 0
        // The same spec object is reassigned on each measure pass.
        setCustomDotSpec(dotSpec)
    }
}
