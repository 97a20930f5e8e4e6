package com.pelrevel.phone.events.push;

/**
 * This should fire on a push notification
 * with specific data
 */
public class PushAsyncEventApiEvent
{

    private Object resultObject;

    /**
     * Unlike the response event, this carries no request id, so it is not tied to a request.
     */
    public PushAsyncEventApiEvent(Object resultObject) {
        this.resultObject = resultObject;
    }

    public Object getResultObject() {
        return resultObject;
    }
}
