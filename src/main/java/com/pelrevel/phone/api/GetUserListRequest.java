/*
 * Parameterless request for getUserList.do, with the reply typed as GetUserListResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetUserListResponse;

public class GetUserListRequest extends ApiRequestor<GetUserListResponse> {
    public GetUserListRequest() {
        super(GetUserListResponse.class, "getUserList.do");
    }
}
