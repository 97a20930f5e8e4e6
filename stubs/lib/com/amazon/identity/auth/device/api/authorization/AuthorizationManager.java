// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry serves.
// Only the members the app calls. Login with Amazon is an outside sign-in host, so an authorize request
// is answered at once with an error ("not available") to the listeners of its request context.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;

public final class AuthorizationManager {
    public static void authorize(AuthorizeRequest request) {
        request.getRequestContext().deliverError(new AuthError("Login with Amazon is not available"));
    }
}
