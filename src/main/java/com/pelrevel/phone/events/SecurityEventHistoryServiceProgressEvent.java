/*
 * Reports a history job's progress as its id, a stored-item total and a completion flag. All three
 * are public, final and set at construction.
 */
package com.pelrevel.phone.events;

public class SecurityEventHistoryServiceProgressEvent {
    public final String  jobId;
    public final long    totalStored;
    public final boolean jobComplete;

    public SecurityEventHistoryServiceProgressEvent(String jobId, long totalStored, boolean jobComplete) {
        this.jobId = jobId;
        this.totalStored = totalStored;
        this.jobComplete = jobComplete;
    }
}
