/*
 * Requests turnOnMonitor.do. The override adds no fields, so only the parent's post data is sent.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class TurnOnMonitoringRequest extends ApiRequest {

    public TurnOnMonitoringRequest() {
        super("turnOnMonitor.do");
    }

    @Override
    Map<String, String> getPostData() {
        final Map<String, String> data = super.getPostData();
        return data;
    }
   
}
