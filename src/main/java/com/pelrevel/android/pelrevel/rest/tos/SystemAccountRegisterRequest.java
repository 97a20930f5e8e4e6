package com.pelrevel.android.pelrevel.rest.tos;

import com.pelrevel.android.pelrevel.rest.RestRequest;

import retrofit.client.Response;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Request object to register subscriber account
 */
public class SystemAccountRegisterRequest extends RestRequest<Response> {

    @Override
    public void callback(Observer<Response> observer) {

        // Builds the Retrofit service through the inherited restHelper and posts the inherited
        // accountNumber; the call runs on the IO scheduler and the observer is invoked on the
        // Android main thread, so it may update UI.
        restHelper.createService(this, RegistrationRequest.class).post(accountNumber).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public interface RegistrationRequest {
        /**
         * The {ian} segment is filled from accountId; the raw Response is returned without parsing
         * the body.
         */
        @POST("/subscriber/{ian}/system/register")
        Observable<Response> post(@Path("ian") long accountId);
    }

}
