/*
 * Adds HTTP headers to each outgoing Retrofit request for one fixed mode. The user agent and
 * tokens are read from the shared RestHelper when each request is made, so token changes reach
 * adapters that are already built.
 */
package com.pelrevel.android.pelrevel.helpers;

import retrofit.RequestInterceptor;

public final class HeaderInterceptor implements RequestInterceptor {
    /**
     * Login mode: JSON headers plus an Authorization bearer header built from
     * RestHelper.bearerToken.
     */
    static final int BASIC = 0;
    /**
     * Multipart mode omits Content-Type and Accept, so the request keeps the content type of its
     * multipart body.
     */
    static final int SESSION_MULTIPART = 1;
    static final int SESSION = 2;

    public final int mode;
    public final RestHelper helper;

    public HeaderInterceptor(RestHelper helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }

    @Override
    public final void intercept(RequestInterceptor.RequestFacade request) {
        // Any mode other than BASIC or SESSION_MULTIPART takes the default branch and behaves as
        // SESSION.
        switch (mode) {
            case BASIC:
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Accept", "application/json");
                request.addHeader("User-Agent", helper.userAgent);
                request.addHeader("Authorization", "Bearer " + helper.bearerToken);
                break;
            case SESSION_MULTIPART:
                request.addHeader("User-Agent", helper.userAgent);
                RestHelper.SessionToken t2 = helper.sessionToken;
                // Before any session token exists, an empty X-SessionToken header is still sent.
                request.addHeader("X-SessionToken", t2 != null ? t2.token : "");
                break;
            default:
                request.addHeader("Content-Type", "application/json");
                request.addHeader("Accept", "application/json");
                request.addHeader("User-Agent", helper.userAgent);
                RestHelper.SessionToken t1 = helper.sessionToken;
                request.addHeader("X-SessionToken", t1 != null ? t1.token : "");
                break;
        }
    }
}
