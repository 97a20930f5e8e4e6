/*
 * Supplies the thermostat card with card-specific sizing, available to a subscriber with burglary
 * alarm and light automation services whose thermostat provider count is above zero.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.database.SubscriberServices

class ThermostatCardBuilder(private val provider: ThermostatProvider) : CardBuilder("ThermostatCard")
{
    override fun createView(context: Context): CardView
    {
        return ThermostatCard(context, null)
    }

    override fun cardSpec(): CardSpec
    {
        return CardSpec(CardSpec.Dimension.CARD_SPECIFIC)
    }

    override fun isAvailable(subscriber: SubscriberServices?): Boolean
    {
        // Because of short-circuit order, a null subscriber or a missing service returns false
        // without reading the provider count.
        return subscriber != null &&
                subscriber.isBurglaryAlarmService &&
                subscriber.isLightAutomation &&
                provider.count > 0
    }
}
