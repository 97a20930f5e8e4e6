/*
 * Barrier store that posts HADEVICE bus events for additions and removals. Updates get only the
 * base log. Each event is posted while put or removeById still holds the repository lock.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.models.ha.Barrier
import com.pelrevel.android.pelrevel.utils.BusProvider

class BarrierDataRepository: DataRepository<Barrier>() {

    override fun onAdded(model: Barrier) {
        super.onAdded(model)
        val event = NewDeviceAvailableEvent(model.modelId, DeviceType.HADEVICE)
        BusProvider.post(event)
    }

    override fun onRemoved(model: Barrier) {
        super.onRemoved(model)
        val event = DeviceDeletedEvent(DeviceType.HADEVICE, model.modelId, model.name)
        BusProvider.post(event)
    }
}
