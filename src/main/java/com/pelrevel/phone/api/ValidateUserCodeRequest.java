/*
 * Posts a user code to validateUserCode.do as the single "code" field, passing
 * ValidateUserCodeResponse to the parent along with the endpoint name.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.ValidateUserCodeResponse;

import java.util.Map;

public class ValidateUserCodeRequest extends ApiRequestor<ValidateUserCodeResponse> {
    String code;

    public ValidateUserCodeRequest(final String code) {
        super(ValidateUserCodeResponse.class, "validateUserCode.do");
        this.code = code;
    }

    @Override
    Map<String, String> getPostData() {
        final Map<String, String> data = super.getPostData();
        data.put("code", code);
        return data;
    }
}
