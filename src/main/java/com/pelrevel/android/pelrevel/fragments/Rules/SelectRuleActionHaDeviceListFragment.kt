/*
 * Builds the list of devices a rule action can target. It reuses the parent list fragment's view
 * and attaches its own item click handler. collectDevices, using providers inherited from the
 * parent class, returns only visible devices in four groups in a fixed order. Lights and unknown
 * devices come first, merged and sorted by ProvidesDeviceHealthComparator, followed by locks,
 * thermostats and barriers, each group kept in provider order.
 */
package com.pelrevel.android.pelrevel.fragments.Rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceItemClickListener
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.models.comparators.ProvidesDeviceHealthComparator
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import java.util.ArrayList
import java.util.Collections

class SelectRuleActionHaDeviceListFragment : SelectRuleEventDeviceListFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs after super.onCreateView has built the view; if listView is null, no listener is
        // attached.
        listView?.setOnItemClickListener(HADeviceItemClickListener(3, this))
        return view
    }

    override fun collectDevices() = ArrayList<ProvidesDeviceHealth>().apply {
        // Add all visible lights and unknown devices, sorted by device health
        val lights: MutableList<BaseHADevice> = ArrayList()
        for (device in haToggleDeviceProvider.findLights()) {
            if (device.isVisible) {
                lights.add(device)
            }
        }
        // The cast is unchecked at runtime because of generic erasure, so each element is treated
        // as a BaseHADevice only when the loop reads it.
        for (device in unknownProvider.findAll() as List<BaseHADevice>) {
            if (device.isVisible) {
                lights.add(device)
            }
        }
        // Only this merged group is sorted; locks, thermostats and barriers are appended as their
        // providers return them.
        Collections.sort(lights, ProvidesDeviceHealthComparator())
        addAll(lights)

        // Add all visible locks to list
        val locks: MutableList<BaseHADevice> = ArrayList()
        for (device in haToggleDeviceProvider.findLocks()) {
            if (device.isVisible) {
                locks.add(device)
            }
        }
        addAll(locks)

        // Add all visible thermostats to list
        val thermostats: MutableList<BaseHADevice> = ArrayList()
        for (device in thermostatProvider.findAll() as List<BaseHADevice>) {
            if (device.isVisible) {
                thermostats.add(device)
            }
        }
        addAll(thermostats)

        // Barriers get the same visibility filter and are appended last.
        val barriers = mutableListOf<BaseHADevice>()
        for (device in barrierProvider.findAll() as List<BaseHADevice>) {
            if (device.isVisible) {
                barriers.add(device)
            }
        }
        addAll(barriers)
    }

    companion object {
        const val TAG = "SelectRuleActionHaDeviceListFragment"
    }
}
