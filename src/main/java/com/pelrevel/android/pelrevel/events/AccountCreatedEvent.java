/*
 * Carries the outcome of an account creation, a success flag and a session id, both set once in
 * the constructor and only read afterwards.
 */
package com.pelrevel.android.pelrevel.events;

public class AccountCreatedEvent
{
    private boolean success;
    private String sessionId;

    public AccountCreatedEvent(boolean success, String sessionId)
    {
        this.success = success;
        this.sessionId = sessionId;
    }

    public final String getSessionId()
    {
        return sessionId;
    }

    public final boolean isSuccess()
    {
        return success;
    }
}
