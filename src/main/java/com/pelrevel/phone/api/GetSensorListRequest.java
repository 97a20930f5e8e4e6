/*
 * Parameterless request for getSensorList.do, replying with a GetSensorListResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetSensorListResponse;

public class GetSensorListRequest extends ApiRequestor<GetSensorListResponse> {
    public GetSensorListRequest() {
        super(GetSensorListResponse.class, "getSensorList.do");
    }
}
