/*
 * Request for refreshSiteSurvey.do, typed to RefreshSiteSurveyResponse, that sends one camera's
 * id.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.RefreshSiteSurveyResponse;

import java.util.Map;

public class RefreshSiteSurveyRequest extends ApiRequestor<RefreshSiteSurveyResponse>{
    long cameraId;
    public RefreshSiteSurveyRequest(long cameraId)
    {
    	super(RefreshSiteSurveyResponse.class, "refreshSiteSurvey.do");
        
    	this.cameraId = cameraId;
    }
    
    /**
     * Each call adds cameraId to the superclass post data, so the base fields go out with it.
     */
    Map<String, String> getPostData() {
        
        Map<String, String> map = super.getPostData();
        map.put("cameraId", Long.toString(this.cameraId));
        return map;
    }

}
