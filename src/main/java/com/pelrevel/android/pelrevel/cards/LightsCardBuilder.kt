/*
 * Supplies the lights card, available only to a subscriber with burglary alarm and light
 * automation services who has at least one device of the listed types.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.database.SubscriberServices
import com.pelrevel.android.pelrevel.models.ha.HADeviceTypeEnum

class LightsCardBuilder(private val provider: HAToggleDeviceProvider) : CardBuilder("LightsCard")
{
    override fun createView(context: Context): CardView
    {
        return LightsCard(context, null)
    }

    override fun cardSpec(): CardSpec
    {
        return CardSpec(CardSpec.Dimension.CARD_SPECIFIC)
    }

    override fun isAvailable(subscriber: SubscriberServices?): Boolean
    {
        // The switch, dimmer, light bulb and unknown types go to the provider as one vararg
        // through the spread operator. The provider is called only after the null and service
        // checks pass, and a null subscriber returns false.
        return subscriber != null &&
                subscriber.isBurglaryAlarmService &&
                subscriber.isLightAutomation &&
                provider.getCount(
                    *arrayOf(
                        HADeviceTypeEnum.SWITCH,
                        HADeviceTypeEnum.DIMMER,
                        HADeviceTypeEnum.LIGHT_BULB,
                        HADeviceTypeEnum.UNKNOWN
                    )
                ) > 0
    }
}
