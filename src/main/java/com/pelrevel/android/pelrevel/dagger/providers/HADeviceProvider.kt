/*
 * Finds an HA device by id or by name across the toggle, thermostat, barrier and unknown
 * providers. These providers are injected when the object is constructed, and the first provider
 * that returns a match wins.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice

import javax.inject.Inject

class HADeviceProvider {
    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    @Inject
    lateinit var barrierProvider: BarrierProvider

    @Inject
    lateinit var thermostatProvider: ThermostatProvider

    @Inject
    lateinit var haToggleDeviceProvider: HAToggleDeviceProvider

    @Inject
    lateinit var unknownProvider: UnknownProvider

    fun findDeviceById(id: Long): BaseHADevice? {
        // Providers are tried in the written order and the first non-null result is returned, so
        // an id present in two providers resolves to the toggle-device one. null means no provider
        // holds that id.
        return haToggleDeviceProvider.findById(id) as BaseHADevice?
                ?: thermostatProvider.findById(id) as BaseHADevice?
                ?: barrierProvider.findById(id) as BaseHADevice?
                ?: unknownProvider.findById(id) as BaseHADevice?
    }

    fun findDeviceByName(name: String): BaseHADevice? {
        // Names are searched in the same provider order as ids, and the first match found is
        // returned.
        return haToggleDeviceProvider.findByName(name)
                ?: thermostatProvider.findByName(name)
                ?: barrierProvider.findByName(name)
                ?: unknownProvider.findByName(name)
    }

}
