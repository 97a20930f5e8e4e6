/*
 * Adds name lookup and a record count to the common provider contract for thermostats.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.ha.Thermostat

interface ThermostatProvider : CommonProvider<Any?, Any?, Any?>
{
	fun findByName(name: String) : Thermostat?
	val count : Long
}
