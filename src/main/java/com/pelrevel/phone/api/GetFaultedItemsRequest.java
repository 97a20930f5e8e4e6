/*
 * Typed request for getFaultedItems.do, giving a GetFaultedItemsResponse, with no parameters.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetFaultedItemsResponse;

public class GetFaultedItemsRequest extends ApiRequestor<GetFaultedItemsResponse>{
	public GetFaultedItemsRequest(){
		super(GetFaultedItemsResponse.class, "getFaultedItems.do");
	}
}
