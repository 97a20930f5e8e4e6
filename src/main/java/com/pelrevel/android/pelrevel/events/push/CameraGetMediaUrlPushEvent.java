package com.pelrevel.android.pelrevel.events.push;

import com.pelrevel.android.pelrevel.rest.camera.PostMediaUrlResponse;

/**
 * Bus event that carries one media URL response. The response is stored as given, and null is not
 * checked.
 */
public class CameraGetMediaUrlPushEvent {

    private PostMediaUrlResponse response;

    public CameraGetMediaUrlPushEvent(PostMediaUrlResponse response)
    {
        this.response = response;
    }

    /**
     * Returns the constructor argument unchanged.
     */
    public final PostMediaUrlResponse getResponse() {
        return response;
    }
}
