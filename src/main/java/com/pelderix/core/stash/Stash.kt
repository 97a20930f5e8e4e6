/*
 * Defines a generic key-value store whose keys marked through keepSafely survive clearSafely,
 * along with size, expiry and refresh operations that an implementation may reject.
 */
package com.pelderix.core.stash

import androidx.annotation.Keep

@Keep
interface Stash<K, V> {
    fun <V> get(key: K): V?
    fun has(key: K): Boolean
    fun isSafe(key: K): Boolean
    fun getSize(): Int
    fun isExpired(): Boolean
    fun keepSafely(key: K, value: V)

    @Throws(IllegalAccessException::class)
    fun refresh()
    fun remove(key: K): V?
    fun set(key: K, value: V)

    fun clear()
    fun clearSafely()
}
