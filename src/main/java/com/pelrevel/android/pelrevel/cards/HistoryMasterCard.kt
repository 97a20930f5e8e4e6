/*
 * A variant of the history card that uses its own card and row layouts, has no title and adds no
 * spacers between rows. Event loading, row binding and bus handling are inherited from
 * HistoryCard.
 */
package com.pelrevel.android.pelrevel.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.databinding.CardHistoryMasterBinding
import com.pelrevel.android.pelrevel.events.push.EventProcessedEvent
import com.pelrevel.phone.R

class HistoryMasterCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HistoryCard(context, attrs) {
    override fun createContentLayout(parent: FrameLayout): LinearLayout {
        val view =
            LayoutInflater.from(context).inflate(R.layout.card_history_master, parent, false) as LinearLayout
        // Only validates that the required child views are present
        CardHistoryMasterBinding.bind(view)
        return view
    }

    /**
     * Returning null makes setupContent add nothing between the rows.
     */
    override fun createSpacer(numPixels: Int): View? {
        return null
    }

    override fun getTitleString(): String? {
        return null
    }

    override fun createItemView(inflater: LayoutInflater, parent: LinearLayout): View {
        return inflater.inflate(R.layout.list_item_history_master_card, parent, false)
    }

    /**
     * Overridden with its own Subscribe annotation and delegates straight to HistoryCard.
     */
    @Subscribe
    override fun onSecurityEventsUpdated(event: EventProcessedEvent?) {
        super.onSecurityEventsUpdated(event)
    }
}
