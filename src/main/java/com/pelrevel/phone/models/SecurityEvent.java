/*
 * Holds an event id, name and time set by the constructor; no setters exist, but the
 * package-private fields stay writable within the package.
 */
package com.pelrevel.phone.models;

import java.util.Date;

public class SecurityEvent {
    String id;
    String name;
    Date   occurredAt;

    public SecurityEvent(String id, String name, Date occurredAt) {
        this.id = id;
        this.name = name;
        this.occurredAt = occurredAt;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public Date getOccurredAt() { return occurredAt; }
}
