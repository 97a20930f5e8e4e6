/*
 * Declares a Retrofit call that POSTs a user's configuration as the request body to a path built
 * from the ian and user id, emitting the raw response through an RxJava Observable.
 */
package com.pelrevel.android.pelrevel.user.update;

import com.pelrevel.android.pelrevel.user.UserConfigModel;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface UserUpdate {
  @POST("/subscriber/{ian}/user/{userId}")
  Observable<Response> update(@Body UserConfigModel configModel, @Path("ian") long ian, @Path("userId") long userId);
}
