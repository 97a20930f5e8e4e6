/*
 * Site profile contract keyed by ian: lookup and delete by ian, plus listing every stored profile.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.SiteProfile

interface SiteProfileProvider : SystemProvider<Any?> {
    fun findByIan(ian: Long): SiteProfile
    fun deleteByIan(ian: Long)
    fun findAll(): List<SiteProfile>
}
