/*
 * Supplies the locks card, shown only to a subscriber with burglary alarm and light automation
 * services when the provider reports lock devices.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.database.SubscriberServices
import com.pelrevel.android.pelrevel.models.ha.HADeviceTypeEnum

class LocksCardBuilder(private val provider: HAToggleDeviceProvider) : CardBuilder("LocksCard")
{
    override fun createView(context: Context): CardView
    {
        return LocksCard(context, null)
    }

    override fun cardSpec(): CardSpec
    {
        return CardSpec(CardSpec.Dimension.CARD_SPECIFIC)
    }

    override fun isAvailable(subscriber: SubscriberServices?): Boolean
    {
        // Lock is the only type counted, passed through the vararg spread, and the provider is
        // queried only after the null and service checks succeed.
        return subscriber != null &&
                subscriber.isBurglaryAlarmService &&
                subscriber.isLightAutomation &&
                provider.getCount(
                    *arrayOf(HADeviceTypeEnum.LOCK)
                ) > 0
    }
}
