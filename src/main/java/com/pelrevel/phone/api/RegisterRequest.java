/*
 * Register request that posts the base post data merged with fields supplied by the caller.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class RegisterRequest extends ApiRequest {

    Map<String,String> params;

    public RegisterRequest(Map<String, String> requestParams) {
        super("register.do");

        // The merged map is built once here, and putAll lets a caller key replace a base key of
        // the same name.
        params = super.getPostData();
        params.putAll(requestParams);
    }

    Map<String, String> getPostData() {

        return params;
    }
}
