/*
 * Carries one boolean, set in the constructor and returned by isLocal.
 */
package com.pelrevel.android.pelrevel.events;

public class BaseHppLocalStateChangedEvent
{
    private boolean isLocal;

    public BaseHppLocalStateChangedEvent(boolean isLocal)
    {
        this.isLocal = isLocal;
    }

    public final boolean isLocal()
    {
        return isLocal;
    }
}
