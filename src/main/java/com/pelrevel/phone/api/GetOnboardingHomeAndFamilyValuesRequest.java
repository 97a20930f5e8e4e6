/*
 * Declares the getHomeAndFamilyValues.do request, whose reply is typed as
 * GetOnboardingHomeAndFamilyValuesResponse; it adds no parameters of its own.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetOnboardingHomeAndFamilyValuesResponse;

public class GetOnboardingHomeAndFamilyValuesRequest extends ApiRequestor<GetOnboardingHomeAndFamilyValuesResponse> {
    public GetOnboardingHomeAndFamilyValuesRequest() {
        super(GetOnboardingHomeAndFamilyValuesResponse.class, "getHomeAndFamilyValues.do");
    }
}
