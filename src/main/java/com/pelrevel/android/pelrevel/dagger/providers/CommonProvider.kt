/*
 * Common device-store contract: N is the id type, T the returned model, S what save takes.
 */
package com.pelrevel.android.pelrevel.dagger.providers

interface CommonProvider<N, T, S> {
    fun findOrphanIds(deviceIdList: List<N>): List<N>
    fun findAll(): List<T>
    fun findById(id: N): T?
    fun save(model: S)
    fun delete(models: List<T>)
    fun deleteByCurrentIdList(idList: List<N>)
}
