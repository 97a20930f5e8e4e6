/*
 * HADevice store that posts HADEVICE bus events on add and removal, the same event types that
 * BarrierDataRepository posts. Each event is posted while the repository lock is held.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.utils.BusProvider

class HADeviceDataRepository: DataRepository<HADevice>() {
    companion object {
        const val deviceTypeId = 0
    }

    /**
     * Orders devices by ascending modelId, so 9 comes before 12.
     */
    val sortComparator = Comparator<HADevice> { objectA, objectB ->
        objectA.modelId.compareTo(objectB.modelId)
    }

    override fun onAdded(model: HADevice) {
        super.onAdded(model)
        val event = NewDeviceAvailableEvent(model.modelId, DeviceType.HADEVICE)
        BusProvider.post(event)
    }

    override fun onRemoved(model: HADevice) {
        super.onRemoved(model)
        val event = DeviceDeletedEvent(DeviceType.HADEVICE, model.modelId, model.name)
        BusProvider.post(event)
    }
}
