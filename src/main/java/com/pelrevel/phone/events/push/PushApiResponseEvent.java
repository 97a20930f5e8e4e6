/*
 * Carries the untyped result of a push API call along with the request id it answers, so receivers
 * must cast the result themselves.
 */
package com.pelrevel.phone.events.push;

public class PushApiResponseEvent
{
    public PushApiResponseEvent(String requestId, Object resultObject)
    {
        this.requestId = requestId;
        this.resultObject = resultObject;
    }

    private String requestId;
    private Object resultObject;

    public String getRequestId()
    {
        return requestId;
    }

    public Object getResultObject()
    {
        return resultObject;
    }
}
