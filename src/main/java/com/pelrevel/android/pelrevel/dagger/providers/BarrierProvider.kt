/*
 * Barrier contract over CommonProvider with every type parameter set to Any, adding lookup by name
 * and a count; implementations must cast ids, models and saved values themselves.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.ha.Barrier

interface BarrierProvider : CommonProvider<Any, Any, Any> {
    override fun findAll(): List<Any>

    fun findByName(name: String): Barrier?

    fun getCount(): Long

    override fun findById(id: Any): Any?

    override fun save(baseBarrier: Any)

    override fun delete(models: List<Any>)

    override fun findOrphanIds(deviceIdList: List<Any>): List<Any>

    override fun deleteByCurrentIdList(idList: List<Any>)
}
