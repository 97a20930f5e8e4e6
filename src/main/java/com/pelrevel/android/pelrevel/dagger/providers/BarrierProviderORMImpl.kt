/*
 * Implements BarrierProvider over an injected BarrierDataRepository, narrowing the Any-typed
 * arguments with casts before delegating each call.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.BarrierDataRepository
import com.pelrevel.android.pelrevel.models.ha.Barrier
import javax.inject.Inject

class BarrierProviderORMImpl : BarrierProvider  {
    @Inject
    lateinit var barrierDataRepository: BarrierDataRepository

    init {
        // The repository is injected when the object is constructed, before any method can use it.
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun findAll(): List<Barrier> = barrierDataRepository.getAllCopies()

    override fun findByName(name: String): Barrier? {
        // Lookup by name locks the repository while scanning and returns a copy of the first
        // barrier whose name matches, or null.
        synchronized(barrierDataRepository) {
            return barrierDataRepository.models.find{barrier ->
                barrier.name == name}?.copy()
        }
    }

    override fun getCount(): Long {
        return barrierDataRepository.size().toLong()
    }

    override fun findOrphanIds(deviceIdList: List<Any>): List<Any> {
        return barrierDataRepository.getIdsNotIn(deviceIdList as List<Long>)
    }

    override fun findById(id: Any) : Barrier? {
        return barrierDataRepository.getById(id as Long)
    }

    /**
     * The as cast is checked, so passing anything that is not a Barrier throws ClassCastException
     * before the repository is touched.
     */
    override fun save(barrier: Any) {
        barrierDataRepository.put(barrier as Barrier)
    }

    override fun delete(models: List<Any>) {
        return barrierDataRepository.removeModels(models as List<Barrier>)
    }

    override fun deleteByCurrentIdList(idList: List<Any>) {
        barrierDataRepository.removeByIds(idList as List<Number>)
    }
}
