/*
 * Stores Sensor models and posts bus events tagged DeviceType.SENSOR after the base add and remove
 * hooks. The queries read models under the instance's monitor and hand back copy() results.
 * getIssueSensors also filters by sensor kind and proposed arm state, then sorts by name.
 * setFaultedById writes a rebuilt sensor back through put and does not change the stored one.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.utils.BusProvider

class SensorDataRepository : DataRepository<Sensor>() {

    /**
     * Names are compared with String <=, which goes by character code, so "Zed" sorts before
     * "attic"; equal names give 0.
     */
    val sorter = Comparator<Sensor>{ a, b ->
        // sort alphabetically ascending
        return@Comparator if (a?.name == b?.name) 0 else if(a?.name!! <= b?.name!!) -1 else 1
    }

    override fun onAdded(model: Sensor) {
        val newSensor = model
        super.onAdded(newSensor)
        // Posted after super.onAdded and carries the new sensor's modelId.
        BusProvider.getInstance().post(
                NewDeviceAvailableEvent(
                        newSensor.modelId,
                        DeviceType.SENSOR))
    }

    override fun onRemoved(model: Sensor) {
        val removedSensor = model
        super.onRemoved(removedSensor)
        // The deletion event carries the type, modelId and name of the removed sensor.
        BusProvider.getInstance().post(
                DeviceDeletedEvent(
                        DeviceType.SENSOR,
                        removedSensor.modelId,
                        removedSensor.name))
    }

    @Synchronized
    fun getIssueSensors(proposedArmState: PelreVelApi.ArmState) : ArrayList<Sensor> {
        // A set, so a sensor that is troubled, tampered and faulted at once is listed only once.
        val issueSensors = HashSet<Sensor>()

        for (s in models) {
            // convenience sensors and these sensor types are never reported
            if (s.isConvenience) continue
            if (s.type == 13) continue
            if (s.type == 14) continue
            if (s.type == 15) continue
            if (s.type == 7) continue
            if (s.type == 12) continue
            if (s.isTroubled) {
                // For either stay arm state only sensors with isMonitoredStay count. Example: a
                // troubled sensor with isMonitoredStay false is dropped for ARM_STAY but reported
                // for any other arm state.
                if (proposedArmState === PelreVelApi.ArmState.ARM_STAY_INSTANT || proposedArmState === PelreVelApi.ArmState.ARM_STAY) {
                    if (s.isMonitoredStay) {
                        issueSensors.add(s)
                    }
                } else {
                    issueSensors.add(s)
                }
            }
            // Tamper follows the same stay-state rule as trouble.
            if (s.isTampered) {
                if (proposedArmState === PelreVelApi.ArmState.ARM_STAY_INSTANT || proposedArmState === PelreVelApi.ArmState.ARM_STAY) {
                    if (s.isMonitoredStay) {
                        issueSensors.add(s)
                    }
                } else {
                    issueSensors.add(s)
                }
            }
            // Fault follows the same stay-state rule.
            if (s.isFaulted) {
                if (proposedArmState === PelreVelApi.ArmState.ARM_STAY_INSTANT || proposedArmState === PelreVelApi.ArmState.ARM_STAY) {
                    if (s.isMonitoredStay) {
                        issueSensors.add(s)
                    }
                } else {
                    issueSensors.add(s)
                }
            }
        }
        val list: ArrayList<Sensor> = arrayListOf()
        for (item in issueSensors) {
            list.add(item.copy())
        }

        // The sort runs last because HashSet iteration order is arbitrary.
        list.sortWith(sorter)

        return list
    }

    /** Copies of the faulted sensors. */
    val faultedSensors: ArrayList<Sensor>
        @Synchronized get() = models.filter { it.isFaulted }.mapTo(ArrayList()) { it.copy() }

    /** Copies of the alarmed sensors. */
    val alarmedSensors: ArrayList<Sensor>
        @Synchronized get() = models.filter { it.isAlarmed }.mapTo(ArrayList()) { it.copy() }

    /** A copy of the first sensor with exactly this name, or null. */
    @Synchronized
    fun getByName(name: String): Sensor? = models.firstOrNull { it.name == name }?.copy()

    /** Stores the sensor with this id again with the given faulted flag; an unknown id does nothing. */
    @Synchronized
    fun setFaultedById(id: Long, faulted: Boolean) {
        val sensor = models.firstOrNull { it.modelId == id } ?: return
        // The stored sensor is not changed in place; a rebuilt one with the new faulted flag goes
        // through put.
        put(Sensor.Builder().copy(sensor).setFaulted(faulted).build())
    }

    companion object {
        const val defaultSort = 0
    }
}
