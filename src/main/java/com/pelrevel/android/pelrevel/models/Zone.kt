package com.pelrevel.android.pelrevel.models

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable

import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.utils.BuildHelper
import com.pelrevel.phone.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Represents a zone consisting of edges with drawing, hit testing and resize/move support.
 * @property zoneId Unique identifier of the zone.
 * @param strokeColor Border color for the zone area; used only when positive.
 * @param fillColor Fill color for the zone area; used only when positive.
 */
class Zone @JvmOverloads constructor(
    context: Context,
    val zoneId: Long,
    var percentX: Int,
    var percentY: Int,
    var percentWidth: Int,
    var percentHeight: Int,
    strokeColor: Int = 0,
    fillColor: Int = 0,
) {

    /**
     * Represents a draggable edge point with bitmap, position and identifier.
     * @property bitmap Bitmap used to render the edge handle.
     * @property point Current screen position of the edge.
     * @property iD Edge identifier used for grouping and move logic.
     * @property x Horizontal coordinate of the edge.
     * @property y Vertical coordinate of the edge.
     * @property widthOfEdgeArea Width of the edge bitmap used for hit area.
     * @property heightOfEdgeArea Height of the edge bitmap used for hit area.
     */
    data class Edge(
        val bitmap: Bitmap,
        private val point: Point,
        val iD: Int
    ) {
        /**
         * x and y write through to a Point from the points array, so moving an Edge also moves the
         * corner that draw and updateCanvasSize read.
         */
        var x: Int
            get() = point.x
            set(value) {
                point.x = value
            }
        var y: Int
            get() = point.y
            set(value) {
                point.y = value
            }

        val widthOfEdgeArea: Int
            get() = bitmap.width
        val heightOfEdgeArea: Int
            get() = bitmap.height
    }

    companion object {
        // Edge indices for rectangular zone
        private const val EDGE_INDEX_LEFT_TOP = 0
        private const val EDGE_INDEX_LEFT_BOTTOM = 1
        private const val EDGE_INDEX_RIGHT_TOP = 2
        private const val EDGE_INDEX_RIGHT_BOTTOM = 3

        /**
         * A touch on index 1 or 3 selects GROUP_ID_TOP, and one on index 0 or 2 selects
         * GROUP_ID_BOTTOM. The group decides which pair of handles is kept during a resize and
         * which pair is rebuilt from it.
         */
        private const val GROUP_ID_TOP = 2
        private const val GROUP_ID_BOTTOM = 1

    }

    // List of 4 corner points (edges) of the zone.
    private val points = arrayOf(Point(), Point(), Point(), Point())
    private val edges: MutableList<Edge> = mutableListOf()
    private var canvasWidth = 0
    private var canvasHeight = 0
    private var strokeColor: Int = Color.parseColor("#553098d4")
    private var fillColor: Int = Color.parseColor("#553098d4")

    // Current move/resize state
    private var currentX: Int = 0
    private var currentY: Int = 0
    private val pointSize: Int
    private var edgeId: Int = -1
    private var groupId: Int = -1
    private val edgeRadius: Int

    private val paint: Paint = Paint()
    private var resizing: Boolean = false
    private var moving: Boolean = false

    init {
        // Positive colors override the defaults
        if (strokeColor > 0) {
            this.strokeColor = strokeColor
        }
        if (fillColor > 0) {
            this.fillColor = fillColor
        }
        // Prepare bitmap used for edge handles.
        edgeId = 2 // Initial active edge
        groupId = 1
        val edgeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_motion_mover)
        // Vector drawables are drawn into a bitmap at their intrinsic size. A null drawable or any
        // other type reaches the else branch, and construction throws.
        val edgeBitmap = when (edgeDrawable) {
            is BitmapDrawable -> edgeDrawable.bitmap
            is VectorDrawableCompat -> {
                val bitmap = Bitmap.createBitmap(
                    edgeDrawable.intrinsicWidth,
                    edgeDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                edgeDrawable.setBounds(0, 0, canvas.width, canvas.height)
                edgeDrawable.draw(canvas)
                bitmap
            }

            is VectorDrawable -> {
                val bitmap = Bitmap.createBitmap(
                    edgeDrawable.intrinsicWidth,
                    edgeDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                edgeDrawable.setBounds(0, 0, canvas.width, canvas.height)
                edgeDrawable.draw(canvas)
                bitmap
            }

            else -> {
                throw IllegalArgumentException("Unsupported drawable type")
            }

        }
        // Handle radius and size are derived from the bitmap.
        edgeRadius = (edgeBitmap.width / 2.0).roundToInt()
        // All four edges share one bitmap and wrap the points in order, so each iD equals the
        // EDGE_INDEX constant for that slot.
        points.forEachIndexed { index, edge ->
            edges.add(Edge(edgeBitmap, edge, index))
        }
        pointSize = if (edgeBitmap.width < edgeBitmap.height) {
            edgeBitmap.height
        } else {
            edgeBitmap.width
        }

        paint.isAntiAlias = true
        paint.isDither = true
        paint.strokeJoin = Paint.Join.ROUND
        // Starting with resizing on, edgeId 2 and groupId 1 means a touch move that arrives before
        // any touch down resizes handle 2.
        resizing = true
        moving = false
    }

    /**
     * Updates canvas dimensions and recalculates edge positions based on the percentage coordinates.
     * @param canvasWidth New canvas width.
     * @param canvasHeight New canvas height.
     */
    fun updateCanvasSize(canvasWidth: Int, canvasHeight: Int) {
        this.canvasWidth = canvasWidth
        this.canvasHeight = canvasHeight

        // Percentages become pixels and are truncated, e.g. percentX 25 on an 800 px canvas gives
        // 200.
        val x = (percentX * canvasWidth / 100.0).toInt()
        val y = (percentY * canvasHeight / 100.0).toInt()
        val x1 =  (this.canvasWidth * percentWidth / 100.0).toInt()
        val y1 =  (this.canvasHeight * percentHeight / 100.0).toInt()
        currentX = x
        currentY = y

        // Each edge stores the top-left of its bitmap, so subtracting edgeRadius centres the
        // handle on the corner.
        with(points[EDGE_INDEX_LEFT_TOP]) {
            this.x = x - edgeRadius
            this.y = y - edgeRadius
        }
        with(points[EDGE_INDEX_LEFT_BOTTOM]) {
            this.x = x - edgeRadius
            this.y = y - edgeRadius + y1
        }
        // Index 2 sits at the far-x, far-y corner and index 3 at the far-x, near-y corner.
        with(points[EDGE_INDEX_RIGHT_TOP]) {
            this.x = x - edgeRadius + x1
            this.y = y - edgeRadius + y1
        }
        with(points[EDGE_INDEX_RIGHT_BOTTOM]) {
            this.x = x - edgeRadius + x1
            this.y = y - edgeRadius
        }

    }

    /**
     * Draws the zone rectangle, fill color and edge handles.
     * @param canvas Canvas used for drawing the zone.
     */
    fun draw(canvas: Canvas) {
        // Bounding box of the handle top-left positions, found by scanning every point.
        var x1 = points[0].x
        var y1 = points[0].y
        var x2 = x1
        var y2 = y1
        val count = points.size
        for (text in 1..<count) {
            val point = points[text]
            val x = point.x
            if (x1 > x) x1 = x
            val y = point.y
            if (y1 > y) y1 = y
            if (x2 < x) x2 = x
            if (y2 < y) y2 = y
        }
        // Draw zone border
        paint.setStrokeWidth(5f)
        paint.setStyle(Paint.Style.STROKE)
        paint.setColor(strokeColor)
        paint.setStrokeWidth(2f)
        // Half the handle width equals edgeRadius, so these offsets move the rectangle from handle
        // top-lefts back to handle centres.
        canvas.drawRect(
            x1.toFloat() + ((edges[EDGE_INDEX_LEFT_TOP].widthOfEdgeArea / 2.0).roundToInt()),
            y1.toFloat() + ((edges[EDGE_INDEX_LEFT_TOP].widthOfEdgeArea / 2.0).roundToInt()),
            x2.toFloat() + ((edges[EDGE_INDEX_RIGHT_TOP].widthOfEdgeArea / 2.0).roundToInt()),
            y2.toFloat() + ((edges[EDGE_INDEX_RIGHT_TOP].widthOfEdgeArea / 2.0).roundToInt()),
            paint
        )
        // Draw zone fill
        paint.setStyle(Paint.Style.FILL)
        paint.setColor(fillColor)
        paint.setStrokeWidth(0.0f)
        canvas.drawRect(
            x1.toFloat() + ((edges[EDGE_INDEX_LEFT_TOP].widthOfEdgeArea / 2.0).roundToInt()),
            y1.toFloat() + ((edges[EDGE_INDEX_LEFT_TOP].widthOfEdgeArea / 2.0).roundToInt()),
            x2.toFloat() + ((edges[EDGE_INDEX_RIGHT_TOP].widthOfEdgeArea / 2.0).roundToInt()),
            y2.toFloat() + ((edges[EDGE_INDEX_RIGHT_TOP].widthOfEdgeArea / 2.0).roundToInt()),
            paint
        )
        paint.color = Color.BLUE
        paint.textSize = 18f
        paint.strokeWidth = 0f
        for (i in edges.indices) {
            val edge = edges[i]
            canvas.save()
            canvas.drawBitmap(edge.bitmap, edge.x.toFloat(), edge.y.toFloat(), paint)
            canvas.restore()
            // Debug builds label each handle with its index plus one.
            if (BuildHelper.isDebuggable(PelreVelApplication.instance)) {
                canvas.drawText("${i + 1}", edge.x.toFloat(), edge.y.toFloat(), paint)
            }
        }
    }

    /**
     * Handles touch down event and detects whether a handle or zone area is touched.
     * @param newX Touch X coordinate.
     * @param newY Touch Y coordinate.
     * @return True if zone is selected for resize/move, otherwise false.
     */
    fun calculateTouchDown(newX: Int, newY: Int): Boolean {
        // Minimums start at Int.MAX_VALUE so the first centre replaces them. The maximums start at
        // 0.
        var x1 = Int.MAX_VALUE
        var y1 = Int.MAX_VALUE
        var x2 = 0
        var y2 = 0
        var selected = false
        currentX = newX
        currentY = newY
        resizing = false
        edgeId = -1
        groupId = -1

        // Check if touch is near edge handles
        for (i in edges.indices.reversed()) {
            val edge = edges[i]
            val centerX = edge.x + edgeRadius
            val centerY = edge.y + edgeRadius
            paint.color = Color.CYAN
            if (centerX > x2) x2 = centerX
            if (centerX < x1) x1 = centerX
            if (centerY > y2) y2 = centerY
            if (centerY < y1) y1 = centerY
            // The hit radius is the full bitmap width measured from the centre, twice edgeRadius.
            // A 48 px handle is hit within 48 px.
            if (sqrt(((centerX - newX) * (centerX - newX) + (centerY - newY) * (centerY - newY)).toDouble()) < edge.widthOfEdgeArea) {
                edgeId = edge.iD
                groupId = if (edgeId == EDGE_INDEX_LEFT_BOTTOM || edgeId == EDGE_INDEX_RIGHT_BOTTOM) {
                    GROUP_ID_TOP
                } else {
                    GROUP_ID_BOTTOM
                }
                moving = false
                resizing = true
                selected = true
                break
            }

        }

        // Check if touch is inside zone area
        if (!resizing) {
            // Strict bounds: a touch exactly on the left or top centre line does not select the
            // zone.
            moving = x1 + 1 <= newX && newX < x2 && newY > y1 && newY < y2
            if (moving) {
                selected = true
            }
        }

        return selected
    }

    /**
     * Handles touch move event and updates zone size or position.
     * @param newX Touch X coordinate.
     * @param newY Touch Y coordinate.
     * @return True if zone state was updated.
     */
    fun calculateTouchMove(newX: Int, newY: Int): Boolean {
        // Calculate movement delta
        /*curr point x - prev point x*/val dx = newX - currentX
        /*curr point y - prev point y*/val dy = newY - currentY

        // Handle branch. If touch down hit nothing, edgeId is -1 and moving is false, so this
        // returns false without changing anything.
        val updated = if (resizing || !moving) {
            if (edgeId > -1) {
                val edge = edges[edgeId]

                // Move selected handle
                edge.x += dx
                edge.y += dy
                paint.color = Color.CYAN

                // Bound edges inside canvas
                edges.forEach {
                    if (it.x < -edgeRadius) {
                        it.x = -edgeRadius
                    } else if (it.x > canvasWidth - edgeRadius) {
                        it.x = canvasWidth - edgeRadius
                    }

                    if (it.y < -edgeRadius) {
                        it.y = -edgeRadius
                    } else if (it.y > canvasHeight - edgeRadius) {
                        it.y = canvasHeight - edgeRadius
                    }
                }

                // Update opposite handles to keep rectangle shape
                if (groupId == GROUP_ID_BOTTOM) {
                    edges[EDGE_INDEX_LEFT_BOTTOM].x = edges[EDGE_INDEX_LEFT_TOP].x
                    edges[EDGE_INDEX_LEFT_BOTTOM].y = edges[EDGE_INDEX_RIGHT_TOP].y

                    edges[EDGE_INDEX_RIGHT_BOTTOM].x = edges[EDGE_INDEX_RIGHT_TOP].x
                    edges[EDGE_INDEX_RIGHT_BOTTOM].y = edges[EDGE_INDEX_LEFT_TOP].y
                } else {
                    edges[EDGE_INDEX_LEFT_TOP].x = edges[EDGE_INDEX_LEFT_BOTTOM].x
                    edges[EDGE_INDEX_LEFT_TOP].y = edges[EDGE_INDEX_RIGHT_BOTTOM].y

                    edges[EDGE_INDEX_RIGHT_TOP].x = edges[EDGE_INDEX_RIGHT_BOTTOM].x
                    edges[EDGE_INDEX_RIGHT_TOP].y = edges[EDGE_INDEX_LEFT_BOTTOM].y
                }
                true
            } else {
                false
            }
        } else {
            // Move entire zone if not resizing
            // Bounds of the zone measured at the handle centers

            val x1 = min(edges[EDGE_INDEX_LEFT_TOP].x, edges[EDGE_INDEX_RIGHT_TOP].x) + edgeRadius
            val x2 = max(edges[EDGE_INDEX_LEFT_TOP].x, edges[EDGE_INDEX_RIGHT_TOP].x) + edgeRadius
            val y1 = min(edges[EDGE_INDEX_LEFT_TOP].y, edges[EDGE_INDEX_LEFT_BOTTOM].y) + edgeRadius
            val y2 = max(edges[EDGE_INDEX_LEFT_TOP].y, edges[EDGE_INDEX_LEFT_BOTTOM].y) + edgeRadius
            // Move all handles while staying within its canvas
            // Constraint to canvas during movement

            // X position constrained to canvas screen
            val x1Move = x1 + dx
            val x2Move = x2 + dx
            // The shift is clamped so the rectangle stays on the canvas. For example, x1 = 10 and
            // dx = -25 becomes -10. x checks the left edge first, while y checks the bottom edge
            // first.
            val dx = if (x1Move < 0) {
                0 - x1
            } else if ((x2Move) > canvasWidth) {
                canvasWidth - x2
            } else {
                dx
            }
            // Y position constrained to canvas screen
            val y1Move = y1 + dy
            val y2Move = y2 + dy

            val dy = if (y2Move > canvasHeight) {
                canvasHeight - y2
            } else if (y1Move < 0) {
                0 - y1
            } else {
                dy
            }

            // Every handle moves by the same clamped amount, so the size is preserved.
            edges[EDGE_INDEX_LEFT_TOP].x += dx
            edges[EDGE_INDEX_LEFT_TOP].y += dy

            edges[EDGE_INDEX_LEFT_BOTTOM].x += dx
            edges[EDGE_INDEX_LEFT_BOTTOM].y += dy

            edges[EDGE_INDEX_RIGHT_TOP].x += dx
            edges[EDGE_INDEX_RIGHT_TOP].y += dy

            edges[EDGE_INDEX_RIGHT_BOTTOM].x += dx
            edges[EDGE_INDEX_RIGHT_BOTTOM].y += dy
            true
        }

        // Needs a non-zero canvas size from updateCanvasSize. Values are rounded, so with a centre
        // at 200 on an 800 px canvas, percentX becomes 25.
        if (updated) {
            percentX =
                (((min(edges[EDGE_INDEX_LEFT_TOP].x, edges[EDGE_INDEX_RIGHT_TOP].x) + edgeRadius)
                    .toDouble()) / canvasWidth * 100).roundToInt()
            percentY =
                (((min(edges[EDGE_INDEX_LEFT_TOP].y, edges[EDGE_INDEX_LEFT_BOTTOM].y) + edgeRadius)
                    .toDouble()) / canvasHeight * 100).roundToInt()
            percentWidth = ((abs((edges[EDGE_INDEX_RIGHT_TOP].x - edges[EDGE_INDEX_LEFT_TOP].x).toDouble())
                    / canvasWidth * 100)).roundToInt()
            percentHeight = ((abs((edges[EDGE_INDEX_LEFT_BOTTOM].y - edges[EDGE_INDEX_LEFT_TOP].y).toDouble())
                    / canvasHeight * 100)).roundToInt()


        }
        // Update previous position
        this.currentX = newX
        this.currentY = newY

        return updated
    }
}
