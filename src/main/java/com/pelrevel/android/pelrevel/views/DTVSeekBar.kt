/*
 * Seek bar that passes each size change, after the base class handles it, to an optional listener
 * with the new width and height.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.pelrevel.android.pelrevel.interfaces.ViewSizeChangeListener

class DTVSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs) {

    var viewSizeChangeListener : ViewSizeChangeListener? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewSizeChangeListener?.onViewSizeChanged(w, h)
    }
}
