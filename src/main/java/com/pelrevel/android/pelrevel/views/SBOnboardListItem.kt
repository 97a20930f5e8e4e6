package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelrevel.android.pelrevel.databinding.SbOnboardListItemBinding

/**
 * One numbered instruction step built in code (layout sb_onboard_list_item): the step number and
 * its description.
 */
class SBOnboardListItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = SbOnboardListItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    var stepText: CharSequence?
        get() = binding.stepNumberView.text
        set(value) { binding.stepNumberView.text = value }

    var description: CharSequence?
        get() = binding.stepDescriptionView.text
        set(value) { binding.stepDescriptionView.text = value }
}
