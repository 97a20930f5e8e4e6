/*
 * Wraps a deauthorize response made of a request id, a numeric result code and a message. The
 * constructor replaces null strings with empty ones, so the getters never return null.
 */
package com.pelrevel.android.pelrevel.events;

public class AvsDeauthorizeResponseEvent
{
    private String requestId;
    private String message;
    private int code;

    /**
     * Only this value counts as success in isSuccess; any other code, 1 included, gives false.
     */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILED = 1;

    public AvsDeauthorizeResponseEvent(String requestId, int code, String message)
    {
        this.requestId = requestId == null ? "" : requestId;
        this.code = code;
        this.message = message == null ? "" : message;
    }
    public final String getMessage()
    {
        return message;
    }

    public final String getRequestId()
    {
        return requestId;
    }

    public final boolean isSuccess()
    {
        return code == CODE_SUCCESS;
    }

    @Override
    public final String toString()
    {
        return "AvsDeauthorizeResponseEvent{" +
                "requestId='" + requestId + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
