/*
 * Per-camera request state: the tracker sets the id and both observers, injection supplies the
 * REST helper, and the cancelled flag silences callbacks once tracking stops.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate

import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.models.BaseModel
import com.pelrevel.android.pelrevel.rest.RestObserver
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer

class CameraPalpitateModel : BaseModel() {
    @Inject
    lateinit var restHelper: RestHelper
    lateinit var observer: Observer<Response>

    lateinit var restObserver: RestObserver<Any?>

    var modelId: Long = 0
    var cancelled: Boolean = false
}
