/*
 * Contract for one stored timestamp: read it, overwrite it or reset it.
 */
package com.pelrevel.android.pelrevel.dagger.providers.timestamps

interface TimeStampProvider {

    fun clear()

    fun get(): Long

    fun save(timestamp: Long)
}
