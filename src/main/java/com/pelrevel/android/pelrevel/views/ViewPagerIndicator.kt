/*
 * Draws one dot per ViewPager page in a horizontal row and moves the selection as pages change.
 * setViewPager registers this view as the pager's page-change listener and builds the dots.
 * onPageSelected then moves the selected flag from the dot at currentPosition to the new one. Dots
 * are rebuilt from the adapter's count on each size change, and every dot draws with the outer
 * view's single shared Paint.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.pelrevel.android.pelrevel.adapters.ItemClickListener

open class ViewPagerIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    var viewPager: ViewPager? = null
        /**
         * Renamed on the JVM so the private setter does not clash with the public setViewPager
         * method.
         */
        @JvmName("assignViewPager") private set
    private var customDotSpec: CustomDotSpec? = null
    private val paint = Paint()
    private var currentPosition = DEFAULT_VALUE

    fun setCustomDotSpec(spec: CustomDotSpec?) {
        // Only dots created later by rebuildDots use the new spec; existing dots copied their
        // values at construction.
        customDotSpec = spec
        invalidate()
        invalidate()
    }


    fun setViewPager(viewPager: ViewPager) {
        if (this.viewPager == viewPager) {
            return
        }

        // Detaches from the previous pager. The new pager must already have an adapter, or an
        // IllegalStateException is thrown.
        this.viewPager?.let { vp -> vp.removeOnPageChangeListener(this) }

        if (viewPager.adapter == null) {
            throw IllegalStateException("ViewPager does not have adapter instance.")
        }

        this.viewPager = viewPager


        viewPager.addOnPageChangeListener(this)

        rebuildDots()
    }

    fun rebuildDots() {
        val pager = viewPager
        val adapter = pager?.adapter
        val dotCount = if (pager != null && adapter != null) adapter.count else null

        removeAllViews()
        // With zero or one page, no dots are added. For example, three pages with current item 1
        // give three dots, the second one selected, and currentPosition set to 1.
        if (dotCount != null && dotCount > 1) {
            var dot: IndicatorDot
            val selectedPosition = if (pager != null) pager.currentItem else null
            if (selectedPosition != null) currentPosition = selectedPosition
            for (i in 0 until dotCount) {
                dot = IndicatorDot(context, customDotSpec)
                if (selectedPosition != null && i == selectedPosition) dot.isSelected = true
                addView(dot)
                dot.setOnClickListener(ItemClickListener(i, 1, this))
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        var indicatorDot = getChildAt(currentPosition) as IndicatorDot
        indicatorDot.isSelected = false
        // setSelected does not redraw on its own, so each changed dot is invalidated.
        indicatorDot.invalidate()
        indicatorDot = getChildAt(position) as IndicatorDot
        indicatorDot.isSelected = true
        indicatorDot.invalidate()
        currentPosition = position
    }
    override fun onPageScrollStateChanged(state: Int) {}


    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posting runs the rebuild after the current layout pass rather than changing children
        // inside it.
        post { rebuildDots() }
    }

    inner class IndicatorDot internal constructor(
        context: Context,
        spec: CustomDotSpec?
    ) : View(context) {

        /**
         * Shadows View's selection state; setSelected only stores this flag.
         */
        private var isSelected = false
        private var dotDiameter = 6
        private var padding = 2
        private var strokeColor = Color.BLACK
        private var fillColor = Color.WHITE
        private var offsetY = 4

        init {
            if (spec != null) {
                dotDiameter = spec.dotDiameter
                padding = spec.padding
                strokeColor = spec.strokeColor
                fillColor = spec.fillColor
                offsetY = spec.offsetY
            }
            // Configures the Paint shared by all dots; onDraw sets colour and style before each
            // circle.
            paint.isAntiAlias = true
            paint.strokeWidth = 1f
            setLayerType(LAYER_TYPE_SOFTWARE, paint)
            setWillNotDraw(false)
        }

        override fun isSelected(): Boolean {
            return isSelected
        }

        override fun setSelected(selected: Boolean) {
            isSelected = selected
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Fills with strokeColor when selected, otherwise fillColor, then outlines in
            // strokeColor. With the defaults, the centre is (5, 9) and the radius is 3.
            paint.color = if (isSelected) strokeColor else fillColor
            paint.style = Paint.Style.FILL
            canvas.drawCircle((dotDiameter / 2).toFloat() + padding, (dotDiameter / 2 + padding).toFloat() + offsetY, dotDiameter / 2f, paint)
            paint.color = strokeColor
            paint.style = Paint.Style.STROKE
            canvas.drawCircle((dotDiameter / 2).toFloat() + padding, (dotDiameter / 2 + padding).toFloat() + offsetY, dotDiameter / 2f, paint)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // The size ignores the measure specs: the defaults give 6 + 2*2 = 10 wide and 10 + 4 =
            // 14 tall.
            setMeasuredDimension(dotDiameter + padding * 2, dotDiameter + padding * 2 + offsetY)
        }

    }

    class CustomDotSpec {
        /**
         * A spec replaces all five defaults, so any field left unset draws as 0.
         */
        var dotDiameter = 0
        var padding = 0
        var strokeColor = 0
        var fillColor = 0
        var offsetY = 0
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        orientation = HORIZONTAL
    }
}
