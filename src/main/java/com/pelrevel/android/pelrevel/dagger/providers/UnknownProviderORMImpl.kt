/*
 * Routes provider calls for Unknown models to the injected repository, converting untyped ids to
 * Long and untyped models to Unknown. findAll returns the repository's copies, and count turns the
 * repository size into a Long.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.UnknownDataRepository
import com.pelrevel.android.pelrevel.models.ha.Unknown
import javax.inject.Inject

class UnknownProviderORMImpl : UnknownProvider
{
	init
	{
		// Must finish before any other call, since each method reads the lateinit repository.
		PelreVelApplication.appComponent.inject(this)
	}

	@Inject
	lateinit var unknownDataRepository : UnknownDataRepository

	override fun delete(models : List<*>) = unknownDataRepository.removeModels(models)
	override fun deleteByCurrentIdList(idList : List<*>) = unknownDataRepository.removeByIds(idList)
	override fun findAll() = unknownDataRepository.getAllCopies()
	// A Number id such as the Int 12 is widened to 12L; a non-number argument throws.
	override fun findById(any : Any?) = unknownDataRepository.getById((any as Number).toLong())
	// Searches under the repository lock and hands out a copy, not the stored model
	override fun findByName(name: String) = synchronized(unknownDataRepository) { unknownDataRepository.models.firstOrNull { it.name == name }?.copy() as Unknown? }
	override fun findOrphanIds(deviceIdList : List<*>) = unknownDataRepository.getIdsNotIn(deviceIdList)
	override val count : Long get() = unknownDataRepository.size().toLong()
	// Casting first means a wrong model type fails here rather than inside put.
	override fun save(unknown : Any?) = unknownDataRepository.put(unknown as Unknown)
}
