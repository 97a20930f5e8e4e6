package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

/**
 * A card column: a LinearLayout that tells its swap listener when two of its children trade places.
 * The scroll view and header offset are where a drag would scroll to; no child is made draggable.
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
}
