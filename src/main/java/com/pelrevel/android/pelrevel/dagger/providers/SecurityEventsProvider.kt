/*
 * Security event contract adding a row count and a recent-events fetch limited to itemCount
 * entries.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.Event

interface SecurityEventsProvider : CommonProvider<Any?, Any?, Any?> {
    fun getCount() : Long
    fun findRecentEvents(itemCount: Int): List<Event>
}
