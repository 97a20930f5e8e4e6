/*
 * Records each event of a push message, except type 42, both in the events content provider and
 * through QueryEventsProvider. For a type 672 event that names a camera in auxData3, it formats a
 * localized message and passes it to processDoorbellEvent, which may post a media notification for
 * that camera's latest media. After the loop the newest event time is saved only if it moves the
 * stored timestamp forward. An EventProcessedEvent listing the recorded events is then posted.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.ContentValues

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.providers.QueryEventsProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.EventTimeStampProvider
import com.pelrevel.android.pelrevel.database.EventsProvider
import com.pelrevel.android.pelrevel.events.push.EventProcessedEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.android.pelrevel.model.services.push.messages.NewEventMessage
import com.pelrevel.android.pelrevel.models.Event
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import java.util.TimeZone

import javax.inject.Inject

import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class NewEventMessageProcessorBridge {

    companion object {
        private val TAG = "push"
        private val DATE_PATTERN = "M/d/yy"
        private val TIME_PATTERN = "h:mm a"
    }

    /**
     * Both formatters are bound to the device's default zone when the instance is built. A later
     * change of the device zone does not affect this instance.
     */
    private val dateFormatter: DateTimeFormatter
    private val timeFormatter: DateTimeFormatter

    @Inject
    lateinit var alertProvider: AlertProvider

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var mediaProvider: MediaProvider

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var eventTimeStampProvider: EventTimeStampProvider

    @Inject
    lateinit var eventsProvider: QueryEventsProvider

    init {
        PelreVelApplication.appComponent.inject(this)

        val tzId = TimeZone.getDefault().id
        dateFormatter = DateTimeFormat.forPattern(DATE_PATTERN).withZone(DateTimeZone.forID(tzId))
        timeFormatter = DateTimeFormat.forPattern(TIME_PATTERN).withZone(DateTimeZone.forID(tzId))
    }

    fun process(msg: NewEventMessage) {
        // Starts at 0. If no event is kept, the check below compares 0 with the stored value,
        // which defaults to 0, and nothing is saved.
        var lastEventTime = 0L
        val arrEvent = mutableListOf<Event>()
        for(event in msg.events) {
            // Type 42 events are skipped entirely: they are not stored, do not count toward the
            // timestamp and are not in the posted list.
            if(event.typeId == 42) {
                continue
            }
            val eventValues = ContentValues()
            eventValues.put("type", event.typeId)
            eventValues.put("time", event.utcTime)
            eventValues.put("aux1", event.auxData)
            eventValues.put("aux2", event.auxData2)
            eventValues.put("aux3", event.auxData3)
            eventValues.put("aux4", event.auxData4)
            eventValues.put("aux5", event.auxData5)
            eventValues.put("iconId", event.iconId)
            // The row is inserted here and the model is saved separately below, so each kept event
            // is written through both paths.
            PelreVelApplication.instance.contentResolver.insert(EventsProvider.SecurityEvents.contentUri, eventValues)
            // Keeps the maximum time rather than the last one, so out-of-order events still yield
            // the newest.
            if(event.utcTime > lastEventTime) {
                lastEventTime = event.utcTime
            }

            // Show the push message
            if(event.typeId == 672) {
                // Runs only when auxData3 is non-empty and isEnabled returns false. The non-empty
                // check is what makes the !! below hold. The patterns print dates as
                // month/day/two-digit year without leading zeros, and times in 12-hour form with
                // AM/PM.
                if (StringUtils.isNotEmpty(event.auxData3) && !PushNotificationManager.instance.isEnabled()) {
                    val time = timeFormatter.print(event.utcTime)
                    val date = dateFormatter.print(event.utcTime)
                    val msg = PelreVelApplication.instance.getString(
                            R.string.your_param_has_rung_param_param, event.auxData3,
                            date, time)
                    processDoorbellEvent(event.auxData3!!, msg)
                }
            }
            val modelEvent = Event.fromTransport(event)
            arrEvent.add(modelEvent)
            eventsProvider.save(modelEvent)
        }

        // Update event timestamp
        eventTimeStampProvider.apply {
            // The stored timestamp only moves forward. An older batch never overwrites a newer
            // value.
            if(lastEventTime > sharedPreferences.getLong("eventTimeStamp", 0L)) {
                save(lastEventTime)
            }
        }
        // Posted even when every event was skipped, in which case the list is empty.
        BusProvider.post(EventProcessedEvent(arrEvent))
    }

    /**
     * Each step stops silently on null: no camera with that name, or no latest media for its
     * modelId. A missing account number likewise means no notification is posted.
     */
    private fun processDoorbellEvent(cameraName: String, msg: String) {
        cameraProvider.findByName(cameraName)?.let {
            mediaProvider.getLatestMediaData(it.modelId)?.let {
                if (ApplicationStateManager.getSharedInstance().hasAccountNumber()) {
                    mediaProvider.postMediaNotification(it, msg)
                }
            }
        }
    }
}
