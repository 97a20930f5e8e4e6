package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.databinding.DialogProgressBinding

/**
 * Wraps the progress dialog layout and, when XML attributes are given, applies the bar's size and
 * indeterminate drawable and the message color and text. A missing size falls back to
 * WRAP_CONTENT, and a missing color falls back to white. A color value of 0 leaves the layout's
 * text color in place. A missing message string sets the text to null, which shows nothing.
 */
class PelreVelProgressBar(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    init {
        val binding = DialogProgressBinding.inflate(LayoutInflater.from(context), this)
        addView(binding.root)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.PelreVelProgressBar)
            val width = typedArray.getDimensionPixelSize(R.styleable.PelreVelProgressBar_progressBarWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            val height = typedArray.getDimensionPixelOffset(R.styleable.PelreVelProgressBar_progressBarHeight, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.progressBar.layoutParams = binding.progressBar.layoutParams?.apply {
                this.width = width
                this.height = height
            }
            val progressBarDrawable = typedArray.getDrawable(R.styleable.PelreVelProgressBar_progressBarDrawable)
            progressBarDrawable?.let {
                binding.progressBar.indeterminateDrawable = progressBarDrawable
            }
            val messageTextColor =
                typedArray.getColor(R.styleable.PelreVelProgressBar_progressMessageColor, ContextCompat.getColor(context, com.pelrevel.phone.R.color.white))
            if (messageTextColor != 0) {
                binding.progressMessageText.setTextColor(messageTextColor)
            }
            binding.progressMessageText.text = typedArray.getString(R.styleable.PelreVelProgressBar_progressMessage)
            // Must come after the last read from typedArray.
            typedArray.recycle()
        }
    }

}
