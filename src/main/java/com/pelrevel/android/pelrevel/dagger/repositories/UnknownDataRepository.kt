/*
 * Stores Unknown models and posts bus events tagged DeviceType.HADEVICE after the base add and
 * remove hooks, the same way the thermostat repository does.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.models.ha.Unknown
import com.pelrevel.android.pelrevel.utils.BusProvider

class UnknownDataRepository : DataRepository<Unknown>() {

    override fun onAdded(model: Unknown) {
        val newUnknown = model
        super.onAdded(newUnknown)
        // Posted only after super.onAdded returns.
        BusProvider.getInstance().post(
                NewDeviceAvailableEvent(
                        newUnknown.modelId,
                        DeviceType.HADEVICE))
    }

    override fun onRemoved(model: Unknown) {
        val removedUnknown = model
        super.onRemoved(removedUnknown)
        // Sends the modelId and name, not the Unknown object itself, so subscribers need no lookup
        // after removal.
        BusProvider.getInstance().post(
                DeviceDeletedEvent(
                        DeviceType.HADEVICE,
                        removedUnknown.modelId,
                        removedUnknown.name))
    }
}
