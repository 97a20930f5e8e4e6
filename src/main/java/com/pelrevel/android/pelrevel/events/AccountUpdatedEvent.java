/*
 * Carries a single flag reporting whether an account update succeeded, fixed at construction.
 */
package com.pelrevel.android.pelrevel.events;

public class AccountUpdatedEvent
{
    private boolean success;

    public AccountUpdatedEvent(boolean success)
    {
        this.success = success;
    }

    public final boolean isSuccess()
    {
        return success;
    }
}
