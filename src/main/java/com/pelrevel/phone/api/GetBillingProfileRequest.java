/*
 * Typed request for getBillProfile.do, giving a GetBillingProfileResponse, with no parameters.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetBillingProfileResponse;

public class GetBillingProfileRequest extends ApiRequestor<GetBillingProfileResponse> {
	public GetBillingProfileRequest (){
		super(GetBillingProfileResponse.class, "getBillProfile.do");
	}
}
