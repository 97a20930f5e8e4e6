/*
 * Handles the event-type list request started from the connect-success path. On success it stores
 * each type whose isCsrOnly is false in the shared EventTypeHelper repository, posts
 * EventProcessedEvent and records the fetch time. On failure it may flag a later refetch.
 */
package com.pelrevel.android.pelrevel.manager

import com.pelrevel.android.pelrevel.events.push.EventProcessedEvent
import com.pelrevel.android.pelrevel.rest.EventTypeListResponse
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.EventTypeHelper

class EventTypesRequestResult(
    private val stateManager: ApplicationStateManager
) : RestRequest.RequestResult<EventTypeListResponse> {

    override fun onFail(statusCode: Int, errorMessage: String) {
        // The flag is set only when the repository already holds types, so a failure with an empty
        // repository causes no refetch on the next connect success.
        if (EventTypeHelper.getInstance().eventTypeDataRepository.size() != 0) stateManager.shouldReconnect = true
    }

    override fun onSuccess(result: EventTypeListResponse) {
        with(result as EventTypeListResponse) {
            getEventTypeList()?.let { eventTypes ->
                val helper = EventTypeHelper.getInstance()
                for (i in eventTypes) {
                    if (!i.isCsrOnly) {
                        helper.eventTypeDataRepository.put(i)
                    }
                }
                // The event is posted only when the response carries a list, even an empty one,
                // while the timestamp below is written on every success.
                BusProvider.post(EventProcessedEvent(null))
            }
        }
        stateManager.appPreferenceProvider.putLong("eventTypesMillis", System.currentTimeMillis())
    }
}
