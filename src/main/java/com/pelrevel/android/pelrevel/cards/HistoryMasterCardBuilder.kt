/*
 * Supplies the history master card, which is sized from its height with a 1.5 aspect ratio that
 * HistoryMasterCardSpec reads back from ratio.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.database.SubscriberServices

class HistoryMasterCardBuilder : CardBuilder("HistoryCard")
{
    val ratio = 1.5

    override fun createView(context: Context): CardView
    {
        return HistoryMasterCard(context, null)
    }

    override fun cardSpec(): CardSpec
    {
        return HistoryMasterCardSpec(this, CardSpec.Dimension.ASPECT_RATIO_HEIGHT_BASE)
    }

    override fun isAvailable(subscriber: SubscriberServices?): Boolean
    {
        // Because this is false, CardManager.selectBuilder never returns this builder.
        return false
    }
}
