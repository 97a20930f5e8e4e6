package com.pelrevel.android.pelrevel.extensions

import android.text.style.CharacterStyle

class SpannableBuilder {

    var flags: Int = 0

    /**
     * setUpSpans must assign span, or reading it in span throws.
     */
    lateinit var span: CharacterStyle
}
