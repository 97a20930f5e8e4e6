/*
 * Grid of camera card views that measures and places its children itself. onMeasure gives each
 * child a column width and a height from either a fixed 16:9 ratio (grid mode) or its camera's
 * aspect ratio. onLayout then places the children row by row in numColumns columns. The cameras
 * list must line up by index with the child views. itemViews maps camera ids to card views, so
 * refreshes, enable toggles and state updates can reach one card or all of them.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.model.domain.LocalCameraState
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.views.PelreVelGridLayout
import kotlin.math.roundToInt

class CameraGridLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PelreVelGridLayout(context, attrs) {
    var cameras: List<Camera> = emptyList()
    init {
        PelreVelApplication.getAppComponent()
        // The density ratio uses float division. At 480 dpi, 480 / 160 = 3, so the spacing is 8
        // / 3 ≈ 2.67.
        val spacing = (8f / (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
        horizontalSpacing = spacing
        verticalSpacing = spacing
    }
    val itemViews = HashMap<Long, CameraCardItemView>()
    private var gridMode = false

    companion object

    fun setAllControlsEnabled(enabled: Boolean) {
        itemViews.forEach {
            it.value.setControlEnabled(enabled)
        }
    }

    fun refreshAllItems() {
        itemViews.forEach {
            it.value.refresh()
        }
    }

    fun refreshItem(cameraId: Long) {
        itemViews[cameraId]?.refresh()
    }

    // A state change for a camera without a view in this grid is ignored.
    fun handleCameraStateUpdate(cameraId: Long, localCameraState: LocalCameraState, millisUntilFinished: Long) {
        itemViews[cameraId]?.setLocalCameraStateUpdated(localCameraState, millisUntilFinished)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // With more than one column, half of verticalSpacing is trimmed from each side of a child,
        // so verticalSpacing acts as the gap between columns and horizontalSpacing as the gap
        // between rows.
        val columnSpacing = verticalSpacing / 2f
        var rowTop = 0
        var colLeft = 0
        val cols = numColumns
        // Integer division, so leftover pixels stay at the right edge; for example, width 1080
        // with 2 columns gives 540 per column.
        val colWidth = this.measuredWidth / cols
        val childCount = childCount

        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val colHeight = child.measuredHeight
            val childLeft = (colLeft * colWidth)
            val childRight = childLeft + colWidth
            val childBottom = rowTop + colHeight
            if (numColumns > 1) {
                child.layout(childLeft + columnSpacing.toInt(), rowTop, childRight - columnSpacing.toInt(), childBottom)
            } else {
                child.layout(childLeft, rowTop, childRight, childBottom)
            }
            colLeft++
            if (colLeft == numColumns) {
                colLeft = 0
                rowTop += (colHeight + horizontalSpacing).roundToInt()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount
        // One spacing per column is subtracted when there are several columns, and none for a
        // single column.
        val columnSpaceCount = if(numColumns > 1) numColumns else 0
        // Example: width 1080, 2 columns and spacing 2.67 give (1080 - 5.33) / 2 = 537.33, rounded
        // to 537, and the AT_MOST spec below caps each child at that width. numColumns must be at
        // least 1.
        val color = ((MeasureSpec.getSize(widthMeasureSpec) - (verticalSpacing * (columnSpaceCount))) / numColumns).roundToInt()
        val childWidthSpec = MeasureSpec.makeMeasureSpec(color, MeasureSpec.AT_MOST)
        var colHeightMax = 0
        var colIndex = 0
        for(index in 0 until childCount) {
            val child = getChildAt(index)
            // Throws IndexOutOfBoundsException if there are more children than cameras.
            val camera = cameras[index]
            // In grid mode the height is 537 * 9 / 16 = 302.06 plus bottomExtra; otherwise the
            // camera's aspectY / aspectX scales the width before bottomExtra is added.
            val cHeight = if(gridMode) (color * 9f / 16f + bottomExtra).roundToInt() else (camera.aspectY * color / camera.aspectX + bottomExtra).roundToInt()
            val childHeightSpec = MeasureSpec.makeMeasureSpec(cHeight, MeasureSpec.EXACTLY)
            child.measure(childWidthSpec, childHeightSpec)
            colIndex++
            if(colIndex == numColumns || index == childCount - 1) {
                colHeightMax += (child.measuredHeight + horizontalSpacing.toInt())
                colIndex = 0
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), colHeightMax)
    }

    /**
     * Only views registered in itemViews get the new mode and this grid's aspectX and aspectY; the
     * stored gridMode also switches the height rule in onMeasure.
     */
    fun setGridMode(grid: Boolean) {
        gridMode = grid
        itemViews.forEach {
            it.value.run {
                aspectX = this@CameraGridLayout.aspectX
                aspectY = this@CameraGridLayout.aspectY
                gridMode = grid
            }
        }
    }
}
