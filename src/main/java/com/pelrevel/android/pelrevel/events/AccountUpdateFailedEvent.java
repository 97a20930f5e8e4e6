/*
 * Carries the failure message for an account update, stored as given, null included.
 */
package com.pelrevel.android.pelrevel.events;

public class AccountUpdateFailedEvent
{
    private String message;

    public AccountUpdateFailedEvent(String message)
    {
        this.message = message;
    }

    public final String getMessage()
    {
        return message;
    }
}
