/*
 * Builds the current-conditions request for one ZIP code by appending a path to the shared base
 * URL; the superclass does the fetching and parsing.
 */
package com.pelrevel.phone.api.weather;

public class CurrentWeatherRequest extends WeatherRequest<CurrentWeatherResult> {
    private static final String TAG = CurrentWeatherRequest.class.getCanonicalName();

    private final String zipCode;

    public CurrentWeatherRequest (String zipCode) {
        super(CurrentWeatherResult.class);
        this.zipCode = zipCode;
    }

    @Override
    protected String getFullRequestUrl(String requestBaseUrl) {
        // For example, base "B" and zip "12345" give "B/conditions/q/12345.json".
        return String.format("%s/conditions/q/%s.json", requestBaseUrl, this.zipCode);
    }

}
