/*
 * System settings contract fixed to Any?, leaving find and save untyped for implementers.
 */
package com.pelrevel.android.pelrevel.dagger.providers

interface SystemSettingsV3Provider : SystemProvider<Any?> {
    override fun find(): Any?
    override fun save(model: Any?)
}
