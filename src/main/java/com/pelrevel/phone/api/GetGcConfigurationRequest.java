/*
 * Posts the id of one GC to getGCConfig.do, added to the base post data under the key id. The
 * typed result is a GetGcConfigurationResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetGcConfigurationResponse;

import java.util.Map;

public class GetGcConfigurationRequest extends ApiRequestor<GetGcConfigurationResponse>{
	int id;
	
	public GetGcConfigurationRequest(int id){
		super(GetGcConfigurationResponse.class, "getGCConfig.do");
		this.id = id;
	}
	
	@Override
	Map<String, String> getPostData() {
		Map<String,String> params = super.getPostData();
		params.put("id", ""+id);
		return params;
	}
}
