/*
 * Tags a PersistentHash data set with a status of STARTING, COMPLETE or FAILED. Both fields are
 * public and final.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.api.PersistentHash;

public class SequentialHashUpdateEvent {

    public final PersistentHash.DataSet dataSet;
    public final Status  status;

    public SequentialHashUpdateEvent(PersistentHash.DataSet dataSet, Status status) {
        this.dataSet = dataSet;
        this.status = status;
    }

    public enum Status {
        STARTING,
        COMPLETE,
        FAILED
    }

}
