/*
 * Turns a push message of recent events into the stored security-event list. Each event except the
 * skipped type becomes one database row and one Event object. The provider's rows are then
 * replaced in one delete-then-insert step, and subscribers are told through the bus. The newest
 * event time is also tracked and persisted through the injected timestamp provider, but only when
 * it moves forward.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.ContentValues
import android.net.Uri
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.EventTimeStampProvider
import com.pelrevel.android.pelrevel.database.EventsProvider
import com.pelrevel.android.pelrevel.events.push.EventProcessedEvent
import com.pelrevel.android.pelrevel.model.domain.transport.EventTransport
import com.pelrevel.android.pelrevel.model.domain.transport.RecentEventsMessageTransport
import com.pelrevel.android.pelrevel.models.Event
import com.pelrevel.android.pelrevel.utils.BusProvider
import javax.inject.Inject

class RecentEventsMessageProcessorBridge {

    @Inject
    lateinit var eventTimeStampProvider: EventTimeStampProvider

    /**
     * Injection must run here, before process reads eventTimeStampProvider, or the lateinit field
     * would throw on first access.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * A null message, or one whose event list is null, changes nothing, including the saved
     * timestamp.
     */
    fun process(msg: RecentEventsMessageTransport?) {
        if (msg == null) {
            return
        }

        val eventTransportList = msg.events
        val secEventsList: MutableList<Event> = ArrayList<Event>()
        if (eventTransportList != null) {
            val valuesList = ArrayList<ContentValues>(eventTransportList.size)
            // Starts at 0 and ends as the largest utcTime among the kept events; for example,
            // times 100, 250 and 180 give 250. Skipped events never count.
            var newEventTimeStamp: Long = 0
            for (eventTransport: EventTransport in eventTransportList as List<EventTransport>) {

                // Events of type 42 are not stored
                if (eventTransport.typeId == 42) {
                    continue
                }

                val values = ContentValues()
                values.put(
                    "type",
                    eventTransport.typeId
                )
                values.put(
                    "time",
                    eventTransport.utcTime
                )
                values.put(
                    "aux1",
                    eventTransport.auxData
                )
                values.put(
                    "aux2",
                    eventTransport.auxData2
                )
                values.put(
                    "aux3",
                    eventTransport.auxData3
                )
                values.put(
                    "aux4",
                    eventTransport.auxData4
                )
                values.put(
                    "aux5",
                    eventTransport.auxData5
                )
                values.put(
                    "iconId",
                    eventTransport.iconId
                )

                valuesList.add(values)

                val eventTime = eventTransport.utcTime
                if (eventTime > newEventTimeStamp) newEventTimeStamp = eventTime

                secEventsList.add(Event.fromTransport(eventTransport))
            }

            // When every event was skipped or the list was empty, the stored rows are left as they
            // were and nothing is posted.
            if (!valuesList.isEmpty()) {

                val resolver = PelreVelApplication.instance.contentResolver
                val uri: Uri = EventsProvider.SecurityEvents.contentUri
                // Deleting with no selection clears every row under the URI, so after the insert
                // the table holds only this message's events.
                resolver.delete(uri, null, null)
                PelreVelApplication.instance.contentResolver.bulkInsert(uri, valuesList.toTypedArray())

                // Notify that events have been processed
                val ev: Any = EventProcessedEvent(secEventsList)
                BusProvider.post(ev)
            }

            // Save the latest timestamp
            if (newEventTimeStamp > eventTimeStampProvider.sharedPreferences.getLong(
                    "eventTimeStamp",
                    0
                )
            ) {
                // Written only when newer than the stored value, which reads as 0 if none is
                // saved. A stored 300 is kept against a new 250, and a message with no kept events
                // never writes.
                eventTimeStampProvider.save(newEventTimeStamp)
            }
        }
    }

    companion object {
        private val TAG: String = "push"
    }
}
