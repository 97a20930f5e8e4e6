/*
 * Sizing description for a card: a dimension mode plus an aspect ratio that subclasses may
 * override.
 */
package com.pelrevel.android.pelrevel.cards

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.phone.R
import kotlin.math.roundToInt

open class CardSpec(val dimension: Dimension)
{
    enum class Dimension
    {
        DEFAULT_HEIGHT,
        ASPECT_RATIO_WIDTH_BASE,
        ASPECT_RATIO_HEIGHT_BASE,
        CARD_SPECIFIC
    }

    open fun aspectRatio(): Double = 1.025

    /**
     * Read from resources each time a spec is built and rounded to whole pixels.
     */
    val height: Int = PelreVelApplication.instance.resources
        .getDimension(R.dimen.card_height)
        .roundToInt()
}
