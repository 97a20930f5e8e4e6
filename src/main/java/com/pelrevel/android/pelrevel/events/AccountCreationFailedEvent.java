/*
 * Carries an optional failure message for account creation; the no-argument constructor leaves
 * that message null.
 */
package com.pelrevel.android.pelrevel.events;

public class AccountCreationFailedEvent
{
    private String message;

    public AccountCreationFailedEvent()
    {}

    public AccountCreationFailedEvent(String message)
    {
        this.message = message;
    }

    public final String getMessage()
    {
        return message;
    }
}
