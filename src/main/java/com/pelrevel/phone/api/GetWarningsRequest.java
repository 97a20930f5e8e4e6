/*
 * Parameterless request for getWarnings.do, with the reply typed as GetWarningsResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetWarningsResponse;

public class GetWarningsRequest extends ApiRequestor<GetWarningsResponse> {
    public GetWarningsRequest() {
        super(GetWarningsResponse.class, "getWarnings.do");
    }
}
