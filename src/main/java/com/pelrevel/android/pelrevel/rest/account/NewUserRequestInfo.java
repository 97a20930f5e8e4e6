/*
 * Wraps a NewUser so that Gson serializes it nested under a "newUserRequest" key rather than as
 * top-level fields; the constructor and the setter both replace the single wrapped value.
 */
package com.pelrevel.android.pelrevel.rest.account;

import com.google.gson.annotations.SerializedName;
import com.pelrevel.android.pelrevel.models.NewUser;

public class NewUserRequestInfo
{
    @SerializedName(value = "newUserRequest")
    private NewUser newUserRequest;

    public NewUserRequestInfo(NewUser newUserRequest) {
        this.newUserRequest = newUserRequest;
    }

    public NewUser getNewUserRequest() {
        return newUserRequest;
    }

    public void setNewUserRequest(NewUser newUserRequest) {
        this.newUserRequest = newUserRequest;
    }
}
