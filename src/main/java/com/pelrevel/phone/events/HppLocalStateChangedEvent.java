/*
 * Carries one boolean read through isLocal. The only constructor always overwrites the false
 * default.
 */
package com.pelrevel.phone.events;

public class HppLocalStateChangedEvent {

    private boolean isLocal = false;

    public HppLocalStateChangedEvent(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public boolean isLocal() {
        return isLocal;
    }
}
