/*
 * Adapts the injected thermostat repository to the untyped provider contract, casting each
 * argument to the type the repository needs before forwarding it. The repository is set by field
 * injection in the init block, so every method depends on construction having completed.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.ThermostatDataRepository
import com.pelrevel.android.pelrevel.models.ha.Thermostat
import javax.inject.Inject

class ThermostatProviderORMImpl : ThermostatProvider
{
	init
	{
		// Fills the lateinit repository; any method called before this would throw
		// UninitializedPropertyAccessException.
		PelreVelApplication.appComponent.inject(this)
	}

	@Inject
	lateinit var thermostatDataRepository : ThermostatDataRepository

	override fun delete(models : List<*>) = thermostatDataRepository.removeModels(models)
	override fun deleteByCurrentIdList(idList : List<*>) = thermostatDataRepository.removeByIds(idList)
	override fun findAll() = thermostatDataRepository.getAllCopies()
	// Accepts any Number, so an Int 5 becomes 5L; a non-number argument throws before the
	// repository is reached.
	override fun findById(any : Any?) = thermostatDataRepository.getById((any as Number).toLong())
	// Searches under the repository lock and hands out a copy, not the stored model
	override fun findByName(name: String) = synchronized(thermostatDataRepository) { thermostatDataRepository.models.firstOrNull { it.name == name }?.copy() as Thermostat? }
	override fun findOrphanIds(deviceIdList : List<*>) = thermostatDataRepository.getIdsNotIn(deviceIdList)
	override val count : Long get() = thermostatDataRepository.size().toLong()
	// A non-Thermostat argument throws ClassCastException and nothing is stored.
	override fun save(model : Any?) = thermostatDataRepository.put(model as Thermostat)
}
