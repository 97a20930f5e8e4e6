package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.Base

/**
 * Same Any-typed CommonProvider contract as BarrierProvider, plus findFirstBase, which may return
 * null.
 */
interface BaseProvider : CommonProvider{
    override fun findAll(): List<Any>

    fun findFirstBase(): Base?

    override fun findById(id: Any): Any?

    override fun save(baseBarrier: Any)

    override fun delete(models: List<Any>)

    override fun findOrphanIds(deviceIdList: List<Any>): List<Any>

    override fun deleteByCurrentIdList(idList: List<Any>)
}
