/*
 * Defines a request created with the name getRecentEvents.do that adds no post data of its own.
 */
package com.pelrevel.phone.api;

public class RecentEventsRequest extends ApiRequest {


    public static final String TAG = RecentEventsRequest.class.getCanonicalName();
	
    public RecentEventsRequest() {
        super("getRecentEvents.do");
    }


}
