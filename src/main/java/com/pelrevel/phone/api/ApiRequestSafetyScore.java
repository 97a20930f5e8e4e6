/*
 * Mirrors ApiRequest but sends to the separate safety score endpoint through a shorter path. No
 * standard or auth headers are set, the running request is not kept, so nothing can cancel it, and
 * a successful reply is only checked for parseable JSON, never for its status code. post() or
 * get() stores the listener, prepare builds the Hoot request and binds the per-instance callback
 * listener, and onSuccess or onFailure reports to that listener.
 */
package com.pelrevel.phone.api;

import android.util.Log;

import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.exceptions.ApiRequestFailedException;
import com.pelrevel.phone.helpers.Strings;
import com.twotoasters.android.hoot.HootRequest;
import com.twotoasters.android.hoot.HootResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class ApiRequestSafetyScore {

    /**
     * Resource path on the safety score endpoint; it stays null when the no-argument constructor
     * is used.
     */
    String resource;

    ApiSafetyScoreResponseListener responseListener;

    public ApiRequestSafetyScore() {

    }

    public ApiRequestSafetyScore(String resource) {
        this.resource = resource;
    }

    public void post(ApiSafetyScoreResponseListener responseListener) {
        this.responseListener = responseListener;
        // The HootRequest returned by execute is not stored, so this class cannot cancel a call in
        // flight.
        prepare(Operation.POST).execute();
    }

    public void get(ApiSafetyScoreResponseListener responseListener) {
        this.responseListener = responseListener;

        prepare(Operation.GET).execute();
    }

    protected HootRequest prepare(Operation op) {
        HootRequest request = PelreVelApi.getInstance().getSafetyScoreApiEndpoint()
                .createRequest()
                .setResource(resource)
                .bindListener(requestListener);
        // POST sends getPostData as the body and GET sends getQueryParameters. Neither is
        // overridden here, so both send only the values from PelreVelApi unless a subclass
        // overrides them.
        return (op == Operation.POST ? request.post(getPostDataStream(getPostData())) : request.get().setQueryParameters(getQueryParameters()));
    }

    Map<String, String> getQueryParameters() {
        return PelreVelApi.getInstance().getQueryParameters();
    }

    Map<String, String> getPostData() {
        return PelreVelApi.getInstance().getPostData();
    }

    /**
     * Builds key=value pairs joined by &, appending keys and values without URL encoding, unlike
     * ApiRequest. For example, a=1 and b="x y" give a=1&b=x y. Returns null if the UTF-8 bytes
     * cannot be produced.
     */
    private InputStream getPostDataStream(Map<String, String> parameters) {
        boolean first = true;
        StringBuffer sb = new StringBuffer();
        InputStream inputStream = null;
        for (String key : parameters.keySet()) {
            // A null separator is skipped, which keeps the first pair from starting with &.
            appendIfNotNullOrEmpty(sb, (first ? null : "&"));
            sb.append(key).append('=').append(parameters.get(key));
            first = false;
        }
        try {
            inputStream = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e(getClassName(), "Failed to get post data", e);
        }
        return inputStream;
    }

    private void appendIfNotNullOrEmpty(StringBuffer sb, String string) {
        if (!Strings.isNullOrEmpty(string)) {
            sb.append(string);
        }
    }

    /**
     * Per-instance bridge from Hoot's callbacks to this object's overridable handlers.
     */
    HootRequest.HootRequestListener requestListener = new HootRequest.HootRequestListener() {

        @Override
        public void onRequestStarted(HootRequest hootRequest) {
            ApiRequestSafetyScore.this.onRequestStarted(hootRequest);
        }

        @Override
        public void onRequestCompleted(HootRequest hootRequest) {
            ApiRequestSafetyScore.this.onRequestCompleted(hootRequest);
        }

        @Override
        public void onSuccess(HootRequest hootRequest, HootResult hootResult) {
            ApiRequestSafetyScore.this.onSuccess(hootRequest, hootResult);
        }

        @Override
        public void onFailure(HootRequest hootRequest, HootResult hootResult) {
            ApiRequestSafetyScore.this.onFailure(hootRequest, hootResult);
        }

        @Override
        public void onCancelled(HootRequest hootRequest) {
            ApiRequestSafetyScore.this.onCancelled(hootRequest);
        }
    };

    /**
     * The body is parsed only as a check, and a parse failure is printed and passed to the
     * listener as the exception.
     */
    public void onSuccess(HootRequest hrq, HootResult result) {
        Exception exception = null;
        try {
            ObjectMapper objectMapper = PelreVelApi.getInstance().getObjectMapper();
            VanillaResponse response = objectMapper.readValue(result.getResponseString(), VanillaResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
        }
        // The listener gets the wrapped result whether or not parsing worked; the exception is
        // null only when the body parsed.
        if (responseListener != null) {
            responseListener.onComplete(new ApiResponse(result), exception);
        }
    }

    public void onFailure(HootRequest hrq, HootResult res) {
        Log.v(getClassName(), "onFailure");
        if (responseListener != null) {
            // A transport exception from Hoot is used when present; otherwise the response body is
            // wrapped in an ApiRequestFailedException.
            Exception e = res.getException();
            if (e == null) {
                e = new ApiRequestFailedException(res.getResponseString());
            }
            responseListener.onComplete(new ApiResponse(res), e);
        }
    }

    protected void onCancelled(HootRequest request) {
        Log.v(getClassName(), "onCancelled");
    }

    protected void onRequestStarted(HootRequest request) {
        Log.v(getClassName(), "onRequestStarted");
    }

    protected void onRequestCompleted(HootRequest request) {
        Log.v(getClassName(), "onRequestCompleted");
    }

    protected String getClassName() {
        return this.getClass().getCanonicalName();
    }

    static enum Operation {
        POST,
        GET
    }

    /**
     * Has the same callback shape as ApiRequest.ApiResponseListener but is a separate type, so a
     * listener written for one cannot be passed to the other.
     */
    public static interface ApiSafetyScoreResponseListener {
        public void onComplete(ApiResponse response, Exception exception);
    }

}
