/*
 * Base for weather API requests run through RoboSpice. The constructor resolves the keyed base URL
 * once, a subclass supplies the rest of the address through getFullRequestUrl, and
 * loadDataFromNetwork performs a GET and parses the JSON body into the result class.
 */
package com.pelrevel.phone.api.weather;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.jackson.JacksonFactory;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.octo.android.robospice.request.googlehttpclient.GoogleHttpClientSpiceRequest;

public abstract class WeatherRequest<T> extends GoogleHttpClientSpiceRequest<T> {
    private final String requestBaseUrl;

    /**
     * responseClass becomes the result type that loadDataFromNetwork later parses into through
     * getResultType.
     */
    public WeatherRequest(Class responseClass) {
        super(responseClass);

        PelreVelApplication application = PelreVelApplication.getInstance();

        // The base URL resource is a format string whose placeholder receives the key resource.
        // This is evaluated once, at construction, so PelreVelApplication.getInstance() must
        // already be available.
        this.requestBaseUrl = String.format(
                application.getResources().getString(R.string.wunderground_base_url_),
                application.getResources().getString(R.string.wunderground_key)
        );
    }

    @Override
    public T loadDataFromNetwork() throws Exception {
        HttpRequest request = getHttpRequestFactory().buildGetRequest(new GenericUrl(getFullRequestUrl(requestBaseUrl)));

        // parseAs below uses this parser to map the JSON body onto the result's @Key fields.
        request.setParser(new JacksonFactory().createJsonObjectParser());

        HttpResponse response = request.execute();

        // Network and parse failures throw, and the exception leaves this method unhandled.
        T responseObject = response.parseAs(getResultType());

        return responseObject;
    }

    /**
     * Receives the already formatted base URL and returns the complete URL to request.
     */
    protected abstract String getFullRequestUrl(String requestBaseUrl);
}
