/*
 * Retrofit 1 service that sends a camera configuration to the server and returns the reply as an
 * RxJava Observable.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update;

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraConfigModel;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface CameraUpdate {
    /**
     * The body is serialized from the model, and ian and cameraId fill the URL placeholders. The
     * raw Response is emitted without conversion.
     */
    @POST("/subscriber/{ian}/camera/{cameraId}")
    Observable<Response> update (@Body CameraConfigModel cameraConfigModel, @Path("ian") long ian, @Path("cameraId") long cameraId);
}
