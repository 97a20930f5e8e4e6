/*
 * Replaces the stored event history with the contents of a history push response. process first
 * converts every EventTransport to an Event, then clears the injected repository and refills it,
 * and last posts an EventsHistoryResponseEvent with the response's request id. The repository is
 * injected in init, so it is set before process can run.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.QueryEventsDataRepository
import com.pelrevel.android.pelrevel.events.push.EventsHistoryResponseEvent
import com.pelrevel.android.pelrevel.model.domain.transport.EventTransport
import com.pelrevel.android.pelrevel.model.services.push.messages.EventHistoryResponse
import com.pelrevel.android.pelrevel.models.Event
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import javax.inject.Inject

/*
 * This will convert network push messages into events
 */
class EventHistoryResponseMessageProcessorBridge {
    @Inject
    lateinit var queryEventsDataRepository: QueryEventsDataRepository

    fun process(eventHistoryResponse: EventHistoryResponse?) {
        if (eventHistoryResponse != null) {
            try {
                val eTransport : List<EventTransport> = eventHistoryResponse.events
                // Every transport is converted before clear is called, so if Event.fromTransport
                // throws, the catch runs while the old history is still in the repository.
                var eList : MutableList <Event> = ArrayList(eventHistoryResponse.events.size)
                for (eh in eTransport) {
                    eList.add(Event.fromTransport(eh))
                }
                queryEventsDataRepository.clear()
                for (eh in eList) {
                    queryEventsDataRepository.put(eh)
                }
                val event : EventsHistoryResponseEvent = EventsHistoryResponseEvent(eventHistoryResponse.requestId)
                BusProvider.instance.post(event)
            } catch (e : Exception) {
                Logging.e(TAG, "${e::class.java} : ${e.toString()}")
            }
        } else {
            Logging.e(TAG, "Event History Response received is empty. Ignoring...")
        }
    }

    companion object {
        private const val TAG = "push"

    }

    init {
        PelreVelApplication.appComponent.inject(this)
    }
}
