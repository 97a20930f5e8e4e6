/*
 * Typed request for getCameraList.do, giving a GetCameraListResponse. It adds no parameters of its
 * own.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetCameraListResponse;

public class GetCameraListRequest extends ApiRequestor<GetCameraListResponse> {
	static final String TAG = GetCameraListRequest.class.getCanonicalName();
	public GetCameraListRequest(){
		super(GetCameraListResponse.class, "getCameraList.do");
	}
}
