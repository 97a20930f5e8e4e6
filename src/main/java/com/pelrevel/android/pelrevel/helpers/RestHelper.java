/*
 * Runs the app's REST calls through Retrofit adapters on a single-thread executor. execute wraps a
 * RestObserver in a RestProxy, tracks it in proxies and submits it. When the session token is
 * missing or expired, run first gets a JWT through LatchCallback, which logs in with authenticate.
 * Otherwise run calls observer.callback, and the observer makes its request through createService.
 * Results come back through the proxy's Observer methods and are posted to the main thread, while
 * HeaderInterceptor reads the tokens stored here when each request is made.
 */
package com.pelrevel.android.pelrevel.helpers;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.annotation.IpPreferredRestEndpoint;
import com.pelrevel.android.pelrevel.annotation.MultiPartEndpoint;
import com.pelrevel.android.pelrevel.annotation.NoAuthenticationEndpoint;
import com.pelrevel.android.pelrevel.api.PelreVelApi;
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;
import com.pelrevel.android.pelrevel.events.AppUpgradeRecommendedEvent;
import com.pelrevel.android.pelrevel.events.AuthenticationResultEvent;
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent;
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;
import com.pelrevel.android.pelrevel.manager.CredentialManager;
import com.pelrevel.android.pelrevel.rest.RestObserver;
import com.pelrevel.android.pelrevel.rest.login.AuthSuccessResponse;
import com.pelrevel.android.pelrevel.rest.login.Authentication;
import com.pelrevel.android.pelrevel.rest.login.ErrorResponse;
import com.pelrevel.android.pelrevel.rest.login.RestSessionPreferences;
import com.pelrevel.android.pelrevel.utils.BusProvider;
import com.pelrevel.android.pelrevel.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

import rx.Observer;

public class RestHelper {
    /**
     * Session tokens expire five minutes (300,000 ms) after they are issued.
     */
    private static final long SESSIONTOKEN_LIFETIME = 5 * 60 * 1000;

    public final String appVersion;

    public final String userAgent;

    /**
     * Holds the account the token was issued for and the issue time in epoch milliseconds; a
     * refresh replaces the whole object.
     */
    public static class SessionToken {
        public final long accountNumber;
        public final String token;
        public final long issuedAt;

        public SessionToken(long accountNumber, long issuedAt, String token) {
            this.accountNumber = accountNumber;
            this.token = token;
            this.issuedAt = issuedAt;
        }

        /**
         * Expired when the app has switched accounts, the token is null or empty, or the lifetime
         * has passed: a token issued at 1,000,000 ms is valid until the clock passes 1,300,000.
         * The placeholder, issued at 0, always fails the time check.
         */
        public final boolean isExpired() {
            long currentAccount = ApplicationStateManager.sharedInstance.getAccountNumber();
            return accountNumber != currentAccount ||
                    StringUtils.isNullOrEmpty(token) ||
                    ((issuedAt + SESSIONTOKEN_LIFETIME) < System.currentTimeMillis());
        }
    }

    /**
     * IP types use the base URL with its host replaced by an IP address and exist only after
     * initIpAdapters. BASIC_AUTH types send the bearer header; the others send the session token.
     */
    public enum RestAdapterType {
        IBP_SESSION_TOKEN, IBP_BASIC_AUTH, IP_SESSION_TOKEN, IP_BASIC_AUTH, IBP_SESSION_TOKEN_MULTIPART
    }

    /**
     * Class to execute asynchronous REST calls
     *
     * @param <T> Parameterized type of the object handled
     */
    public class RestProxy<T> implements Observer<T>, Runnable {
        /**
         * Counts resubmissions after an authentication failure; onError allows only one.
         */
        public int retryCount = 0;
        /**
         * Set under the helper's lock but read without it on the executor and main threads.
         */
        public volatile boolean cancelled = false;
        public final RestObserver observer;
        final RestHelper restHelper = RestHelper.this;

        public RestProxy(RestObserver observer) {
            this.observer = observer;
        }

        /**
         * Posted callbacks and queued runs check the flag and skip delivery, but a request already
         * in flight is not stopped.
         */
        public final void cancel() {
            synchronized (RestHelper.this) {
                toString();
                cancelled = true;
                proxies.remove(this);
            }
        }

        /**
         * Removes the proxy from tracking before posting completion to the main thread.
         */
        @Override
        public final void onCompleted() {
            synchronized (RestHelper.this) {
                proxies.remove(this);
            }
            mainHandler.post(new ProxyCallbackTask(this, ProxyCallbackTask.ON_COMPLETED));
        }

