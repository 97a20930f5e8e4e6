/*
 * Wraps a registration-info response: request id, result code, message, product id, device serial
 * number and code challenge. The constructor swaps each null string for an empty one, so callers
 * can test with isEmpty and skip null checks. isSuccess is true only for code 0; any other code,
 * such as 1, counts as failure.
 */
package com.pelrevel.android.pelrevel.events;

public class AvsRegistrationInfoResponseEvent
{
    private String requestId;
    private String message;
    private String productId;
    private String deviceSerialNumber;
    private String codeChallenge;
    private int code;

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILED = 1;

    public AvsRegistrationInfoResponseEvent(String requestId, int code, String message, String productId, String deviceSerialNumber, String codeChallenge)
    {
        this.requestId = requestId == null ? "" : requestId;
        this.code = code;
        this.message = message == null ? "" : message;
        this.productId = productId == null ? "" : productId;
        this.deviceSerialNumber = deviceSerialNumber == null ? "" : deviceSerialNumber;
        this.codeChallenge = codeChallenge == null ? "" : codeChallenge;
    }

    public final String getCodeChallenge()
    {
        return codeChallenge;
    }

    public final String getDeviceSerialNumber()
    {
        return deviceSerialNumber;
    }

    public final String getMessage()
    {
        return message;
    }

    public final String getProductId()
    {
        return productId;
    }

    public final String getRequestId()
    {
        return requestId;
    }

    public final boolean isSuccess()
    {
        return code == CODE_SUCCESS;
    }

    /**
     * Prints every field, code challenge included; strings that arrived as null print as empty
     * quotes, as in requestId=''.
     */
    @Override
    public final String toString()
    {
        return "AvsRegistrationInfoResponseEvent{" +
                "requestId='" + requestId + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", productId='" + productId + '\'' +
                ", deviceSerialNumber='" + deviceSerialNumber + '\'' +
                ", codeChallenge='" + codeChallenge + '\'' +
                '}';
    }
}
