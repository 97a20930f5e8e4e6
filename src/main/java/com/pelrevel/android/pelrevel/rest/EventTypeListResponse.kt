/*
 * Holds the event type list Gson reads from the eventTypeList key; the getter returns an empty
 * list when that key was absent.
 */
package com.pelrevel.android.pelrevel.rest

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.EventType

class EventTypeListResponse {

    @SerializedName(value = "eventTypeList")
    private var eventTypeList: List<EventType>? = null

    fun getEventTypeList(): List<EventType>? {
        return eventTypeList ?: ArrayList(0)
    }

}
