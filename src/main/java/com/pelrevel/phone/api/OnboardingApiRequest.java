/*
 * Prepares requests for the onboarding endpoint. The stored account number is appended to the
 * resource path. The operation decides whether the subclass's post data or its query parameters
 * carry the selected endpoint's api key and password. POST sends them as a body stream, and any
 * other operation issues a GET with them as query parameters.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.PelreVelApplication;
import com.twotoasters.android.hoot.HootRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class OnboardingApiRequest extends ApiRequest {

    public OnboardingApiRequest() {
        super();
    }

    public OnboardingApiRequest(String resource) {
        super();
        this.resource = resource;
    }

    @Override
    protected HootRequest prepare(Operation op) {

        // Reads the "account_nnumber" preference; when it is absent the default -1 is used, so the
        // path ends in "/-1".
        String userNumber = Long.toString(PelreVelApplication.getInstance().getApplicationPreferences().getLong("account_nnumber", -1));

        HootRequest request = PelreVelApi.getInstance().getOnboardingApiEndpoint().createRequest()
                .setHeaders(getStandardHeaders())
                .setResource(resource + "/" + userNumber)
                .bindListener(requestListener);

        Map<String, String> parameters = null;
        if (op == Operation.POST)
            parameters = getPostData();
        else
            parameters = getQueryParameters();

        // A subclass may return null from either method; the fresh map lets the api key and
        // password still be added.
        if (parameters == null)
            parameters = new HashMap<String, String>();

        // These two keys are put last, so they overwrite any same-named entries from the subclass.
        parameters.put("api_key", getApiKey());
        parameters.put("password", getApiPassword());

        return op == Operation.POST ? request.post(getPostDataStream(parameters)) :
                request.get().setQueryParameters(parameters);
    }

    protected String getApiKey() {
        return PelreVelApplication.getSelectedEndpoint().getLifeviewApiKey();
    }

    protected String getApiPassword() {
        return PelreVelApplication.getSelectedEndpoint().getLifeviewApiPassword();
    }
}
