/*
 * Posts to addGC.do with only the base post data and no parameters.
 */
package com.pelrevel.phone.api;

public class AddGcRequest extends ApiRequest {

    public AddGcRequest() {
        super("addGC.do");
    }

}
