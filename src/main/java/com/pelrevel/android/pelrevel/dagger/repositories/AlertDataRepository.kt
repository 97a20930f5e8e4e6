/*
 * Alert store that posts a bus event after each add, removal or update reported by the base class
 * hooks. Each event carries the model that its hook receives, which for adds and updates is a copy
 * of the stored item. Posting happens while the repository's lock is still held.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.events.AlertDeletedEvent
import com.pelrevel.android.pelrevel.events.AlertUpdatedEvent
import com.pelrevel.android.pelrevel.events.NewAlertEvent
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.utils.BusProvider

class AlertDataRepository : DataRepository<Alert>() {

    override fun onAdded(model: Alert) {
        super.onAdded(model)
        val event = NewAlertEvent(model)
        BusProvider.post(event)
    }

    override fun onRemoved(model: Alert) {
        super.onRemoved(model)
        val event = AlertDeletedEvent(model)
        BusProvider.post(event)
    }

    override fun onUpdated(model: Alert) {
        super.onUpdated(model)
        val event = AlertUpdatedEvent(model)
        BusProvider.post(event)
    }
}
