/*
 * Immutable event object that carries one PostLiveVideoURLResponse, so the live video URL result
 * can be handed to listeners in a single value.
 */
package com.pelrevel.android.pelrevel.events.push;

import com.pelrevel.android.pelrevel.rest.camera.PostLiveVideoURLResponse;

public class CameraGetLiveUrlPushEvent {

    private PostLiveVideoURLResponse response;

    public CameraGetLiveUrlPushEvent(PostLiveVideoURLResponse response)
    {
        this.response = response;
    }

    public final PostLiveVideoURLResponse getResponse() {
        return response;
    }
}
