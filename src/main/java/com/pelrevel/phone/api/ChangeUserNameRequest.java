/*
 * Posts the password, the new user name and its confirmation to changeUserName.do. Unlike the
 * password change, the keys are camel case: newUserName and confirmUserName.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class ChangeUserNameRequest extends ApiRequest {
	String password;
	String newUserName;
	String confirmUserName;
	
	public ChangeUserNameRequest(String password, String newUserName, String confirmUserName) {
		super("changeUserName.do");
		this.password = password;
		this.newUserName = newUserName;
		this.confirmUserName = confirmUserName;
	}
	
	@Override
	Map<String, String> getPostData() {
		Map<String, String> data = super.getPostData();
		data.put("password", this.password);
		data.put("newUserName", this.newUserName);
		data.put("confirmUserName", this.confirmUserName);
		return data;
	}	
}
