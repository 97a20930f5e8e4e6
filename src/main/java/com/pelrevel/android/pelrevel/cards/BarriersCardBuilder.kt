/*
 * Supplies the barriers card to CardManager: it creates the card's view, asks for card-specific
 * sizing and decides whether the subscriber may see it.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider
import com.pelrevel.android.pelrevel.database.SubscriberServices

class BarriersCardBuilder(private val provider: BarrierProvider) : CardBuilder("BarriersCard")
{
    override fun createView(context: Context): CardView
    {
        return BarriersCard(context, null)
    }

    override fun cardSpec(): CardSpec
    {
        return CardSpec(CardSpec.Dimension.CARD_SPECIFIC)
    }

    override fun isAvailable(subscriber: SubscriberServices?): Boolean
    {
        // A null subscriber gives false before any service flag is read, and the provider count is
        // checked last, only once both services are present.
        return subscriber != null &&
                subscriber.isBurglaryAlarmService &&
                subscriber.isLightAutomation &&
                provider.getCount() > 0
    }
}
