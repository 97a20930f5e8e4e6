/*
 * Wraps a FamiliarFacesResponse, keeping the reference passed to the constructor and handing the
 * same reference back from getResponse.
 */
package com.pelrevel.android.pelrevel.events;

import com.pelrevel.android.pelrevel.rest.user.FamiliarFacesResponse;

public class FamiliarFaceFileNamesSuccessEvent
{
    private FamiliarFacesResponse response;

    public FamiliarFaceFileNamesSuccessEvent(FamiliarFacesResponse response)
    {
        this.response = response;
    }

    public final FamiliarFacesResponse getResponse()
    {
        return response;
    }
}
