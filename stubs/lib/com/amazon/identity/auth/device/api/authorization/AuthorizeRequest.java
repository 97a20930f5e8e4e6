// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry serves.
// Only the members the app calls. Login with Amazon is an outside sign-in host, so an authorize request
// is answered at once as if the user signed in and allowed it: its listeners get an authorization code
// "lwa-" + the request's PKCE code challenge (the camera stand-in, stubs/server/CameraHandler, checks it).
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AuthorizeRequest {
    public enum GrantType { ACCESS_TOKEN, AUTHORIZATION_CODE }

    private final RequestContext requestContext;
    private final List<Scope> scopes = new ArrayList<>();
    private GrantType grantType = GrantType.ACCESS_TOKEN;
    private String codeChallenge;
    private String codeChallengeMethod;

    private AuthorizeRequest(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }

    public static final class Builder {
        private final AuthorizeRequest request;

        public Builder(RequestContext requestContext) {
            request = new AuthorizeRequest(requestContext);
        }

        public Builder addScopes(Scope... scopes) {
            Collections.addAll(request.scopes, scopes);
            return this;
        }

        public Builder forGrantType(GrantType grantType) {
            request.grantType = grantType;
            return this;
        }

        public Builder withProofKeyParameters(String codeChallenge, String codeChallengeMethod) {
            request.codeChallenge = codeChallenge;
            request.codeChallengeMethod = codeChallengeMethod;
            return this;
        }

        public AuthorizeRequest build() {
            return request;
        }
    }
}
