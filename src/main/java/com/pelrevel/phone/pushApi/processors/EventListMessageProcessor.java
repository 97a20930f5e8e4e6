/*
 * Turns a JSON event list into rows of the security-events table and reports how many arrived.
 * getEventList maps the tree into Event objects with Jackson, and _process inserts one row per
 * event, keyed by a time-based value that increases strictly within a call. It then posts the
 * event count on the main thread.
 */
package com.pelrevel.phone.pushApi.processors;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.EventsProvider;
import com.pelrevel.phone.events.push.PushAsyncEventApiEvent;
import com.pelrevel.phone.models.Event;
import com.pelrevel.phone.utils.BusProvider;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class EventListMessageProcessor extends PushApiMessageProcessor {
    private final static String TAG = EventListMessageProcessor.class.getCanonicalName();

    /**
     * The offset lives on the instance and only grows, so it carries over to later _process calls
     * on the same object.
     */
    int collisionOffset = 0;

    public EventListMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType) {
        super(rootNode, pushApiMessageType);
    }

    @Override
    protected void _process(JsonNode rootNode) throws Exception {
        Log.d(TAG, "_process()");

        final List<Event> eventList = getEventList(rootNode);

        // Starting at -1 lets the first key through unchanged, since the current time in
        // milliseconds is positive.
        long lastSurrogateKey = -1;

        for (Event event : eventList) {
            ContentValues cv = new ContentValues();

            // Keys are wall-clock milliseconds plus the offset. With the clock at 1000 for three
            // events: 1000, then 1001, then 1002.
            long surrogateKey = System.currentTimeMillis() + collisionOffset;

            //Check for surrogate key collision
            if (surrogateKey <= lastSurrogateKey) {
                // The offset grows by the shortfall. In the three-events example, the second key
                // first computes 1000, which is not above 1000, so the offset becomes 1. The third
                // computes 1001, which is not above 1001, so the offset becomes 2.
                collisionOffset += lastSurrogateKey + 1 - surrogateKey;
                surrogateKey = lastSurrogateKey + 1;
            }

            lastSurrogateKey = surrogateKey;

            cv.put("_id", surrogateKey);
            cv.put("type", event.getEventTypeId());
            cv.put("time", event.getUtc());
            cv.put("title", event.getAuxData());
            cv.put("subtext", event.getAuxData2());

            int eventTypeDescriptionResourceId = PelreVelApplication.getInstance().getEventTypeHelper().getEventTypeDescriptionResource(event.getEventTypeId());
            String eventTypeString = "";
            // A resource id of 0 or less means there is no description, and typestring stays
            // empty.
            if (eventTypeDescriptionResourceId > 0) {
                eventTypeString = PelreVelApplication.getInstance().getResources().getString(eventTypeDescriptionResourceId);
            }

            //Reword the event type literal for display
            eventTypeString = eventTypeString.replace("Open-Close", "Opened and Closed");

            cv.put("typestring", eventTypeString);

            // Each event is a separate insert, so a failure partway leaves the earlier rows in
            // place.
            PelreVelApplication.getInstance().getContentResolver().insert(
                    EventsProvider.SecurityEvents.CONTENT_URI, cv);
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The count is posted even when the list is empty.
                BusProvider.getInstance().post(new PushAsyncEventApiEvent(new Integer(eventList.size())));

            }
        });

    }

    protected List<Event> getEventList(JsonNode rootNode) throws IOException {
        ObjectMapper mapper = new ObjectMapper();

        // Unknown JSON properties are ignored instead of causing readValue to fail.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // Mapping errors are thrown as IOException and propagate out of _process.
        Event.EventContainer eventContainer = mapper.readValue(rootNode, Event.EventContainer.class);

        return eventContainer.getEvents();
    }
}
