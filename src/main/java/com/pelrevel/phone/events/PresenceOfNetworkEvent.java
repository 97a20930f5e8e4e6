/*
 * A marker event with no fields, so subscribers act on its type alone.
 */
package com.pelrevel.phone.events;

public class PresenceOfNetworkEvent {
    public PresenceOfNetworkEvent() {
    }
}
