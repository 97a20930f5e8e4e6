// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry serves.
// Only the members the app calls. Login with Amazon is an outside sign-in host, so an authorize request
// is answered at once as if the user signed in and allowed it: its listeners get an authorization code
// "lwa-" + the request's PKCE code challenge (the camera stand-in, stubs/server/CameraHandler, checks it).
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;

public final class AuthorizationManager {
    public static void authorize(AuthorizeRequest request) {
        request.getRequestContext().deliverSuccess(new AuthorizeResult("lwa-" + request.getCodeChallenge(),
                "amzn1.application-oa2-client.standin", "amzn://com.pelrevel.phone"));
    }
}
