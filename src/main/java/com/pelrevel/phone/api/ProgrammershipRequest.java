/*
 * Builds a request typed to ProgrammershipResponse and created with the name
 * requestProgrammership.do.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.ProgrammershipResponse;

public class ProgrammershipRequest extends ApiRequestor<ProgrammershipResponse> {

	public static final String PROGRAMMERSHIP = "programmership";
	
	public ProgrammershipRequest() {
		super(ProgrammershipResponse.class, "requestProgrammership.do");
	}
}
