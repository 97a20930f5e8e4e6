/*
 * Parameterless request for getSystemName.do, replying with a GetSystemNameResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetSystemNameResponse;

public class GetSystemNameRequest extends ApiRequestor<GetSystemNameResponse> {

    public GetSystemNameRequest() {
        super(GetSystemNameResponse.class, "getSystemName.do");
    }

}
