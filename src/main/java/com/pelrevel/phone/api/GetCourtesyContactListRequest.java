/*
 * Typed request for getCourtesyContactList.do whose result type is GetCourtesyContactListResponse.
 * It adds no parameters.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetCourtesyContactListResponse;

public class GetCourtesyContactListRequest extends ApiRequestor<GetCourtesyContactListResponse>{
	public GetCourtesyContactListRequest(){
		super(GetCourtesyContactListResponse.class, "getCourtesyContactList.do");
	}
}
