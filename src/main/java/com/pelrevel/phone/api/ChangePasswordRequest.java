/*
 * Posts the current password, the new password and its confirmation to changePassword.do. They are
 * added to the base post data under the lowercase keys password, newpassword and confirmpassword.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class ChangePasswordRequest extends ApiRequest {
	String password;
	String newPassword;
	String confirmPassword;
	
	public ChangePasswordRequest(String password, String newPassword, String confirmPassword) {
		super("changePassword.do");
		this.password = password;
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
	}
	
	@Override
	Map<String, String> getPostData() {
		Map<String, String> data = super.getPostData();
		data.put("password", this.password);
		data.put("newpassword", this.newPassword);
		data.put("confirmpassword", this.confirmPassword);
		return data;
	}	
}
