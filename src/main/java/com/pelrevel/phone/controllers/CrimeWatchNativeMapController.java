/*
 * Implements the same map controller contract on a native Google map taken from the activity's map
 * fragment. setActivity must run first to fetch the map. configureMap then limits gestures to
 * scroll and zoom and attaches a camera listener: on every camera change it redraws the location
 * marker, stores the new center on the activity and requests crimes. Crime pins are drawn as one
 * marker per crime with a drawable chosen by type, and addresses are resolved with Android's
 * Geocoder.
 */
package com.pelrevel.phone.controllers;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.CrimewatchActivity;
import com.pelrevel.phone.interfaces.CrimeWatchMapController;
import com.pelrevel.phone.models.Crime;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class CrimeWatchNativeMapController implements CrimeWatchMapController {

    GoogleMap map = null;
    CrimewatchActivity mapActivity = null;
    /**
     * Maps a lowercase crime type to the drawable resource id of its pin.
     */
    HashMap<String,Integer> iconMap = new HashMap<String, Integer>();

    public CrimeWatchNativeMapController () {
        iconMap.put("arrest", R.drawable.arrest_pin);
        iconMap.put("arson", R.drawable.arson_pin);
        iconMap.put("assault", R.drawable.assault_pin);
        iconMap.put("burglary", R.drawable.burglary_pin);
        iconMap.put("robbery", R.drawable.robbery_pin);
        iconMap.put("shooting", R.drawable.shooting_pin);
        iconMap.put("theft", R.drawable.theft_pin);
        iconMap.put("vandalism", R.drawable.vandalism_pin);
        iconMap.put("other", R.drawable.other_pin);
    }

    /**
     * With a null map nothing is configured and no camera listener is attached. All gestures are
     * switched off first and then zoom and scroll are switched back on; in the reverse order every
     * gesture would end up disabled.
     */
    @Override
    public void configureMap() {

        if(map != null) {
            map.setOnCameraChangeListener(cameraChangeListener);

            // set up the map
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setCompassEnabled(false);
            uiSettings.setAllGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);

            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
        }
    }

    @Override
    public void setActivity(CrimewatchActivity activity) {

        mapActivity = activity;
        map = mapActivity.getMapFragment().getMap();
    }

    /**
     * Keeps the map's current zoom level.
     */
    @Override
    public void moveToLocation(Location location) {

        moveToLocation(location, map.getCameraPosition().zoom);
    }

    /**
     * Clearing removes every marker, crime pins included, so only the location marker remains.
     * Once configureMap has attached the listener, this camera move also reaches
     * cameraChangeListener, which stores the location and requests crimes.
     */
    @Override
    public void moveToLocation(Location location, float zoom) {

        CameraUpdate update = getCameraUpdate(location, zoom);
        map.moveCamera(update);

        map.clear();

        // set google map marker
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(location.getLatitude(), location.getLongitude()));
        options.icon(getLocationIcon());
        options.draggable(false);

        map.addMarker(options);
    }

    /**
     * This method and the protected ones below let a subclass substitute the icon, the camera
     * update, the pin and the geocoder.
     */
    protected BitmapDescriptor getLocationIcon()
    {
        // get google location icon
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_action_place);
    }

    protected CameraUpdate getCameraUpdate(Location location, float zoom)
    {
        return CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom);
    }

    /**
     * location redraws the location marker that the clear removes.
     */
    @Override
    public void displayCrimePins(final List<Crime> crimes, Location location) {

        // delete all markers
        map.clear();

        // update map marker
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(location.getLatitude(), location.getLongitude()));
        options.icon(getLocationIcon());
        options.draggable(false);

        map.addMarker(options);

        // add markers
        for(Crime crime: crimes)
        {
            options = new MarkerOptions();
            // The coordinates pass through float before LatLng widens them back to double, so
            // about 7 significant digits survive.
            options.position(new LatLng(crime.getLat().floatValue(), crime.getLon().floatValue()));
            options.icon(getIcon(crime));
            options.draggable(false);

            map.addMarker(options);
        }
    }

    protected BitmapDescriptor getIcon(Crime crime)
    {
        // crime.type, lowercased, is looked up in iconMap. A missing key falls back to the "other" pin.
        Integer icon = iconMap.get(crime.type.toLowerCase());
        // For example, "Arson" gives arson_pin, while "fraud" or any other unmapped type gives
        // other_pin.
        return BitmapDescriptorFactory.fromResource(icon != null ? icon : R.drawable.other_pin);
    }

    /**
     * The Geocoder lookup runs synchronously on the calling thread and asks for at most one match.
     * With no match nothing changes, and an IOException is printed and swallowed. A match becomes
     * the monitored location, and the camera moves there at zoom 13.5.
     */
    @Override
    public void geoCodeAddress(final String address) {

        Geocoder geocoder = getGeocoder();

        try {

            List<Address> addresses = geocoder.getFromLocationName(address, 1);

            if( addresses.size() > 0) {

                Location monitoredLocation = new Location("");
                monitoredLocation.setLatitude(addresses.get(0).getLatitude());
                monitoredLocation.setLongitude(addresses.get(0).getLongitude());

                mapActivity.setMonitoredLocation(monitoredLocation);

                moveToLocation(monitoredLocation, 13.5f);

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new Geocoder for each lookup, with the activity as its Context.
     */
    protected Geocoder getGeocoder()
    {
        return new Geocoder(mapActivity);
    }

    /**
     * Each camera change, whether made by the user or by moveCamera, replaces all markers with one
     * location marker at the new center and triggers a crime request through the activity.
     */
    GoogleMap.OnCameraChangeListener cameraChangeListener = new GoogleMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if(map != null && mapActivity != null) {

                // set new location
                Location newLoc = new Location("map");
                newLoc.setLatitude(cameraPosition.target.latitude);
                newLoc.setLongitude(cameraPosition.target.longitude);

                // update map marker
                map.clear();
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(newLoc.getLatitude(), newLoc.getLongitude()));
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_place));
                options.draggable(false);

                map.addMarker(options);
                mapActivity.setLocation(newLoc);

                // perform crimewatch request
                mapActivity.performRequest();
            }
        }

    };
}
