package com.pelrevel.phone.api;

import java.util.Map;

/**
 * <p>Used to queue requests to the {@link com.pelrevel.phone.api.ApiService} asking it
 * to remove a courtesy contact from the PelreVel system via the API</p>
 *
 */
public class RemoveCourtesyContactRequest extends ApiRequest {

    long id;
	public RemoveCourtesyContactRequest(long id) {
		super("removeCourtesyContact.do");

        this.id=id;
	}
	
    /**
     * Both query parameters and post data start from the base query parameters plus id. So the
     * post body never includes base post data, and each call builds a fresh map.
     */
    private Map<String, String> getParameters() {
		
        Map<String, String> params = super.getQueryParameters();
        params.put("id", String.valueOf(this.id));

        return params;
    }
    
    @Override
    public Map<String, String> getQueryParameters() {
        return getParameters();
    }
    
    @Override
    public Map<String, String> getPostData() {
        return getParameters();
    }
}
