package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.util.AttributeSet

/**
 * One radio button of SBTwoColumnRadioGroup. Its text is also its tag; the group's click handler
 * checks and unchecks it.
 */
class SBRadio @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : DTVRadioButton(context, attrs) {

    /** The checkable button itself. */
    val radioButton: SBRadio get() = this

    fun setRadioClickListener(listener: OnClickListener?) = setOnClickListener(listener)
}
