/*
 * Supplies the regular camera card to CardManager with card-specific sizing.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.database.SubscriberServices

class CameraCardBuilder(private val provider: CameraProvider) : CardBuilder("CameraCard")
{
    override fun createView(context: Context): CardView
    {
        return CameraCard(context, null)
    }

    override fun cardSpec(): CardSpec
    {
        return CardSpec(CardSpec.Dimension.CARD_SPECIFIC)
    }

    override fun isAvailable(subscriber: SubscriberServices?): Boolean
    {
        // Availability ignores the subscriber: the card is available whenever the camera provider
        // returns at least one camera, even when the subscriber is null.
        return provider.findAllCameras().isNotEmpty()
    }
}
