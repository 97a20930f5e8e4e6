/*
 * Builds a login call in one of two forms: a username and password against login.do, or a device
 * uuid against deviceLogin.do. The flag set by the uuid constructor picks which credentials are
 * added by both getQueryParameters and getPostData. The same values therefore appear however the
 * request is sent.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.LoginResponse;

import java.util.Map;

public class LoginRequest extends ApiRequestor<LoginResponse> {
	
	public static final String TAG = LoginRequest.class.getCanonicalName();
	
	/**
	 * Stays false unless the uuid constructor ran; in that case uuid is null and only username and
	 * password are added.
	 */
	boolean useUUID = false;
	String uuid, username, password ;

	public LoginRequest(String username, String password) {
		super(LoginResponse.class, "login.do");
		
		this.username = username;
		this.password = password;
	}

    public LoginRequest(String uuid) {
        super(LoginResponse.class, "deviceLogin.do");

        this.uuid = uuid;
        useUUID = true;
    }
	
	@Override
	Map<String, String> getQueryParameters() {
		Map<String, String> queryParameters = super.getQueryParameters();

        if (useUUID)
            queryParameters.put("uuid", uuid);
        else {
            queryParameters.put("username", username);
            queryParameters.put("password", password);
        }

		return queryParameters;
	}

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postParameters = super.getPostData();

        if (useUUID)
            postParameters.put("uuid", uuid);
        else {
            postParameters.put("username", username);
            postParameters.put("password", password);
        }

        return postParameters;
    }
}
