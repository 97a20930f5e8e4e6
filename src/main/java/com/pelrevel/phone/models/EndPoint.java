/*
 * Holds one server endpoint configuration (a name, several URLs, and an API key and password) and
 * moves it between three forms: a JSON object, the application's shared preferences, and plain
 * fields. The key constants serve as both JSON member names and preference keys, so parseEndPoint
 * and the preference-reading constructor read the same names that storeEndpointAsDefault writes. A
 * typical flow parses an endpoint from JSON, calls storeEndpointAsDefault, and later rebuilds it
 * with new EndPoint(true).
 */
package com.pelrevel.phone.models;

import android.content.SharedPreferences;

import com.pelrevel.phone.PelreVelApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class EndPoint {

    /**
     * Each key below is used unchanged for JSON parsing, preference reading and preference
     * writing, so renaming one changes all three and leaves values stored under the old key
     * unread.
     */
    public static final String END_POINT_NAME = "EndPointName";
    public static final String END_POINT_URL = "EndPointUrl";
    public static final String WS_END_POINT_URL = "WsEndPointUrl";
    public static final String WEB_VIEW_HOST_URL_PREFIX = "WebViewHostingUrlPrefix";
    public static final String ONBOARDING_END_POINT_URL = "OnboardingEndPointUrl";

    public static final String API_KEY = "LifeviewApiKey";
    public static final String API_PASSWORD = "LifeviewApiPassword";

    private String endPointName;
    private String endpointUrl;
    private String ws_endpointUrl;
    private String webViewHostUrlPrefix;
    private String onboardingEndpointUrl;

    private String lifeviewApiKey;
    private String lifeviewApiPassword;


    /**
     * If initWithStoredValues is set will initialize endpoint with stored preferences from
     * ApplicationPreferences shared preferences
     *
     * @param initWithStoredValues
     */
    public EndPoint( boolean initWithStoredValues ){
        // With false, every field stays null. With true, any missing preference comes back as the
        // empty string, so a fresh install yields seven empty strings rather than nulls.
        if(initWithStoredValues) {

            SharedPreferences appPrefs = PelreVelApplication.getInstance().getApplicationPreferences();
            endPointName = appPrefs.getString( EndPoint.END_POINT_NAME, "");
            endpointUrl = appPrefs.getString(END_POINT_URL, "");
            ws_endpointUrl = appPrefs.getString(WS_END_POINT_URL, "");
            webViewHostUrlPrefix = appPrefs.getString(WEB_VIEW_HOST_URL_PREFIX, "");
            onboardingEndpointUrl = appPrefs.getString(ONBOARDING_END_POINT_URL, "");

            lifeviewApiKey = appPrefs.getString( API_KEY, "");
            lifeviewApiPassword = appPrefs.getString( API_PASSWORD, "");
        }
    }

    public EndPoint( String endPointName, String endpointUrl, String ws_endpointUrl, String webViewHostUrlPrefix,
                     String onboardingEndpointUrl, String lifeviewApiKey, String lifeviewApiPassword ){

        this.endPointName = endPointName;
        this.endpointUrl = endpointUrl;
        this.ws_endpointUrl = ws_endpointUrl;
        this.webViewHostUrlPrefix = webViewHostUrlPrefix;
        this.onboardingEndpointUrl = onboardingEndpointUrl;
        this.lifeviewApiKey = lifeviewApiKey;
        this.lifeviewApiPassword = lifeviewApiPassword;
    }

    /**
     * A JSONException from parsing is caught and printed, so the object is still built; fields set
     * before the failure keep their parsed values and the rest stay null.
     */
    public EndPoint( JSONObject endPointObject ){
        try {
            parseEndPoint( endPointObject );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Store this endpoint instance in ApplicationPreferences as default
     */
    public void storeEndpointAsDefault(){

        SharedPreferences appPrefs = PelreVelApplication.getInstance().getApplicationPreferences();

        // All seven values go into one editor so that the single commit below writes them
        // together.
        SharedPreferences.Editor prefEditor = appPrefs.edit();

        // A null field here removes that preference key instead of storing null, so after a reload
        // through EndPoint(true) it reads back as the empty string.
        prefEditor.putString( END_POINT_NAME, this.endPointName);
        prefEditor.putString(END_POINT_URL, this.endpointUrl);
        prefEditor.putString(WS_END_POINT_URL, this.ws_endpointUrl);
        prefEditor.putString(WEB_VIEW_HOST_URL_PREFIX, this.webViewHostUrlPrefix);
        prefEditor.putString(ONBOARDING_END_POINT_URL, onboardingEndpointUrl);

        prefEditor.putString(API_KEY, this.lifeviewApiKey);
        prefEditor.putString(API_PASSWORD, this.lifeviewApiPassword);

        // commit writes synchronously on the calling thread, so the values are persisted before
        // this method returns.
        prefEditor.commit();
    }


    public String getEndPointName() {
        return endPointName;
    }

    public void setEndPointName(String endPointName) {
        this.endPointName = endPointName;
    }

    public String getEndpointUrl() {
        return endpointUrl;
    }

    public void setEndpointUrl(String endpointUrl) {
        this.endpointUrl = endpointUrl;
    }

    public String getWs_endpointUrl() {
        return ws_endpointUrl;
    }

    public void setWs_endpointUrl(String ws_endpointUrl) {
        this.ws_endpointUrl = ws_endpointUrl;
    }

    public String getWebViewHostUrlPrefix() {
        return webViewHostUrlPrefix;
    }

    public void setWebViewHostUrlPrefix(String webViewHostUrlPrefix) {
        this.webViewHostUrlPrefix = webViewHostUrlPrefix;
    }

    public String getOnboardingEndpointUrl() {
        return onboardingEndpointUrl;
    }

    public void setOnboardingEndpointUrl(String onboardingEndpointUrl) {
        this.onboardingEndpointUrl = onboardingEndpointUrl;
    }

    public String getLifeviewApiKey() {
        return lifeviewApiKey;
    }

    public void setLifeviewApiKey(String lifeviewApiKey) {
        this.lifeviewApiKey = lifeviewApiKey;
    }

    public String getLifeviewApiPassword() {
        return lifeviewApiPassword;
    }

    public void setLifeviewApiPassword(String lifeviewApiPassword) {
        this.lifeviewApiPassword = lifeviewApiPassword;
    }

    /**
     * Parse end point details from endpointObject
     *
     * @param endPointObject
     * @throws JSONException
     */
    public void parseEndPoint( JSONObject endPointObject ) throws JSONException {
        // Each field is replaced only when its key is present and not JSON null; otherwise the
        // field keeps its current value, so calling this on an existing instance merges the object
        // over it. For example, an object holding only EndPointUrl changes endpointUrl and leaves
        // the other six fields as they were.
        if ( endPointObject.has( END_POINT_NAME ) && !endPointObject.isNull( END_POINT_NAME ) ) {
            endPointName = endPointObject.getString(END_POINT_NAME);
        }
        if ( endPointObject.has( END_POINT_URL ) && !endPointObject.isNull( END_POINT_URL ) ) {
            endpointUrl = endPointObject.getString(END_POINT_URL);
        }
        if ( endPointObject.has( WS_END_POINT_URL ) && !endPointObject.isNull( WS_END_POINT_URL ) ) {
            ws_endpointUrl = endPointObject.getString(WS_END_POINT_URL);
        }
        if ( endPointObject.has( WEB_VIEW_HOST_URL_PREFIX ) && !endPointObject.isNull( WEB_VIEW_HOST_URL_PREFIX ) ) {
            webViewHostUrlPrefix = endPointObject.getString(WEB_VIEW_HOST_URL_PREFIX);
        }
        if ( endPointObject.has( ONBOARDING_END_POINT_URL ) && !endPointObject.isNull( ONBOARDING_END_POINT_URL ) ) {
            onboardingEndpointUrl = endPointObject.getString(ONBOARDING_END_POINT_URL);
        }

        if (endPointObject.has(API_KEY) && !endPointObject.isNull(API_KEY)) {
            lifeviewApiKey = endPointObject.getString(API_KEY);
        }
        if (endPointObject.has(API_PASSWORD) && !endPointObject.isNull(API_PASSWORD)) {
            lifeviewApiPassword = endPointObject.getString(API_PASSWORD);
        }

    }

}
