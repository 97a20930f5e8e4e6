/*
 * Carries two independent flags, bypass and ignoreTimeout, fixed at construction and exposed
 * through read-only getters; the class imposes no relation between them.
 */
package com.pelrevel.android.pelrevel.events;

public class BypassIdleTimeoutEvent
{
    private boolean bypass;
    private boolean ignoreTimeout;

    public BypassIdleTimeoutEvent(boolean bypass, boolean ignoreTimeout)
    {
        this.bypass = bypass;
        this.ignoreTimeout = ignoreTimeout;
    }

    public final boolean isBypass()
    {
        return bypass;
    }

    public final boolean isIgnoreTimeout()
    {
        return ignoreTimeout;
    }
}
