package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.Quarizo

interface QuarizoProvider : CommonProvider<Any?, Any?, Any> {
    /**
     * Renames the quarizo attached to this user after that user.
     */
    fun updateFromUser(userId: Long)
    fun delete(quarizo: Quarizo)
    fun findByUserId(id: Long) : Quarizo?
    fun deleteOrphansFromUsers()
}
