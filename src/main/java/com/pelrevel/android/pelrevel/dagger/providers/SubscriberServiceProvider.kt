/*
 * Narrows find to return a nullable SubscriberServices, while save still accepts any object.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.database.SubscriberServices

interface SubscriberServiceProvider : SystemProvider<Any?> {
    override fun find(): SubscriberServices?
    override fun save(model: Any?)
}
