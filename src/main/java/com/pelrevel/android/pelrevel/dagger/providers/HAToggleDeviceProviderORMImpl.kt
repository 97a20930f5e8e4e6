/*
 * Answers device queries by reading an injected HADeviceDataRepository, which Dagger fills in from
 * the init block. Type lookups go through filterDevicesByType: while holding the repository's
 * monitor, it copies the matching models and sorts them. findDimmers, findSwitches, findSensors
 * and findLocks wrap those copies in model classes, and findLights merges switches with dimmers.
 * The remaining CRUD methods cast their untyped arguments and forward them to the repository.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.HADeviceDataRepository
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.models.ha.Dimmer
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.models.ha.HADeviceTypeEnum
import com.pelrevel.android.pelrevel.models.ha.HaSensor
import com.pelrevel.android.pelrevel.models.ha.Light
import com.pelrevel.android.pelrevel.models.ha.Lock
import com.pelrevel.android.pelrevel.models.ha.Switch

import javax.inject.Inject

class HAToggleDeviceProviderORMImpl : HAToggleDeviceProvider {

    @Inject
    lateinit var haDeviceDataRepository: HADeviceDataRepository

    init {
        // Injection has to finish before any method reads haDeviceDataRepository, because reading
        // a lateinit property that is still unset throws UninitializedPropertyAccessException.
        PelreVelApplication.appComponent.inject(this)
    }

    // Copies of the devices of the given types, sorted with the repository's comparator
    fun filterDevicesByType(vararg types: HADeviceTypeEnum): ArrayList<HADevice> =
        synchronized(haDeviceDataRepository) {
            // The lock is the repository object itself, so other code that synchronizes on it is
            // kept out during both the scan and the sort.
            val devices = ArrayList<HADevice>()
            for (device in haDeviceDataRepository.models) {
                // A device matches when its deviceClass equals the deviceTypeId of any requested
                // type. If no types are passed, nothing matches and the result is empty.
                if (types.any { type -> device.deviceClass == type.deviceTypeId }) {
                    devices.add(device.copy() as HADevice)
                }
            }
            devices.sortWith(haDeviceDataRepository.sortComparator)
            devices
        }

    override fun delete(devices: List<*>) {
        haDeviceDataRepository.removeModels(devices as List<HADevice>)
    }

    override fun deleteByCurrentIdList(idList: List<*>) {
        haDeviceDataRepository.removeByIds(idList as List<Long>)
    }

    override fun findAll(): List<*> {
        return haDeviceDataRepository.getAllCopies()
    }

    override fun findById(id: Any?): Any? {
        // An id that is null or isn't a Long fails the cast and throws.
        return haDeviceDataRepository.getById(id as Long)
    }

    override fun findByName(name: String) =
        synchronized(haDeviceDataRepository) { haDeviceDataRepository.models.firstOrNull { it.name == name }?.copy() as HADevice? }

    override fun findDimmers(): List<Dimmer> =
        filterDevicesByType(HADeviceTypeEnum.DIMMER).map { Dimmer(it) }

    override fun findLights(): List<Light> {
        // Switches and dimmers are concatenated, then sorted by BaseHADevice's natural ordering
        // instead of the repository comparator, so the two kinds interleave in the result.
        val lights = (findSwitches() + findDimmers()) as MutableList<BaseHADevice>
        lights.sort()
        return lights as List<Light>
    }

    override fun findLocks(): List<Lock> =
        filterDevicesByType(HADeviceTypeEnum.LOCK).filter {
            // Only locks drop hidden devices; the other find methods keep them.
            it.isVisible
        }.map { Lock(it) }

    override fun findOrphanIds(deviceIdList: List<*>): List<*> {
        return haDeviceDataRepository.getIdsNotIn(deviceIdList as List<Long>)
    }

    override fun findSensors(): List<HaSensor> =
        filterDevicesByType(HADeviceTypeEnum.SENSOR).map { HaSensor(it) }

    override fun findSwitches(): List<Switch> =
        filterDevicesByType(HADeviceTypeEnum.SWITCH).map { Switch(it) }

    override fun getCount(vararg types: HADeviceTypeEnum): Long =
        if (types.isEmpty()) {
            // With no types the count is zero, and the lock is never taken.
            0L
        } else {
            synchronized(haDeviceDataRepository) {
                // Only visible devices are counted. With two visible switches and one hidden,
                // getCount(SWITCH) gives 2 while findSwitches returns 3.
                haDeviceDataRepository.models.filter { hd ->
                    types.any { type -> hd.deviceClass == type.deviceTypeId } && hd.isVisible
                }.count().toLong()
            }
        }

    override fun save(entity: Any) {
        haDeviceDataRepository.put(entity as HADevice)
    }

}
