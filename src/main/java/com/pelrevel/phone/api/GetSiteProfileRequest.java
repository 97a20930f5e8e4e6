/*
 * Parameterless request for getSiteProfile.do, replying with a GetSiteProfileResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetSiteProfileResponse;

public class GetSiteProfileRequest extends ApiRequestor<GetSiteProfileResponse> {
    public GetSiteProfileRequest(){
        super(GetSiteProfileResponse.class, "getSiteProfile.do");
    }
}
