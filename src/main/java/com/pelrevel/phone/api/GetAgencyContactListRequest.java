/*
 * Typed request for getAgencyContactList.do whose result type is GetAgencyContactListResponse. It
 * adds no parameters.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.agency.GetAgencyContactListResponse;

public class GetAgencyContactListRequest extends ApiRequestor<GetAgencyContactListResponse> {
	public GetAgencyContactListRequest(){
		super(GetAgencyContactListResponse.class, "getAgencyContactList.do");	
	}
}
