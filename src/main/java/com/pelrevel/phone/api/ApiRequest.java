/*
 * Base for the app's server calls: a subclass names its resource and overrides getPostData or
 * getQueryParameters, then post() or get() builds a Hoot request with shared device headers, runs
 * it, and routes Hoot's callbacks through a per-instance listener. On success the JSON body is
 * read for a status code, which becomes a NotLoggedInException, an ApiRequestFailedException or no
 * exception. The caller's ApiResponseListener then gets the wrapped result with that exception.
 * The class-wide header set is filled once, when the class is first initialised, from the
 * application object and the device's Build values.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;
import android.os.Build;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.api.responses.ApiResponse;
import com.pelrevel.phone.exceptions.ApiRequestFailedException;
import com.pelrevel.phone.exceptions.NotLoggedInException;
import com.pelrevel.phone.helpers.Strings;
import com.pelrevel.phone.models.LoginCredentials;
import com.pelrevel.phone.utils.network.NetworkUtils;
import com.twotoasters.android.hoot.HootRequest;
import com.twotoasters.android.hoot.HootResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;

import org.codehaus.jackson.map.ObjectMapper;

public abstract class ApiRequest {
    static final String TAG = ApiRequest.class.getCanonicalName();

    HootRequest request;
    String resource;
    /**
     * Shared by all instances and subclasses. Each request copies it in getStandardHeaders, but
     * addToStandardHeaders changes it for every later request.
     */
    static final Properties standardHeaders;

    static {
        // Runs when the class is first initialised, so the application instance must already be
        // available at that point.
        PelreVelApplication app = PelreVelApplication.getInstance();
        standardHeaders = new Properties();
        standardHeaders.put("platform", "android");
        standardHeaders.put("device", app.getAndroidDeviceTypeDescription());
        standardHeaders.put("app_version", app.getAppVersion());
        standardHeaders.put("build", app.getAppBuild());
        standardHeaders.put("consoleMode", app.isConsole() ? "true" : "false");
        standardHeaders.put("device_brand", Build.BRAND);
        standardHeaders.put("device_device", Build.DEVICE);
        standardHeaders.put("device_build", Build.DISPLAY);
        standardHeaders.put("device_hardware", Build.HARDWARE);
        standardHeaders.put("device_manufacturer", Build.MANUFACTURER);
        standardHeaders.put("device_model", Build.MODEL);
        standardHeaders.put("device_serial", Build.SERIAL);
        standardHeaders.put("device_sdk_version", Build.VERSION.SDK_INT);
    }

    /**
     * Set by post(), get() or setResponseListener. While it is null, results are only logged.
     */
    ApiResponseListener responseListener;
    ObjectMapper objectMapper;

    public ApiRequest() {
    }

    public ApiRequest(String resource) {
        this.resource = resource;
    }

    /**
     * The listener is stored before execute so the callbacks can find it, and the running request
     * is kept so cancel() can reach it.
     */
    public void post(ApiResponseListener responseListener) {
        this.responseListener = responseListener;
        request = prepare(Operation.POST).execute();
    }

    public void get(ApiResponseListener responseListener) {
        this.responseListener = responseListener;
        request = prepare(Operation.GET).execute();
    }

    public void cancel() {
        // Does nothing before post() or get() has run, or when the request is already cancelled.
        if (request != null && request.isCancelled() == false) request.cancel();
    }

    public HootRequest getHootRequest() {
        return this.request;
    }

    /**
     * The auth headers are added to a copy of the class-wide Properties made for this request, so
     * they are not kept for later requests.
     */
    protected Properties getStandardHeaders() {
        Properties headers = new Properties();
        headers.putAll(standardHeaders);
        LoginCredentials credentials = getStoredLoginCredentials();
        // Auth headers are added only when the push service is enabled and stored credentials
        // exist; otherwise the request carries only the device headers.
        if (isPushServiceEnabled() && credentials != null) {
            headers.putAll(getAuthHeadersFromCredentials(credentials));
        }
        return headers;
    }

    protected void addToStandardHeaders(Map<String, String> headersToAdd) {
        // Changes the shared static set, so the added headers go out with every later request from
        // any subclass, not only this one.
        standardHeaders.putAll(headersToAdd);
    }

    protected boolean isPushServiceEnabled() {
        return PelreVelApplication.getInstance().pushServiceEnabled();
    }

    protected LoginCredentials getStoredLoginCredentials() {
        return PelreVelApplication.getInstance().getStoredLoginCredentials();
    }

    protected Map<String, String> getAuthHeadersFromCredentials(LoginCredentials credentials) {
        return NetworkUtils.getAuthHeadersFromCredentials(credentials);
    }

    protected HootRequest prepare(Operation op) {
        HootRequest request = PelreVelApi.getInstance().getApiEndpoint()
                .createRequest()
                .setHeaders(getStandardHeaders()) //
                .setResource(resource) //
                .bindListener(requestListener);
        // POST sends getPostData as a form-encoded body and ignores getQueryParameters. GET sends
        // getQueryParameters and ignores getPostData, so a subclass must override the one that
        // matches the method it is called with.
        return (op == Operation.POST ? request.post(getPostDataStream(getPostData())) : request.get().setQueryParameters(getQueryParameters()));
    }

    Map<String, String> getQueryParameters() {
        return PelreVelApi.getInstance().getQueryParameters();
    }

    Map<String, String> getPostData() {
        return PelreVelApi.getInstance().getPostData();
    }

    /**
     * Joins the pairs as key=value separated by &, URL-encoding each value as UTF-8 but not the
     * keys; a null value is sent empty. For example, first="Ann Lee" and last=null give
     * first=Ann+Lee&last=, in the map's iteration order. Returns null if UTF-8 is reported as
     * unsupported.
     */
    protected InputStream getPostDataStream(Map<String, String> parameters) {
        boolean first = true;
        StringBuffer sb = new StringBuffer();
        InputStream inputStream = null;
        try {
            for (String key : parameters.keySet()) {
                // The first pair gets no separator because appendIfNotNullOrEmpty skips a null
                // string.
                appendIfNotNullOrEmpty(sb, (first ? null : "&"));
                String value = (parameters.get(key) != null ? parameters.get(key) : "");
                sb.append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
                first = false;
            }
            if (PelreVelApplication.getInstance().isDevelopment()) {
                Log.v(TAG, resource + "?" + sb.toString());
            }
            inputStream = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e(getClassName(), "Failed to get post data", e);
            inputStream = null;
        }
        return inputStream;
    }

    private void appendIfNotNullOrEmpty(StringBuffer sb, String string) {
        if (!Strings.isNullOrEmpty(string)) {
            sb.append(string);
        }
    }

    /**
     * Created per instance, so each request's Hoot callbacks reach the overridable methods of the
     * ApiRequest that prepared it.
     */
    HootRequest.HootRequestListener requestListener = new HootRequest.HootRequestListener() {

        @Override
        public void onRequestStarted(HootRequest hootRequest) {
            ApiRequest.this.onRequestStarted(hootRequest);
        }

        @Override
        public void onRequestCompleted(HootRequest hootRequest) {
            ApiRequest.this.onRequestCompleted(hootRequest);
        }

        @Override
        public void onSuccess(HootRequest hootRequest, HootResult hootResult) {
            ApiRequest.this.onSuccess(hootRequest, hootResult);
        }

        @Override
        public void onFailure(HootRequest hootRequest, HootResult hootResult) {
            ApiRequest.this.onFailure(hootRequest, hootResult);
        }

        @Override
        public void onCancelled(HootRequest hootRequest) {
            ApiRequest.this.onCancelled(hootRequest);
        }
    };

    /**
     * The listener is called whenever one is set, even on a failure status, and callers tell the
     * outcome by the exception. It stays null on Success, on an unrecognised status, or when there
     * is no mapper or no body to parse.
     */
    public void onSuccess(HootRequest hrq, HootResult result) {
        Exception exception = null;
        if (PelreVelApplication.getInstance().isDevelopment()) {
            if (result.getResponseString() != null)
                Log.v(TAG, hrq.getResource() + ": " + result.getResponseString());
        }
        try {
            ObjectMapper objectMapper = getPelreVelApiObjectMapper();
            if (objectMapper != null && result.getResponseString() != null) {
                // A body that is not valid JSON for VanillaResponse, or that has no status, throws
                // here, and the catch below passes that exception on.
                VanillaResponse response = objectMapper.readValue(result.getResponseString(), VanillaResponse.class);

                switch (Status.StatusCode.fromString(response.getStatus().getCode())) {

                    case Success:
                        Log.v(getClassName(), "success");
                        break;
                    case NotLoggedIn:
                        Log.e(getClassName(), "not logged in");
                        exception = new NotLoggedInException();
                        break;
                    case Failure:
                        Log.e(getClassName(), "failed");
                        String error = response.getStatus().getErrorMessage();
                        // The exception message is the error text taken from the response status.
                        exception = new ApiRequestFailedException(error);
                        break;
                    default:
                        Log.w(getClassName(), "unknown api request occurred");
                        break;
                }
            }
        } catch (Exception e) {
            Log.v(TAG, "Failed to parse: " + result.getResponseString());
            e.printStackTrace();
            exception = e;
        }
        if (responseListener != null) {
            responseListener.onComplete(new ApiResponse(result), exception);
        }
    }

    /**
     * Hoot's own exception is passed on when there is one; otherwise the response body becomes the
     * message of a new ApiRequestFailedException. Without a listener, only the log line happens.
     */
    public void onFailure(HootRequest hrq, HootResult res) {
        Log.v(getClassName(), "onFailure");
        if (responseListener != null) {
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
        Log.v(TAG, (request != null ? request.getResource() + "" : "Null Request"));
    }

    protected void onRequestCompleted(HootRequest request) {
        Log.v(getClassName(), "onRequestCompleted");
    }

    static enum Operation {
        POST,
        GET
    }

    public static interface ApiResponseListener {
        public void onComplete(ApiResponse response, Exception exception);
    }

    protected String getClassName() {
        return this.getClass().getCanonicalName();
    }

    /**
     * Normalises a stored flag to the text true or false. A Boolean is used as is, a Number is
     * true only when its int value is 1, and text is true for 1 or any case of true. A missing key
     * or any other type gives false. For example, Long 2 gives false and "TRUE" gives true.
     */
    protected String toBoolean(ContentValues values, String key) {
        Boolean b = false;
        Object o = values.get(key);
        if (o instanceof Boolean) {
            b = (Boolean) o;
        } else if (o instanceof Number) {
            int i = ((Number) o).intValue();
            b = (i == 1 ? true : false);
        } else if (o instanceof CharSequence) {
            b = (o.toString().equals("1") || o.toString().equalsIgnoreCase("true") ? true : false);
        }
        return b ? "true" : "false";
    }

    /**
     * Only exactly 1 maps to true; 0, 2 or -1 give false.
     */
    protected String toBoolean(int theTruth) {
        return theTruth == 1 ? "true" : "false";
    }

    public ApiResponseListener getResponseListener() {
        return responseListener;
    }

    public void setResponseListener(ApiResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Fetched from PelreVelApi on first use and then kept, unless setPelreVelApiObjectMapper has
     * already supplied one.
     */
    public ObjectMapper getPelreVelApiObjectMapper() {
        if (objectMapper == null)
            objectMapper = PelreVelApi.getInstance().getObjectMapper();
        return objectMapper;
    }

    public void setPelreVelApiObjectMapper(ObjectMapper pelreVelApiObjectMapper) {
        this.objectMapper = pelreVelApiObjectMapper;
    }
}
