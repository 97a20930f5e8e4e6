/*
 * Supplies the device array shown by BaseDeviceListFragment and reloads it through refreshData
 * when a DeviceDeletedEvent arrives while resumed. Devices go in a fixed group order: cameras,
 * hubs and repeaters; then, for an active subscriber, visible lights and unknowns, then visible
 * locks; then controllers; then sensors; then, again for an active subscriber, thermostats and
 * visible barriers. Sorting happens only inside a group, so the group order never changes.
 */
package com.pelrevel.android.pelrevel.cellular.fragments

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SetupHubClickListener
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.comparators.ProvidesDeviceHealthComparator
import com.pelrevel.android.pelrevel.models.ha.Barrier
import com.pelrevel.android.pelrevel.models.ha.Unknown
import com.pelrevel.android.pelrevel.utils.BusProvider

import java.util.Collections

class DeviceListFragment : BaseDeviceListFragment() {
    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
    }

    /**
     * A new listener is created on every read, with 11 as its second argument.
     */
    override val addClickListener: SetupHubClickListener
        get() = SetupHubClickListener(this, 11)

    /**
     * The getter queries every provider again on each read, so each refresh sees current data.
     */
    override val devices: Array<ProvidesDeviceHealth>
        get() {
            // Shared comparator used to sort each device group
            val deviceComparator = ProvidesDeviceHealthComparator()
            val allDevices = ArrayList<ProvidesDeviceHealth>()
            val cameraProvider = deviceInfoService.cameraProvider
            // Cameras, hubs and repeaters are added in provider order, without a visibility filter
            // or sorting.
            allDevices.addAll(cameraProvider.findAllCameras())
            allDevices.addAll(cameraProvider.findAllHubs())
            allDevices.addAll(deviceInfoService.repeaterProvider.findAll() as List<ProvidesDeviceHealth>)
            // Read once so both subscriber-only blocks agree even if the state changes during the
            // build.
            val isSubscriberActive = ApplicationStateManager.instance.isSubscriberActive
            if (isSubscriberActive) {
                val haDevices = ArrayList<ProvidesDeviceHealth>()
                val lightDevices = deviceInfoService.haToggleDeviceProvider.findLights()
                // Hidden lights are dropped; for example two lights, one hidden, plus one visible
                // unknown leave two entries in haDevices.
                for (light in lightDevices) {
                    if (light.isVisible) {
                        haDevices.add(light)
                    }
                }
                val unknownDevices = deviceInfoService.unknownProvider.findAll() as List<Unknown>
                for (unknown in unknownDevices) {
                    if (unknown.isVisible) {
                        haDevices.add(unknown)
                    }
                }
                // Lights and unknowns are sorted together as one group, so the comparator decides
                // how they interleave.
                Collections.sort(haDevices, deviceComparator)
                allDevices.addAll(haDevices)
                val locks = ArrayList<ProvidesDeviceHealth>()
                val lockDevices = deviceInfoService.haToggleDeviceProvider.findLocks()
                for (lock in lockDevices) {
                    if (lock.isVisible) {
                        locks.add(lock)
                    }
                }
                // Locks are sorted as their own group and always follow the lights and unknowns.
                Collections.sort(locks, deviceComparator)
                allDevices.addAll(locks)
            }
            //Add controllers
            val controllers = ArrayList<ProvidesDeviceHealth>()
            // All four controller providers are merged before sorting, so the comparator orders
            // them as one group whatever their source.
            controllers.addAll(deviceInfoService.gridControllerProvider.findAll() as List<ProvidesDeviceHealth>)
            controllers.addAll(deviceInfoService.baseProvider.findAll() as List<ProvidesDeviceHealth>)
            controllers.addAll(deviceInfoService.keypadProvider.findAll() as List<ProvidesDeviceHealth>)
            controllers.addAll(deviceInfoService.quarizoProvider.findAll() as List<ProvidesDeviceHealth>)
            Collections.sort(controllers, deviceComparator)
            allDevices.addAll(controllers)

            //Add sensors
            allDevices.addAll(deviceInfoService.sensorProvider.getAllSensors())

            // thermostats and visible barriers
            if (isSubscriberActive) {
                // Thermostats are added unsorted and unfiltered, ahead of the barriers.
                allDevices.addAll(deviceInfoService.thermostatProvider.findAll() as List<ProvidesDeviceHealth>)
                val barriers = ArrayList<ProvidesDeviceHealth>()
                val barrierDevices = deviceInfoService.barrierProvider.findAll() as List<Barrier>
                for (li in barrierDevices) {
                    if (li.isVisible) {
                        barriers.add(li)
                    }
                }
                // Only visible barriers are sorted and added, which makes them the last group.
                Collections.sort(barriers, deviceComparator)
                allDevices.addAll(barriers)
            }
            // When every provider returns nothing, the result is an empty array.
            return allDevices.toTypedArray<ProvidesDeviceHealth>()
        }

    @Subscribe
    fun onDeleteEvent(event: DeviceDeletedEvent?) {
        // The event's contents are ignored; any deletion simply triggers the base class's
        // refreshData.
        refreshData()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
