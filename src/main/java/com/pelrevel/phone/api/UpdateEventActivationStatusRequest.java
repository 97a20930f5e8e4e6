/*
 * Posts a single enabled flag to updateEventActivationStatus.do. The flag is sent as the text
 * "true" or "false" alongside the parent's fields.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class UpdateEventActivationStatusRequest extends ApiRequest {

    private boolean enabled;

    public UpdateEventActivationStatusRequest(final boolean enabled) {
        super("updateEventActivationStatus.do");
        this.enabled = enabled;
    }

    @Override
    Map<String, String> getPostData() {
        final Map<String, String>  data = super.getPostData();
        data.put("enabled", Boolean.toString(enabled));

        return data;
    }

}
