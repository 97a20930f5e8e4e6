package com.pelrevel.android.pelrevel.views

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet

/**
 * One troubleshooting tip line of the pairing dialogs. The description may carry a clickable span,
 * which setDescriptionWithLink makes tappable.
 */
class TipItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DTVTextView(context, attrs) {

    fun setDescription(description: CharSequence) {
        text = description
    }

    fun setDescriptionWithLink(description: SpannableString) {
        text = description
        movementMethod = LinkMovementMethod.getInstance()
    }
}
