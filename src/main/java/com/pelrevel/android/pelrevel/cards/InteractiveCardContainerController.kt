/*
 * A drag-layout swap listener that mirrors each dashboard card swap in the card builder list and
 * saves the new order through the card manager. The lateinit fields must be set before the first
 * swap.
 */
package com.pelrevel.android.pelrevel.cards

import android.view.View
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.CardContainerConfig
import com.pelrevel.android.pelrevel.views.DragLinearLayout
import java.util.Collections
import javax.inject.Inject

open class InteractiveCardContainerController : DragLinearLayout.OnViewSwapListener {

    @Inject
    protected lateinit var cardManager: CardManager

    lateinit var activity: DashboardActivity
    lateinit var cardContainer: CardContainer
    lateinit var cardBuilders: MutableList<CardBuilder>
    lateinit var config: CardContainerConfig

    /**
     * The positions index cardBuilders, so builders A, B, C swapped at 0 and 2 become C, B, A.
     * Positions outside the list make Collections.swap throw.
     */
    final override fun onSwap(firstView: View?, firstPosition: Int,
                              secondView: View?, secondPosition: Int) {
        Collections.swap(cardBuilders, firstPosition, secondPosition)
        cardManager.setCardOrder(cardBuilders)
    }
}
