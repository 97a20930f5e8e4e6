/*
 * Turns touches on a view into a zoom and pan Matrix and reports that matrix after every event. A
 * ScaleGestureDetector feeds ScaleListener, which keeps scale between 1 and 5, scales about the
 * pinch focus and, when zooming out, pulls the translation back inside the allowed pan range.
 * One-finger moves pan only while zoomed in and are clamped to the same range. A touch that ends
 * before any second finger arrives is passed to the click listener. maxPanX and maxPanY, set
 * during scaling, bound both paths.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

class ZoomPanOnTouchListener constructor(context: Context?, clickListener: View.OnClickListener?, matrixChangeListener: MatrixChangeListener) : View.OnTouchListener
{
    // Matrix Change Listener
    interface MatrixChangeListener
    {
        fun onChange(matrixValues: Matrix?)
    }

    // ScaleListener
    inner class ScaleListener: ScaleGestureDetector.SimpleOnScaleGestureListener()
    {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean
        {
            touchMode = TOUCH_SCALE
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean
        {
            // For example, scale 4 and a factor of 1.5 give 6, which is capped at 5, so the factor
            // applied becomes 5 / 4 = 1.25.
            var mScaleFactor = detector.scaleFactor
            val origScale = scale
            scale *= mScaleFactor
            if (scale > 5f) {
                scale = 5f
                mScaleFactor = 5f / origScale
            } else if (scale < 1f) {
                scale = 1f
                mScaleFactor = 1f / origScale
            }

            // onTouch sets this before passing the event to the detector, so it holds the view
            // being touched.
            val view = touchedView!!
            // This is the largest leftward shift that keeps the scaled content covering the view:
            // a width of 400 at scale 2 gives 400.
            maxPanX = view.width * scale - view.width
            maxPanY = view.height * scale - view.height

            if (view.width >= 0 || view.height >= 0)
            {
                this@ZoomPanOnTouchListener.matrix.postScale(mScaleFactor, mScaleFactor, detector.focusX, detector.focusY)
                // Only shrinking can leave an edge inside the view, so only then is the
                // translation clamped back into the range from 0 down to -maxPan.
                if (mScaleFactor < 1)
                {
                    matrix.getValues(matrixValues)
                    val x = matrixValues[Matrix.MTRANS_X]
                    val y = matrixValues[Matrix.MTRANS_Y]
                    if (mScaleFactor < 1) {
                        if (view.width > 0) {
                            // A y above 0 leaves a gap at the top and is moved to 0, and a y below
                            // -maxPanY leaves one at the bottom and is moved to -maxPanY.
                            if (y < -maxPanY) matrix.postTranslate(0f, -(y + maxPanY)) else if (y > 0) matrix.postTranslate(0f, -y)
                            if (x < -maxPanX) matrix.postTranslate(-(x + maxPanX), 0f) else if (x > 0) matrix.postTranslate(-x, 0f)
                        } else {
                            if (x < -maxPanX) matrix.postTranslate(-(x + maxPanX), 0f) else if (x > 0) matrix.postTranslate(-x, 0f)
                        }
                    }
                }
            }
            else
            {
                this@ZoomPanOnTouchListener.matrix.postScale(mScaleFactor, mScaleFactor, detector.focusX, detector.focusY)
                this@ZoomPanOnTouchListener.matrix.getValues(matrixValues)
                val x = matrixValues[Matrix.MTRANS_X]
                val y = matrixValues[Matrix.MTRANS_Y]
                if (mScaleFactor < 1) {
                    if (x < -maxPanX) matrix.postTranslate(-(x + maxPanX), 0f) else if (x > 0) matrix.postTranslate(-x, 0f)
                    if (y < -maxPanY) matrix.postTranslate(0f, -(y + maxPanY)) else if (y > 0) matrix.postTranslate(0f, -y)
                }
            }

            return true
        }
    }

    // Data
    val matrixValues = FloatArray(9)
    var touchedView : View? = null
    private val scaleDetector = ScaleGestureDetector(context!!, ScaleListener())
    // This is the total zoom, which onScale keeps between 1 and 5.
    var scale = 1f
    val matrix = Matrix()

    // Touch Data
    private var touchMode = NO_FLAG
    val lastPoint = PointF()
    val startPoint = PointF()
    private var maxPanX = 0f
    private var maxPanY = 0f
    // This is set on a one-finger down and cleared once a second finger touches. An up that finds
    // it still set counts as a click.
    private var clickPending = false
    private val clickListener = clickListener
    private val matrixListener = matrixChangeListener

    companion object
    {
        const val NO_FLAG = 0
        const val TOUCH_DRAG = 1
        const val TOUCH_SCALE = 2
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean
    {
        touchedView = view
        // The detector sees the event before the matrix is read, so x and y below include any
        // scaling done for this event.
        scaleDetector.onTouchEvent(event)
        matrix.getValues(matrixValues)
        // MTRANS_X and MTRANS_Y hold the current X and Y translation.
        var x = matrixValues[Matrix.MTRANS_X]
        var y = matrixValues[Matrix.MTRANS_Y]
        val p = PointF(event.x, event.y)

        // This check runs before the switch, so the second finger's pointer up already finds
        // clickPending false.
        if(event.pointerCount > 1)
        {
            clickPending = false
        }
        when (event.actionMasked) // Handle touch events here
        {
            MotionEvent.ACTION_DOWN -> {
                lastPoint.set(event.x, event.y)
                startPoint.set(lastPoint)
                touchMode = TOUCH_DRAG
                clickPending = true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                touchMode = NO_FLAG
                if(clickPending && clickListener != null)
                {
                    clickListener.onClick(view)
                }
            }

            // At scale 1, one-finger drags are ignored. For example, with x = -350, maxPanX = 400
            // and dx = -80, x would become -430, so dx becomes -50 and x stops at -400.
            MotionEvent.ACTION_MOVE -> if (touchMode == TOUCH_SCALE || touchMode == TOUCH_DRAG && scale > 1) {
                var dx = p.x - lastPoint.x
                var dy = p.y - lastPoint.y
                if (y + dy > 0) dy = -y else if (y + dy < -maxPanY) dy = -(y + maxPanY)
                if (x + dx > 0) dx = -x else if (x + dx < -maxPanX) dx = -(x + maxPanX)
                this@ZoomPanOnTouchListener.matrix.postTranslate(dx, dy)
                lastPoint.set(p.x, p.y)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Resetting the reference point means the next move does not jump by the distance
                // covered since the last update.
                this@ZoomPanOnTouchListener.lastPoint.set(event.x, event.y)
                this@ZoomPanOnTouchListener.startPoint.set(this@ZoomPanOnTouchListener.lastPoint)
                this@ZoomPanOnTouchListener.touchMode = TOUCH_SCALE
            }
        }

        // This runs for every event, even when the matrix did not change, and the listener
        // receives this listener's own matrix object.
        this@ZoomPanOnTouchListener.matrixListener.onChange(this@ZoomPanOnTouchListener.matrix)
        return true
    }
}
