/*
 * Sends a panic alarm to panicAlarm.do with the given panic type. Query parameters and post data
 * are both built by the same helper, so either path sends the same keys.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class PanicAlarm extends ApiRequest {
	
	private final String panicType;

	public PanicAlarm(String panicType) {
		super("panicAlarm.do");
		this.panicType = panicType;
	}

	@Override
	public Map<String, String> getQueryParameters() {
        return getParameters();
	}

    @Override
    Map<String, String> getPostData() {
        return getParameters();
    }

    private Map<String, String> getParameters() {
        // The parent's query parameters are the base even when the map is used as post data.
        Map<String, String> panicRequestParameters = super.getQueryParameters();
        panicRequestParameters.put("panicType", panicType);
        return panicRequestParameters;
    }

}
