/*
 * Requests viewDispatchInstruction.do with no fields of its own, naming
 * ViewDispatchInstructionsResponse as the response type for the parent.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.dispatch.ViewDispatchInstructionsResponse;

public class ViewDispatchInsructionsRequest extends ApiRequestor<ViewDispatchInstructionsResponse>{


    public ViewDispatchInsructionsRequest(){
        super(ViewDispatchInstructionsResponse.class, "viewDispatchInstruction.do");
    }

}
