/*
 * Typed request for getEmails.do, giving a GetEmailsResponse, with no parameters.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetEmailsResponse;

public class GetEmailsRequest extends ApiRequestor<GetEmailsResponse>{
	public GetEmailsRequest(){
		super(GetEmailsResponse.class, "getEmails.do");			
	}
}
