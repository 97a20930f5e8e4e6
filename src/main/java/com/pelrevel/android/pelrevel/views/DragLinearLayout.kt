package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

/**
 * A card column: a LinearLayout whose draggable children move up and down by their handle and trade
 * places with a neighbour once dragged past its middle; the swap listener is told of each swap.
 * The scroll view and header offset are where a drag would scroll to.
 */
open class DragLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnViewSwapListener {
        fun onSwap(firstView: View?, firstPosition: Int, secondView: View?, secondPosition: Int)
    }

    private var swapListener: OnViewSwapListener? = null
    private var containerScrollView: ScrollView? = null
    private var scrollHeaderOffset = 0

    fun setOnViewSwapListener(listener: OnViewSwapListener?) {
        swapListener = listener
    }

    fun setContainerScrollView(scrollView: ScrollView?) {
        containerScrollView = scrollView
    }

    fun setScrollHeaderOffset(offset: Int) {
        scrollHeaderOffset = offset
    }

    /** Lets child be dragged by dragHandle. */
    fun setViewDraggable(child: View, dragHandle: View) {
        var lastY = 0f
        dragHandle.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = event.rawY
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    child.translationY += event.rawY - lastY
                    lastY = event.rawY
                    val position = indexOfChild(child)
                    val other = if (child.translationY < 0) position - 1 else position + 1
                    getChildAt(other)?.let { neighbour ->
                        val middle = neighbour.top + neighbour.height / 2
                        if (if (other < position) child.top + child.translationY < middle else child.bottom + child.translationY > middle) {
                            // The neighbour is moved, so the dragged child keeps its touch stream.
                            removeView(neighbour)
                            addView(neighbour, position)
                            child.translationY += if (other < position) neighbour.height else -neighbour.height
                            swapListener?.onSwap(child, position, neighbour, other)
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    child.translationY = 0f
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            true
        }
    }
}