        /**
         * On the first attempt, a non-network Retrofit error with no response or status 401 clears
         * the session token and resubmits this proxy, so run fetches a new token. A later 401
         * posts a failed AuthenticationResultEvent, logs out on non-tablet devices and does not
         * tell the observer. Every other error goes to the observer on the main thread.
         */
        @Override
        public final void onError(Throwable throwable) {
            throwable.toString();
            synchronized (RestHelper.this) {
                proxies.remove(this);
                if (cancelled) return;
            }
            if (throwable instanceof RetrofitError) {
                final RetrofitError error = (RetrofitError) throwable;
                if (error.getKind() != RetrofitError.Kind.NETWORK) {
                    Response response = error.getResponse();
                    if ((response == null || response.getStatus() == 401) && retryCount < 1) {
                        retryCount++;
                        // Clearing the token makes the resubmitted run log in again.
                        sessionToken = null;
                        synchronized (RestHelper.this) {
                            // Checked again under the lock so that a cancel racing the retry
                            // cannot put the proxy back into proxies.
                            if (cancelled) return;
                            proxies.add(this);
                            executor.submit(this);
                        }
                        return;
                    }
                    if (response != null && response.getStatus() == 401) {
                        BusProvider.getInstance().post(new AuthenticationResultEvent(false, false));
                        if (!ApplicationStateManager.sharedInstance.isTablet) {
                            mainHandler.post(new LogoutRunnable());
                        }
                        return;
                    }
                }
            }
            mainHandler.post(() -> {
                if (!cancelled) observer.onError(throwable);
            });
        }

        /**
         * The proxy leaves proxies here too, so the later removal in onCompleted finds nothing to
         * remove.
         */
        @Override
        public final void onNext(T arg) {
            synchronized (RestHelper.this) {
                proxies.remove(this);
            }
            mainHandler.post(() -> {
                if (!cancelled) observer.onNext(arg);
            });
        }

        /**
         * Runs on the executor thread. With a valid token, or when the callback is marked
         * NoAuthenticationEndpoint, it passes itself straight to observer.callback. Otherwise it
         * requests a JWT and returns, and LatchCallback starts the request after the login.
         */
        @Override
        public final void run() {
            if (cancelled) {
                return;
            }

            observer.toString();

            SessionToken token = sessionToken;
            if (token == null || token.isExpired()) {
                if (!RestHelper.hasCallbackAnnotation(observer, NoAuthenticationEndpoint.class)) {
                    // Holding the single executor thread on the latch keeps later queued proxies
                    // from starting until this token attempt ends or ten seconds pass.
                    final CountDownLatch latch = new CountDownLatch(1);

                    ApplicationStateManager.sharedInstance.requestJwt(
                            new LatchCallback(this, latch, 0), new LatchCallback(this, latch, 1));

                    try {
                        // The timeout result and interrupts are ignored, so after ten seconds run
                        // returns even though the JWT callbacks may still arrive later.
                        latch.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                    }

                    return;
                }
            }

            observer.callback(this);
        }
    }

    /**
     * Called after shutdown's queued work finishes, or at once if the executor was already shut
     * down.
     */
    public interface TerminationListener {
        void onTerminated();
    }

    /**
     * Set during the constructor's injection; authenticate stores the must-change-password flag
     * through it.
     */
    @Inject
    SystemStatusProvider systemStatusProvider;

    /**
     * Injection runs before the adapters are built. The user agent has the form
     * Android|<appVersion>, and the one-thread pool runs proxies one at a time in submission
     * order.
     */
    public RestHelper() {
        PelreVelApplication.Companion.getAppComponent().inject(this);

        appVersion = "9.5.0";

        userAgent = "Android|" + appVersion;

        initAdapters();
        sessionToken = null;
        bearerToken = "";
        executor = Executors.newFixedThreadPool(1);
    }

    /**
     * Reflects the passed RestObserver and returns if a particular
     * observer has an annotation
     *
     * @param observer   the observer to reflect
     * @param annotation the annotation to look for
     * @return true if the annotation is present, false otherwise
     */
    public static boolean hasCallbackAnnotation(RestObserver observer, Class annotation) {
        // Looks up the public callback(Observer) method on the observer's runtime class; if there
        // is no such method, the observer counts as having no annotation.
        try {
            Method callback = observer.getClass().getMethod("callback", Observer.class);
            return callback.isAnnotationPresent(annotation);
        } catch (NoSuchMethodException e) {
            e.toString();
            return false;
        }
    }

