/*
 * Image view that spins a blue spinner background while it is attached to a window and not gone.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import com.pelrevel.phone.R

class BlueProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        minimumWidth = resources.getDimension(R.dimen.blue_progress_bar_size).toInt()
        minimumHeight = resources.getDimension(R.dimen.blue_progress_bar_size).toInt()
        setBackgroundResource(R.drawable.blue_progress_spinner)
        // Assigning animation only attaches it. It is started in onAttachedToWindow and cancelled
        // on detach.
        animation = AnimationUtils.loadAnimation(this.context, R.anim.infinite_rotate_center)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animation?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animation?.cancel()
    }

    override fun setVisibility(visibility: Int) {
        // clearAnimation drops the animation, so showing the view again starts a new one.
        if (visibility == View.GONE) {
            clearAnimation()
        } else if (visibility == View.VISIBLE && animation == null) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.infinite_rotate_center))
        }

        // super runs after the animation change for every value, so the visibility itself always
        // changes.
        super.setVisibility(visibility)
    }

}
