/*
 * Key-value string storage that can persist entries, read them back with a fallback, and clear
 * them.
 */
package com.pelrevel.android.persistence

interface PersistenceFacadeContract {
    fun persist(key: String, input: String)

    fun retrieve(key: String, defaultValue: String): String

    fun clear(key: String)
}
