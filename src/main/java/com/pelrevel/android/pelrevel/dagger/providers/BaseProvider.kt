package com.pelrevel.android.pelrevel.dagger.providers

import android.content.ContentValues
import com.pelrevel.android.pelrevel.models.Base

/**
 * CommonProvider over Number ids, Base models and ContentValues to save, plus findFirstBase, which
 * may return null.
 */
interface BaseProvider : CommonProvider<Number, Base, ContentValues> {
    override fun findAll(): List<Base>

    fun findFirstBase(): Base?

    override fun findById(id: Number): Base?

    override fun save(baseBarrier: ContentValues)

    override fun delete(models: List<Base>)

    override fun findOrphanIds(deviceIdList: List<Number>): List<Number>

    override fun deleteByCurrentIdList(idList: List<Number>)
}
