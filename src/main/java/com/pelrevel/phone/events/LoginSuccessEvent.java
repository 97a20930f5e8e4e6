/*
 * Bundles a LoginResponse with a pruneDatabase flag. Both fields are public, final and set
 * together in the only constructor.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.api.responses.LoginResponse;

public class LoginSuccessEvent {

    public final LoginResponse loginResponse;
    public final boolean       pruneDatabase;

    public LoginSuccessEvent(LoginResponse loginResponse, boolean pruneDatabase) {
        this.loginResponse = loginResponse;
        this.pruneDatabase = pruneDatabase;
    }
}
