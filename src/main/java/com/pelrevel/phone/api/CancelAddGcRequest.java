/*
 * Request for cancelAddGC.do, adding no parameters beyond ApiRequest's.
 */
package com.pelrevel.phone.api;

public class CancelAddGcRequest extends ApiRequest{
	public CancelAddGcRequest() {
		super("cancelAddGC.do");
	}
}
