/*
 * Generic read-and-write contract for a single value of type T, with no key.
 */
package com.pelrevel.android.pelrevel.dagger.providers

interface SystemProvider<T> {
    fun find(): T
    fun save(obj: T)
}
