/*
 * Base class for REST calls that report their results to registered RequestResult listeners.
 * execute registers a listener, checks the account number when one is required, and hands the
 * request to RestHelper as its own Observer. It keeps the returned proxy so that cancel can stop
 * the call. onNext stores the body, onCompleted passes it to the listeners, and onError turns the
 * failure into a code and a message.
 */
package com.pelrevel.android.pelrevel.rest;

import android.os.Handler;
import android.os.Looper;

import com.pelrevel.android.pelrevel.PelreVelApplication;
import com.pelrevel.android.pelrevel.dagger.services.BaseNotificationService;
import com.pelrevel.android.pelrevel.helpers.RestHelper;
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;

import java.util.List;

public abstract class RestRequest<T> extends BaseNotificationService<RestRequest.RequestResult> implements RestObserver<T> {

    public static final String TAG = "rest";
    private static final String CLASS_NAME = "RestRequest";

    protected RestHelper restHelper;
    /**
     * This static handler is bound to the main looper and shared by all requests, so
     * account-number rejections reach listeners on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private RestHelper.RestProxy restProxy;

    /**
     * Holds the last value from onNext and is never cleared. A run with no onNext therefore
     * delivers null on a first run, or the earlier response on a later run.
     */
    private T response;
    protected long accountNumber;

    public boolean isAccountNumberRequired(){
        return true;
    }

    public long getAccountNumber(){
        return ApplicationStateManager.Companion.getAccountNumber();
    }

    public String extractErrorMessageFromJsonBody(String body){return null;}


    public RestRequest(){
        super();
        restHelper = PelreVelApplication.Companion.getInstance().restHelper;
    }

    public void execute(){
        restProxy = restHelper.execute(this);
    }

    /**
     * Registers the listener before checking the account number. If a number is required and it is
     * 0, the listener gets onFail(0, ...) on a later pass of the main thread, followed by
     * resetListeners, and no network call is made.
     */
    public void execute(RestRequest.RequestResult<T> listener) {
        accountNumber = getAccountNumber();

        register(listener);

        if (isAccountNumberRequired()){
            if (accountNumber == 0){
                // Fail asynchronously on the main thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailure(0, "Execution rejected [Account number not available]");
                        resetListeners();
                    }
                });
            } else {
                execute();
            }
        } else {
            execute();
        }
    }

    public void cancel(){

        if(restProxy != null) {
            restProxy.cancel();
            restProxy = null;

        }
        resetListeners();
    }

    public void notifySuccess(T response){
        List<RestRequest.RequestResult> listenersCopy = getListeners();

        for (RestRequest.RequestResult listener : listenersCopy){
            listener.onSuccess(response);
        }

        listenersCopy.clear();
    }

    public void notifyFailure(int respondCode, String errorMessage){
        List<RestRequest.RequestResult> listenersCopy = getListeners();
        for (RestRequest.RequestResult listener : listenersCopy){
            listener.onFail(respondCode, ""+errorMessage);
        }
        listenersCopy.clear();

    }

    @Override
    public void onCompleted() {
        restProxy = null;
        notifySuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        restProxy = null;
        // Read status code and error body from the failure
        int responseCode = restHelper.getResponseCodeFromException(e);
        String jsonErrorMessage = restHelper.getErrorBodyFromException(e);
        String message = null;
        // A 400 response with an error body first tries the subclass extractor. The default
        // extractor returns null, so the RestHelper message is used instead; the string
        // concatenation turns a null message into the text "null".
        if(responseCode == 400 && jsonErrorMessage != null){
            message = extractErrorMessageFromJsonBody(jsonErrorMessage);
        }
        if(message == null){
            message = ""+restHelper.extractErrorMessage(e);
        }

        notifyFailure(responseCode, message);
    }

    @Override
    public void onNext(T t) {
        response = t;
    }

    public interface RequestResult<T> {
        void onSuccess(T response);

        void onFail(int code, String description);
    }
}
