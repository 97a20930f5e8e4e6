/*
 * Sends the account password and the new passcode to changePasscode.do. The same two values go
 * into both the query parameters and the post data.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class ChangePasscodeRequest extends ApiRequest {
	String password;
	String passcode;

	public ChangePasscodeRequest(String password, String passcode) {
		super("changePasscode.do");
		this.password = password;
		this.passcode = passcode;
	}

	@Override
	Map<String, String> getQueryParameters() {
		return this.getParameters();
	}
	
	@Override
	Map<String, String> getPostData() {
		return this.getParameters();
	}	

	private Map<String, String> getParameters() {
		// Both outputs start from the base query parameters, not the base post data.
		Map<String, String> data = super.getQueryParameters();
		data.put("password", this.password);
		data.put("passcode", this.passcode);
		return data;
	}	
}
