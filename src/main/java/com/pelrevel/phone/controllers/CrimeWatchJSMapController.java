/*
 * Drives a map page hosted in a WebView by calling its JavaScript functions through javascript:
 * URLs, and receives callbacks from that page through an inner object registered as "CrimeWatch".
 * setActivity must run before configureMap, because it supplies the WebView that the other methods
 * use. When the page reports a map move or a geocoding result, the activity's location is updated
 * and a crime request follows, debounced by one second. Crime pins are drawn by clearing the
 * page's markers and then adding one marker per crime with an icon index.
 */
package com.pelrevel.phone.controllers;

import android.location.Location;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrevel.phone.activities.CrimewatchActivity;
import com.pelrevel.phone.interfaces.CrimeWatchMapController;
import com.pelrevel.phone.models.Crime;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public class CrimeWatchJSMapController implements CrimeWatchMapController {
    private static final String TAG = CrimeWatchJSMapController.class.getCanonicalName();

    /**
     * Set by setActivity and null until then, so every method that touches it depends on that
     * call.
     */
    WebView map = null;
    CrimewatchActivity activity = null;
    CrimeWatchJSInterface jsInterface = new CrimeWatchJSInterface();
    HashMap<String,Integer> iconMap = new HashMap<String, Integer>();
    /**
     * Becomes true once the page finishes loading; geoCodeAddress waits for it.
     */
    protected boolean loadFinished = false;

    public CrimeWatchJSMapController () {

        // crime type -> icon index used by the map page
        iconMap.put("arrest", 0);
        iconMap.put("arson", 1);
        iconMap.put("assault", 2);
        iconMap.put("burglary", 3);
        iconMap.put("robbery", 4);
        iconMap.put("shooting", 5);
        iconMap.put("theft", 6);
        iconMap.put("vandalism", 7);
        iconMap.put("other", 8);

    }

    @Override
    public void configureMap()
    {
        map.setVisibility(View.VISIBLE);
        map.getSettings().setJavaScriptEnabled(true); // enable javascript
        // The page's scripts reach jsInterface's annotated methods through the global name
        // CrimeWatch.
        map.addJavascriptInterface(jsInterface, "CrimeWatch");
        map.loadUrl("file:///android_asset/map.html"); // load map page
        // The client is attached after loadUrl is issued, and loadFinished flips only when this
        // client sees onPageFinished.
        map.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadFinished = true;
            }
        });
    }

    @Override
    public void setActivity(CrimewatchActivity activity) {

        map = activity.getMapView();
        this.activity = activity;
    }

    @Override
    public void moveToLocation(Location location) {

        map.loadUrl("javascript:setLatitude(" + location.getLatitude() + ")");
        map.loadUrl("javascript:setLongitude(" + location.getLongitude() + ")");
    }

    @Override
    public void moveToLocation(Location location, float zoom) {

        moveToLocation(location);
        map.loadUrl("javascript:setZoom(" + zoom + ")");

    }

    @Override
    public void displayCrimePins(final List<Crime> crimes, Location location) {

        // delete all markers
        map.loadUrl("javascript:deleteAllMarkers()");

        // The adds run one second after the delete is issued, so the delete is already queued on
        // the page ahead of them.
        map.postDelayed(
            new Runnable() {
                @Override
                public void run() {

                    // add markers
                    for(Crime crime: crimes)
                    {
                        // A crime type, lowercased, that is not a key of iconMap gets the "other"
                        // icon. Coordinates pass through float, which keeps about 7 significant
                        // digits.
                        Integer icon = iconMap.get(crime.type.toLowerCase());
                        // For example, type "Theft" lowercases to "theft" and index 6, which sends
                        // "javascript:addMarker(lat, lon, 6);"; an unmapped type such as "fraud"
                        // sends index 8.
                        map.loadUrl("javascript:addMarker(" + (double) crime.getLat().floatValue() + ", " + (double) crime.getLon().floatValue() + ", " + (icon != null ? icon : iconMap.get("other")).intValue() + ");");
                    }
                }
            }
            , 1000
        );
    }

    /**
     * Until the page has loaded, this call reschedules itself every second with the same address.
     * JSONObject.quote turns the address into a quoted, escaped JavaScript string literal.
     */
    @Override
    public void geoCodeAddress(final String address) {

        Log.e(TAG, "loading address " + address );
        if(loadFinished)
            map.loadUrl("javascript:geoCodeAddress(" + JSONObject.quote(address) + ")");
        else
            map.postDelayed(new Runnable() {
                @Override
                public void run() {
                    geoCodeAddress(address);
                }
            }, 1000);
    }

    /**
     * The page's script calls these methods on a WebView background thread, so any work that
     * touches the WebView is posted to it instead of being done inline.
     */
    public class CrimeWatchJSInterface
    {

        /**
         * One shared instance, so removeCallbacks can cancel a pending request: moves that come
         * less than a second apart collapse into a single performRequest call, which runs one
         * second after the last move.
         */
        Runnable performRequestRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                activity.performRequest();
            }
        };

        /**
         * Answers the page asynchronously by calling its setLatitude; with no known location it
         * sends 0.0.
         */
        @JavascriptInterface
        public void getLatitude()
        {
            final Location curLocation = activity.getLocation();
            map.post(new Runnable() {
                @Override
                public void run() {
                    if (curLocation == null)
                        map.loadUrl("javascript:setLatitude(0.0)");

                    else
                        map.loadUrl("javascript:setLatitude(" + curLocation.getLatitude() + ")");
                }
            });
        }

        /**
         * Mirrors getLatitude for the longitude.
         */
        @JavascriptInterface
        public void getLongitude()
        {
            final Location curLocation = activity.getLocation();
            map.post(new Runnable() {
                @Override
                public void run() {
                    if (curLocation == null)
                        map.loadUrl("javascript:setLongitude(0.0)");

                    else
                        map.loadUrl("javascript:setLongitude(" + curLocation.getLongitude() + ")");
                }
            });
        }

        /**
         * The coordinates arrive from the page as floats and are widened into a Location tagged
         * "map".
         */
        @JavascriptInterface
        public void mapMoved(float latitude, float longitude)
        {
            // set new location
            Location newLoc = new Location("map");
            newLoc.setLatitude(latitude);
            newLoc.setLongitude(longitude);
            activity.setLocation(newLoc);

            // perform crimewatch request
            map.removeCallbacks(performRequestRunnable);
            map.postDelayed(performRequestRunnable, 1000);
        }

        @JavascriptInterface
        public void logString(String message)
        {
            Log.e(TAG, "js message = " + message);
        }

        /**
         * Unlike mapMoved, this also makes the found point the monitored location, and after
         * scheduling the request it calls the page's initialize() on the UI thread.
         */
        @JavascriptInterface
        public void addressFound(float latitude, float longitude)
        {
            // set new locations
            Location newLoc = new Location("");
            newLoc.setLatitude(latitude);
            newLoc.setLongitude(longitude);
            activity.setMonitoredLocation(newLoc);
            activity.setLocation(newLoc);

            // perform crimewatch request
            map.removeCallbacks(performRequestRunnable);
            map.postDelayed(performRequestRunnable, 1000);

            map.post(new Runnable() {
                @Override
                public void run() {
                    map.loadUrl("javascript:initialize()");
                }
            });
        }
    }
}
