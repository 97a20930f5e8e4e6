/*
 * Stores Thermostat models, returns them sorted by name, and posts bus events tagged
 * DeviceType.HADEVICE after the base add and remove hooks. onUpdated is left to the base.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.models.ha.Thermostat
import com.pelrevel.android.pelrevel.utils.BusProvider

class ThermostatDataRepository : DataRepository<Thermostat>() {
    /**
     * Equal names give 0; otherwise String <= decides, so "Attic" against "Den" gives -1.
     */
    val sorter = Comparator<Thermostat> { a, b ->
        // sort alphabetically ascending
        return@Comparator if (a?.name == b?.name) 0 else if (a?.name!! <= b?.name!!) -1 else 1
    }

    override fun getAllCopies(): ArrayList<Thermostat> {
        val models = super.getAllCopies()
        // Sorts whatever super.getAllCopies returns, in place.
        models.sortWith(sorter)
        return models
    }

    override fun onAdded(model: Thermostat) {
        val newThermostat = model
        super.onAdded(newThermostat)
        // Thermostats are announced under the generic HADEVICE type, not a type of their own.
        BusProvider.getInstance().post(
                NewDeviceAvailableEvent(
                        newThermostat.modelId,
                        DeviceType.HADEVICE))
    }

    override fun onRemoved(model: Thermostat) {
        val removedThermostat = model
        super.onRemoved(removedThermostat)
        // The deletion carries the thermostat's modelId and name.
        BusProvider.getInstance().post(
                DeviceDeletedEvent(
                        DeviceType.HADEVICE,
                        removedThermostat.modelId,
                        removedThermostat.name))
    }

    companion object {
        const val defaultSort = 0
    }
}
