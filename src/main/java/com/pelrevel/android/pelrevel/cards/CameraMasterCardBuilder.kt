/*
 * Supplies the large camera card that CardManager tries as a master card, offered only on large
 * screens when at least one camera exists.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import com.pelrevel.android.pelrevel.cards.absviews.CardView
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.database.SubscriberServices
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

/**
 * Shares the name CameraCard with CameraCardBuilder, so preferences stored under that name apply
 * to both, yet equals still tells them apart by class.
 */
class CameraMasterCardBuilder(private val provider: CameraProvider) : CardBuilder("CameraCard")
{
    override fun createView(context: Context): CardView
    {
        return CameraMasterCard(context, null)
    }

    override fun cardSpec(): CardSpec
    {
        return CardSpec(CardSpec.Dimension.CARD_SPECIFIC)
    }

    override fun isAvailable(subscriber: SubscriberServices?): Boolean
    {
        return ApplicationStateManager.sharedInstance.isLargeScreen &&
                provider.findAllCameras().isNotEmpty()
    }
}
