/*
 * Supplies the regular history card with card-specific sizing; its name comes from the caller, and
 * CardManager passes HistoryCard.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.database.SubscriberServices

class HistoryCardBuilder(name: String) : CardBuilder(name)
{
    override fun createView(context: Context): CardView
    {
        return HistoryCard(context, null)
    }

    override fun cardSpec(): CardSpec
    {
        return CardSpec(CardSpec.Dimension.CARD_SPECIFIC)
    }

    /**
     * Available for any subscriber, including null.
     */
    override fun isAvailable(subscriber: SubscriberServices?): Boolean
    {
        return true
    }
}
