/*
 * Parameterless request for getOptions.do, with the reply typed as GetOptionsResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetOptionsResponse;

public class GetOptionsRequest extends ApiRequestor<GetOptionsResponse> {
    public GetOptionsRequest() {
        super(GetOptionsResponse.class, "getOptions.do");
    }
}
