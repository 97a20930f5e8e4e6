/*
 * Inflates a layout holding an image and a text view into this frame, fixes the image to a corner
 * background drawable, and lets callers change only the text through setText.
 */
package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelrevel.android.pelrevel.databinding.ViewCornerBinding
import com.pelrevel.phone.R

/**
 * Custom UI component for an image and a DTVTextView overlapping it.
 */
class CardItemCornerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    lateinit var binding: ViewCornerBinding

    init {
        // Inflating with attachToRoot false and then adding the view makes the layout's root a
        // direct child of this frame.
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.view_corner, this, false).apply {
                addView(this)
            }
        binding = ViewCornerBinding.bind(rootView)
        binding.imageView.setImageResource(R.drawable.bg_tip_corner_normal)
    }

    fun setText(value: String?) {
        binding.textView.text = value
    }
}
