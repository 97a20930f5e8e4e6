/*
 * Safety score request, typed to SafetyScoreResponse and built from a front end account number,
 * that adds endpoint credentials to its post data.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.api.responses.SafetyScoreResponse;

import java.util.Map;

public class SafetyScoreRequest extends ApiRequestorSafetyScore<SafetyScoreResponse> {
	
	 public SafetyScoreRequest(String frontEndAccountNumber) {
			super(SafetyScoreResponse.class,frontEndAccountNumber);	
		}
	 
	 /**
	  * Reads the selected endpoint's API key and password on every call, so switching endpoints
	  * changes what the next request sends.
	  */
	 Map<String, String> getPostData() {
		 String  apiKey = PelreVelApplication.getSelectedEndpoint().getLifeviewApiKey();
		 String  password = PelreVelApplication.getSelectedEndpoint().getLifeviewApiPassword();
		 Map<String, String> map = super.getPostData();
	        map.put("api_key", apiKey);
	        map.put("password",  password);
	        return map;
	    }
	 
}
