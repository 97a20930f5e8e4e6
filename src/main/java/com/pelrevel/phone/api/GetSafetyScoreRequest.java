/*
 * Parameterless request for getSafetyScore.do, replying with a GetSafetyScoreResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetSafetyScoreResponse;

public class GetSafetyScoreRequest extends ApiRequestor<GetSafetyScoreResponse> {
    public GetSafetyScoreRequest() {
        super(GetSafetyScoreResponse.class, "getSafetyScore.do");
    }
}
