/*
 * Reports a device provisioning response: the operation (add, delete, set or replace), the request
 * id, a numeric status and the device id. Status 1 is success, and every other value from 0 to 15
 * names a failure cause. isSuccess and isTransientFailure classify the status, and callers compare
 * getStatus against the public constants for finer cases. A null request id becomes an empty
 * string.
 */
package com.pelrevel.android.pelrevel.events;

public class HADeviceResponseEvent
{
    public enum ProvisionOperation
    {
        ADD,
        DELETE,
        SET,
        REPLACE
    }

    public static final int STATUS_REQUEST_FAILED = 0;
    /**
     * Private, so outside code checks success through isSuccess, while the failure codes stay
     * public for comparison with getStatus.
     */
    private static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED_TIMEOUT = 2;
    public static final int STATUS_FAILED_NEGOTIATE_SECURITY = 3;
    public static final int STATUS_FAILED_BUSY_ADDING = 4;
    public static final int STATUS_FAILED_BUSY_DELETING = 5;
    public static final int STATUS_FAILED_BUSY_REPLACING = 6;
    public static final int STATUS_FAILED_BUSY_LEARNING = 7;
    public static final int STATUS_FAILED_BUSY_RESET = 8;
    public static final int STATUS_FAILED_INVALID_NODE = 9;
    public static final int STATUS_FAILED_FAILED = 10;
    public static final int STATUS_FAILED_INVALID_REQUEST = 11;
    public static final int STATUS_FAILED_ZIPGW = 12;
    public static final int STATUS_FAILED_DEGRADED_SECURITY = 13;
    public static final int STATUS_FAILED_JOINED_UNSECURE_WARNING = 14;
    public static final int STATUS_FAILED_EXISTING_DEVICE = 15;

    private ProvisionOperation operation;
    private String requestId;
    private int status;
    private int deviceId;

    public HADeviceResponseEvent(ProvisionOperation operation, String requestId, int status, int deviceId)
    {
        this.requestId = requestId == null ? "" : requestId;
        this.deviceId = deviceId;
        this.status = status;
        this.operation = operation;
    }

    public final int getDeviceId()
    {
        return deviceId;
    }

    public final ProvisionOperation getOperation()
    {
        return operation;
    }

    public final String getRequestId()
    {
        return requestId;
    }

    public final int getStatus()
    {
        return status;
    }

    public final boolean isSuccess()
    {
        return status == STATUS_SUCCESS;
    }

    /**
     * Statuses 2, 11 and 12 return true; statuses 10 and 15 return false, and so does success (1).
     */
    public final boolean isTransientFailure()
    {
        // timeout, invalid request and ZIPGW failures count as transient
        return (status == STATUS_FAILED_TIMEOUT || status == STATUS_FAILED_INVALID_REQUEST || status == STATUS_FAILED_ZIPGW);
    }

    @Override
    public final String toString()
    {
        return "HADeviceResponseEvent{" +
                "requestId='" + requestId + '\'' +
                ", deviceId=" + deviceId +
                ", status=" + status +
                ", operation=" + operation +
                '}';
    }
}
