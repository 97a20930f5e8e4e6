/*
 * Fixes the generic repository contract to untyped models and ids, leaving the casts to
 * implementations.
 */
package com.pelrevel.android.pelrevel.dagger.providers

interface RepeaterProvider : CommonProvider<Any?, Any?, Any> {
    override fun delete(models: List<*>)

    override fun deleteByCurrentIdList(idsFromPush: List<*>)

    override fun findAll(): List<*>

    override fun findById(id: Any?): Any?

    override fun findOrphanIds(deviceIdList: List<*>): List<*>

    override fun save(model: Any)
}
