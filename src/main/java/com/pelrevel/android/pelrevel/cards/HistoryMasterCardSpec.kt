/*
 * Card spec whose aspect ratio is taken from the history master builder's ratio.
 */
package com.pelrevel.android.pelrevel.cards

class HistoryMasterCardSpec(private val builder: HistoryMasterCardBuilder, dimension: CardSpec.Dimension)
    : CardSpec(dimension)
{
    override fun aspectRatio(): Double
    {
        return builder.ratio
    }
}
