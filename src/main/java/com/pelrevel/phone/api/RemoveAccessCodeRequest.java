package com.pelrevel.phone.api;

import android.util.Log;

import java.util.Map;

/**
 * <p>Used to queue requests to the {@link com.pelrevel.phone.api.ApiService} asking it
 * to remove an access code from the PelreVel system via the API</p>
 *
 */

public class RemoveAccessCodeRequest extends ApiRequest {


    long id;
    String usePendingUpdateMaps="false";
    public RemoveAccessCodeRequest(long id) {
        super("removeAccessCode.do");
        this.id=id;
    }

    Map<String, String> getPostData() {

        Map<String, String> map = super.getPostData();

        // The id goes out as a decimal string alongside the base post data.
        map.put("id", String.valueOf(id));
        // Logs the full post data at verbose level on every call.
        Log.v("RemoveAccessCodeTag", map.toString());
        return map;
    }
}
