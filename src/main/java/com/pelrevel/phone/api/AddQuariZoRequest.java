package com.pelrevel.phone.api;

/**
 * Posts to addQuarizo.do with only the base post data and no parameters of its own.
 */
public class AddQuariZoRequest extends ApiRequest {

    public AddQuariZoRequest() {
        super("addQuarizo.do");
    }
}
