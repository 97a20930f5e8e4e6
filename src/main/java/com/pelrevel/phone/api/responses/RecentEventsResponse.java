/*
 * Maps a recent-events reply into a status and a list of events. Each event has an id, an observed
 * name, a UTC time value and its text from the "#text" key.
 */
package com.pelrevel.phone.api.responses;

import com.pelrevel.phone.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RecentEventsResponse {
    @JsonProperty
    Status status;

    @JsonProperty("data")
    List<Event> events;

    public Status getStatus() {
        return status;
    }

    /**
     * Creates and stores an empty list when the "data" key was absent. Callers therefore never get
     * null, and later calls return that same list.
     */
    public List<Event> getEvents() {
        if (events == null)
            events = new ArrayList<>();
        return events;
    }

    public static class Event {
        @JsonProperty("@id")
        long id;

        @JsonProperty("@observedname")
        String observedname;

        @JsonProperty("@utctime")
        long utctime;

        @JsonProperty("#text")
        String event;

        public long getId() {
            return id;
        }

        public String getObservedname() {
            return observedname;
        }

        public long getUtctime() {
            return utctime;
        }

        public String getEvent() {
            return event;
        }
    }
}
