/*
 * Lays its children out in a grid of numColumns columns, in row-major order. Each cell's height
 * comes from the column width, the aspectX:aspectY ratio and bottomExtra. onMeasure sizes the
 * children and sums the row heights plus the spacing between rows. onLayout then places each child
 * in its column slot, inset by half the spacing on each side. numColumns must be at least 1,
 * because onLayout divides by it.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import kotlin.math.ceil
import kotlin.math.roundToInt

open class PelreVelGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {
    var numColumns = 2
        set(value) {
            // The spacing and column setters relayout only after the first layout; before that,
            // onMeasure reads the new values anyway.
            if (field != value) {
                field = value
                if (width > 0) {
                    requestLayout()
                }
            }
        }

    var horizontalSpacing: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                if (width > 0) {
                    requestLayout()
                }
            }
        }

    var verticalSpacing: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                if (height > 0) {
                    requestLayout()
                }
            }
        }
    var aspectX = 4f
    var aspectY = 3f
    var bottomExtra = 0f


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = childCount
        // Example: width 1000, 2 columns, spacing 10: 20 is subtracted, leaving 980, so perColumn
        // is 490 and the cell height is 490*3/4 = 367.5, rounded to 368. With 5 children that
        // gives 3 rows: 368*3 + 2*10 = 1124.
        val horPadding = (if (numColumns > 1) numColumns else 0) * verticalSpacing
        val usableWidth = (MeasureSpec.getSize(widthMeasureSpec) - horPadding)
        val perColumn = (usableWidth / numColumns.toFloat()).roundToInt()

        val perColumnWidthSpec = MeasureSpec.makeMeasureSpec(perColumn, MeasureSpec.AT_MOST)
        val perColumnHeightSpec = MeasureSpec.makeMeasureSpec(
            (perColumn * aspectY / aspectX + bottomExtra).roundToInt(), MeasureSpec.EXACTLY
        )
        var maxHeight = 0
        for (i in 0 until count) {
            val view = getChildAt(i)
            view.measure(perColumnWidthSpec, perColumnHeightSpec)
            maxHeight = maxOf(maxHeight, view.measuredHeight)
        }
        // A single column adds no gap, and a partly filled last row still counts as a whole row.
        val rows = ceil(count / numColumns.toDouble()).toInt()
        val totalHeight =
            maxHeight * rows + if (rows > 1) ((rows - 1) * verticalSpacing.toInt()) else 0

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), totalHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var column = 0
        var row = 0
        var top = 0
        val halfsHorizontalSpacing = verticalSpacing / 2f
        val count = childCount
        // Cells split the measured width evenly by integer division; each child gets its full cell
        // width minus the spacing, whatever width it measured to.
        val width = measuredWidth / numColumns
        for (i in 0 until count) {
            val view = getChildAt(i)
            val viewLeft = width * column
            // Row positions use each child's own measured height, which works because onMeasure
            // gave every child the same exact height.
            val viewTop = row * view.measuredHeight
            val viewRight = width * (column + 1)
            val viewBottom = viewTop + view.measuredHeight
            // pad horizontally
            var newLeft = viewLeft
            var newRight = viewRight
            if (numColumns > 1) {
                // With 1000 px, 2 columns and spacing 10, column 0 spans 5 to 495 and column 1
                // spans 505 to 995.
                newLeft += halfsHorizontalSpacing.toInt()
                newRight -= halfsHorizontalSpacing.toInt()
            }
            // pad vertically
            var newTop = viewTop
            var newBottom = viewBottom
            if (row > 0) {
                newTop += top
                newBottom += top
            }
            view.layout(
                newLeft,
                newTop,
                newRight,
                newBottom
            )
            column++
            if (column == numColumns) {
                row++
                top += verticalSpacing.toInt()
                column = 0
            }

        }
    }
}
