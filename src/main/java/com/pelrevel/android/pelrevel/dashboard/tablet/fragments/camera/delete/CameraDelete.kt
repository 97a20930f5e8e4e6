package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.delete

import retrofit.client.Response
import retrofit.http.DELETE
import retrofit.http.Path

import rx.Observable

/**
 * Represents the REST API interface to be used when deleting a camera.
 */
internal interface CameraDelete {
  /**
   * Queues up a request to delete the specified camera.
   * @param ian The subscriber's IAN.
   * @param id The camera's ID.
   */
  @DELETE("/subscriber/{ian}/camera/{cameraId}")
  fun delete(@Path("ian") ian: Long, @Path("cameraId") id: Long): Observable<Response>?
}
