/*
 * Posts a new password and its confirmation to mustChangePassword.do under the names newpassword
 * and confirmpassword. Both values are sent exactly as given, and this code does not compare them.
 */
package com.pelrevel.phone.api;

import java.util.Map;

/**
 * Calls a pelrevel web service to update the user's password
 */
public class SetPasswordRequest extends ApiRequest {
    String newPassword, confirmPassword;

    public SetPasswordRequest(String newPassword, String confirmPassword) {
        super("mustChangePassword.do");

        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        postData.put("newpassword", newPassword);
        postData.put("confirmpassword", confirmPassword);

        return postData;
    }
}
