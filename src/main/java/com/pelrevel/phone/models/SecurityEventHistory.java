package com.pelrevel.phone.models;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * An ordered map from date of occurrence to SecurityEvents that occurred at that time.
 */
public class SecurityEventHistory extends TreeMap<Date, List<SecurityEvent>> {
    /**
     * An event whose id is already present is ignored. The limit of 20 counts dates, not events,
     * and eviction runs before the insert.
     */
    public void put(SecurityEvent event) {
        if (containsEventId(event.getId())) return;
        if (size() >= 20) removeOldestEvent();
        Date occurredAt = event.getOccurredAt();
        List<SecurityEvent> events = get(occurredAt);
        if (events == null) events = new ArrayList<>();
        events.add(event);
        put(occurredAt, events);
    }

    /**
     * Takes from firstKey(), the least date in the map's order. With several events at that
     * date, only the last-added one is dropped and the key stays.
     */
    void removeOldestEvent() {
        Date oldest = firstKey();
        List<SecurityEvent> events = get(oldest);
        if (events.size() > 1) events.remove(events.size() - 1);
        else remove(oldest);
    }

    public boolean containsEventId(String eventId) {
        for (List<SecurityEvent> events : values())
            if (contains(events, eventId)) return true;
        return false;
    }

    private boolean contains(List<SecurityEvent> events, String eventId) {
        // eventId must be non-null.
        for (SecurityEvent event : events) if (eventId.equals(event.getId())) return true;
        return false;
    }

    public SecurityEvent firstEvent() {
        SecurityEvent firstEvent = null;
        // firstKey() throws NoSuchElementException when the history is empty.
        Date firstDate = firstKey();
        List<SecurityEvent> events = get(firstDate);
        if (events != null) {
            firstEvent = events.get(0);
        }
        return firstEvent;
    }

    /**
     * TreeMap sorts by the comparator given to its constructor. None is given, so Dates keep their
     * natural ascending order, and this override only changes what comparator() reports.
     */
    @Override
    public Comparator<? super Date> comparator() {
        return ascendingDate;
    }
    Comparator<Date> ascendingDate = new Comparator<Date>() { @Override public int compare(Date lhs, Date rhs) {
        long left = lhs.getTime();
        long right = rhs.getTime();
        return Long.compare(left, right);
    }};
}