    /**
     * Each adapter gets its own interceptor, which fixes its header mode, and uses the default
     * OkHttp client, with logging turned off.
     */
    public static RestAdapter buildAdapter(String endpoint, RequestInterceptor interceptor) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog("rest"))
                .setRequestInterceptor(interceptor)
                .setClient(OkHttpFactory.INSTANCE.getDefaultClient())
                .build();
    }

    /**
     * Synchronized because it is read and rebuilt from the executor and AsyncTask threads.
     */
    public final Map adapters = Collections.synchronizedMap(new HashMap<RestAdapterType, RestAdapter>());

    /**
     * Live proxies, guarded by the helper's monitor; a proxy leaves on cancel, result or error,
     * and rejoins only when it is retried.
     */
    public final ArrayList proxies = new ArrayList();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The base URL the IBP adapters were built for: a changed endpoint (the api-config download
     * finishing after this helper was built) rebuilds them.
     */
    private String adaptersBaseUrl;

    /**
     * bearer token
     */
    public String bearerToken = "";

    /**
     * Session token and associated information including issued data and account number
     */
    public SessionToken sessionToken = null;

    /**
     * execute replaces it once it is shut down, so requests made after shutdown get a new pool.
     */
    public ExecutorService executor;

    /**
     * Turns the error into text with extractErrorMessage and broadcasts it on the bus.
     */
    public static void postConfigFailure(Throwable throwable) {
        final String errorMessage = extractErrorMessage(throwable);
        BusProvider.getInstance().post(new SetConfigFailedEvent(errorMessage));
    }

    /**
     * Malformed JSON still produces an ErrorResponse that carries the parser's message; an empty
     * body makes Gson return null, which extractErrorMessage handles.
     */
    public static ErrorResponse parseErrorResponse(String responseBody) {
        Gson gson = new Gson();
        ErrorResponse errorResponse = null;
        try {
            errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
        } catch (JsonSyntaxException e) {
            e.getMessage();
            errorResponse = new ErrorResponse(
                    new ErrorResponse.ErrorMessage("Json parsing error.  Exception detail:[" + e.getMessage() + "]"));
        }
        return errorResponse;
    }

    /**
     * Parse the error response message from response
     */
    public static String extractErrorMessage(Throwable throwable) {
        // Network errors keep Retrofit's message, and other Retrofit errors parse the response
        // body as ErrorResponse JSON. Anything else, including null, gets the generic text, which
        // is also used when the parsed message is missing or empty, for example when an empty body
        // parses to null.
        ErrorResponse errorResponse = null;

        if (throwable != null) {
            if (throwable instanceof RetrofitError) {
                RetrofitError retrofitError = (RetrofitError) throwable;
                if (retrofitError.isNetworkError()) {
                    errorResponse = new ErrorResponse();
                    ErrorResponse.ErrorMessage errorMessage = new ErrorResponse.ErrorMessage();
                    errorMessage.setErrorMessage(retrofitError.getMessage());
                    errorResponse.setError(errorMessage);
                } else {
                    String responseBody = readBody(retrofitError.getResponse());
                    errorResponse = parseErrorResponse(responseBody);
                }
            } else if (throwable.getMessage() != null) {
                throwable.getMessage();
                errorResponse = new ErrorResponse(new ErrorResponse.ErrorMessage("Unknown error. Please try again."));
            } else {
                errorResponse = new ErrorResponse(new ErrorResponse.ErrorMessage("Unknown error. Please try again."));
            }
        } else {
            errorResponse = new ErrorResponse(new ErrorResponse.ErrorMessage("Unknown error. Please try again."));
        }

        return errorResponse != null && errorResponse.getError() != null &&
                !StringUtils.isNullOrEmpty(errorResponse.getError().getErrorMessage()) ?
                errorResponse.getError().getErrorMessage() : "Unknown error. Please try again.";
    }

    /**
     * Read a message body from a Response
     *
     * @param response Response
     * @return message body as String
     */
    public static String readBody(Response response) {
        // Joins the body lines without their line breaks; with a null response or body, or a
        // failed read, it returns whatever was read so far, which may be an empty string.
        StringBuilder outputStringBuilder = new StringBuilder();
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            if (response != null) {
                TypedInput input = response.getBody();
                if (input != null) {
                    isr = new InputStreamReader(input.in());
                    reader = new BufferedReader(isr);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        outputStringBuilder.append(line);
                    }
                }
            }
        } catch (IOException e) {
            e.toString();
        } catch (Exception e) {
            e.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.toString();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.toString();
                }
            }
        }
        return outputStringBuilder.toString();
    }

    /**
     * Creates the REST service for the observer, picking the adapter from its callback annotations
     */
    public final <T> T createService(RestObserver observer, Class<T> classObject) {
        //Default the adapter to the session token one
        RestAdapterType adapterType = RestAdapterType.IBP_SESSION_TOKEN;

        // Adapters are checked first so that a changed base URL takes effect. MultiPartEndpoint
        // takes priority; IpPreferredRestEndpoint uses the IP adapter only if it has been built,
        // and otherwise falls back to the session-token adapter.
        ensureAdapters();

        //Need to send up a multipart form encoded request body
        if (hasCallbackAnnotation(observer, MultiPartEndpoint.class)) {
            adapterType = RestAdapterType.IBP_SESSION_TOKEN_MULTIPART;
        } else if (hasCallbackAnnotation(observer, IpPreferredRestEndpoint.class)
                && adapters.containsKey(RestAdapterType.IP_SESSION_TOKEN)) {
            //This endpoint should have the IP endpoint injected
            adapterType = RestAdapterType.IP_SESSION_TOKEN;
        }

        return ((RestAdapter) adapters.get(adapterType)).create(classObject);
    }

    /**
     * The HTTP status of a failed call, or 0 when no response came back
     */
    public final int getResponseCodeFromException(Throwable throwable) {
        // Non-Retrofit throwables and failures with no response give 0.
        Response response = failedResponse(throwable);
        return response == null ? 0 : response.getStatus();
    }

    /**
     * The body of a failed call, or null when no response came back
     */
    public final String getErrorBodyFromException(Throwable throwable) {
        Response response = failedResponse(throwable);
        return response == null ? null : readBody(response);
    }

    private static Response failedResponse(Throwable throwable) {
        return throwable instanceof RetrofitError ? ((RetrofitError) throwable).getResponse() : null;
    }

    /**
     * Builds the IBP adapters when they are missing or were built for another base URL (the
     * api-config download finishing after this helper was built).
     */
    private void ensureAdapters() {
        // Rebuilds when either main adapter is missing or the base URL no longer matches
        // adaptersBaseUrl; the IP adapters are left unchanged.
        if (adapters.get(RestAdapterType.IBP_SESSION_TOKEN) == null || adapters.get(RestAdapterType.IBP_BASIC_AUTH) == null
                || !PelreVelApi.Companion.getRestBaseUrl().equals(adaptersBaseUrl)) {
            initAdapters();
        }
    }

    /**
     * Records the URL first so ensureAdapters treats these adapters as current, then replaces the
     * three IBP entries.
     */
    public final void initAdapters() {
        adaptersBaseUrl = PelreVelApi.Companion.getRestBaseUrl();
        adapters.put(RestAdapterType.IBP_BASIC_AUTH,
                buildAdapter(PelreVelApi.Companion.getRestBaseUrl(), new HeaderInterceptor(this, HeaderInterceptor.BASIC)));


        adapters.put(RestAdapterType.IBP_SESSION_TOKEN,
                buildAdapter(PelreVelApi.Companion.getRestBaseUrl(), new HeaderInterceptor(this, HeaderInterceptor.SESSION)));
        adapters.put(RestAdapterType.IBP_SESSION_TOKEN_MULTIPART,
                buildAdapter(PelreVelApi.Companion.getRestBaseUrl(), new HeaderInterceptor(this, HeaderInterceptor.SESSION_MULTIPART)));
    }

    /**
     * Accesses the current SessionToken, replacing it with a dummy one if it is null
     *
     * @return The current RestHelper.SessionToken
     */
    public final SessionToken getSessionTokenOrPlaceholder() {
        // The placeholder stays in sessionToken, and because it counts as expired, run still logs
        // in.
        if (sessionToken == null) {
            sessionToken = new SessionToken(ApplicationStateManager.sharedInstance.getAccountNumber(), 0, "");
        }

        return sessionToken;
    }

    /**
     * Keeps the scheme, port and path of the base URL and replaces only its host with the given
     * address. An empty address or a malformed URL leaves the adapters unchanged.
     */
    public final void initIpAdapters(String ipAddress) {
        if (StringUtils.isNotEmpty(ipAddress)) {
            try {
                String preferredUrl = PelreVelApi.Companion.getRestBaseUrl();
                URL url = new URL(preferredUrl);

                String swappedUrl = url.toString().replace(url.getHost(), ipAddress);

                adapters.put(RestAdapterType.IP_BASIC_AUTH,
                        buildAdapter(swappedUrl, new HeaderInterceptor(this, HeaderInterceptor.BASIC)));
                adapters.put(RestAdapterType.IP_SESSION_TOKEN,
                        buildAdapter(swappedUrl, new HeaderInterceptor(this, HeaderInterceptor.SESSION)));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same monitor as cancel, cancelAll and shutdown. During a system reset nothing is
     * queued, the observer gets an error on the main thread and the caller gets null.
     */
    public final synchronized RestProxy execute(RestObserver observer) {
        if (ApplicationStateManager.sharedInstance.systemResetting) {
            mainHandler.post(new ResetRefusalRunnable(observer));
            return null;
        }
        if (executor.isTerminated() || executor.isShutdown())
            executor = Executors.newFixedThreadPool(1);
        RestProxy proxy = new RestProxy(observer);
        proxies.add(proxy);
        proxies.size();
        executor.submit(proxy);
        return proxy;
    }

    /**
     * After this, IP-preferred endpoints fall back to the IBP session-token adapter.
     */
    public final void removeIpAdapters() {
        adapters.remove(RestAdapterType.IP_BASIC_AUTH);
        adapters.remove(RestAdapterType.IP_SESSION_TOKEN);
    }

    /**
     * Walks backwards because each cancel removes the proxy from the list, and a forward index
     * would skip entries.
     */
    public final synchronized void cancelAll() {
        for (int i = proxies.size() - 1; i >= 0; i--) {
            RestProxy proxy = (RestProxy) proxies.get(i);
            if (proxy != null) proxy.cancel();
        }
    }

    /**
     * Logs in synchronously through the basic-auth adapter, which sends bearerToken, and stores
     * the returned session token stamped with the current time. A status above 299 or any
     * exception goes to the proxy's onError, if a proxy is given, and returns false. On success it
     * updates the password flag and upgrade state, and posts their events.
     */
    public final boolean authenticate(RestProxy proxy) {
        try {
            ApplicationStateManager sharedInstance = ApplicationStateManager.sharedInstance;
            sharedInstance.getAccountNumber();

            ensureAdapters();

            Authentication auth = ((RestAdapter) adapters.get(RestAdapterType.IBP_BASIC_AUTH)).create(Authentication.class);
            Response response = auth.login(new RestSessionPreferences(sharedInstance.getAccountNumber()));
            if (response.getStatus() > 299) {
                if (proxy != null) {
                    // The message is wrapped in a plain Exception, which onError passes to the
                    // observer without the 401 retry.
                    ErrorResponse errorResponse = parseErrorResponse(readBody(response));
                    proxy.onError(new Exception(errorResponse.getError().getErrorMessage()));
                }
                return false;
            } else {
                String json = readBody(response);
                AuthSuccessResponse responseObj = new Gson().fromJson(json, AuthSuccessResponse.class);
                sessionToken = new SessionToken(responseObj.getStatus().getAccountNumber(),
                        System.currentTimeMillis(),
                        responseObj.getStatus().getSessionToken()
                );

                if (CredentialManager.sharedInstance.getUid() == responseObj.getStatus().getUid()) {
                    systemStatusProvider.setMustChangePassword(responseObj.getStatus().isMustChangePassword());
                    mainHandler.post(new AuthenticationCheckRunnable());
                }

                sharedInstance.pendingRefresh = responseObj.getStatus().isUpgradeRecommended();

                if (sharedInstance.pendingRefresh) {
                    BusProvider.Companion.post(new AppUpgradeRecommendedEvent());
                }

                return true;
            }
        } catch (Exception e) {
            if (proxy != null) proxy.onError(e);
            return false;
        }
    }

    /**
     * Cancels the tracked proxies, queues TerminationRunnable behind work already submitted, and
     * stops the executor from accepting more tasks, so the listener runs on the executor thread
     * after that work finishes.
     */
    public final synchronized void shutdown(final TerminationListener callback) {
        if (executor.isShutdown()) {
            callback.onTerminated();
            return;
        }
        cancelAll();

        // Submitted before shutdown(), because a shut-down executor rejects new tasks.
        executor.submit(new TerminationRunnable(this, callback));

        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }
}
