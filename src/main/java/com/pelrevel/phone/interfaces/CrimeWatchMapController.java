/*
 * Contract for the map behind CrimewatchActivity: it receives the activity, geocodes an address
 * string, draws Crime pins next to the user's location, configures the map and moves the view,
 * optionally to a given zoom.
 */
package com.pelrevel.phone.interfaces;

import android.location.Location;

import com.pelrevel.phone.activities.CrimewatchActivity;
import com.pelrevel.phone.models.Crime;

import java.util.List;

public interface CrimeWatchMapController
{
	public void setActivity(CrimewatchActivity activity);
    
    public void geoCodeAddress(String str);
    
    public void displayCrimePins(List<Crime> crimeList, Location userLocation);
    
    public void configureMap();
    
    public void moveToLocation(Location location);
    
    public void moveToLocation(Location location, float zoom);
}
