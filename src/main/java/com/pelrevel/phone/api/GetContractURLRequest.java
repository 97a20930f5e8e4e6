/*
 * Typed request for getContractURL.do, giving a GetContractURLResponse, with no parameters.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetContractURLResponse;

public class GetContractURLRequest extends ApiRequestor<GetContractURLResponse>{
	public GetContractURLRequest(){
		super(GetContractURLResponse.class, "getContractURL.do");
	}
}
