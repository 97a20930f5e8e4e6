/*
 * Shows crime reports near a chosen location as a list and as pins on a map. The location comes
 * from three sources: the GPS or network provider while current-location mode is on, a monitored
 * location pushed in through setMonitoredLocation, or the site profile's address, which the map
 * controller geocodes. The field lastLocation is the point each request is centred on, and
 * performRequest sends a query for it with a fixed radius through the SpiceManager. The request
 * listener then fills the adapter and the map controller from the same result. The order the
 * lifecycle relies on is: onAttachFragment chooses the map controller, onStart starts location
 * updates and configures the map, onResume re-centres and requests, and onStop stops both
 * services.
 */
package com.pelrevel.phone.activities;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.Views;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.MapFragment;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.adapters.CrimewatchAdapter;
import com.pelrevel.phone.api.crimewatch.CrimeWatchRequest;
import com.pelrevel.phone.api.crimewatch.CrimeWatchResult;
import com.pelrevel.phone.api.weather.WeatherApiService;
import com.pelrevel.phone.controllers.CrimeWatchJSMapController;
import com.pelrevel.phone.controllers.CrimeWatchNativeMapController;
import com.pelrevel.phone.database.AccountProvider;
import com.pelrevel.phone.interfaces.CrimeWatchMapController;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.views.DTVTextView;
import com.pelrevel.phone.views.IconImageView;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.List;

public class CrimewatchActivity extends BaseActivity{

	private static final String TAG = CrimewatchActivity.class.getCanonicalName();
	
	@InjectView(R.id.crimewatchList)
	ListView crimewatchList;
	@InjectView(R.id.homeButton)
	IconImageView homeButton;
	@InjectView(R.id.currentLocationButton)
	IconImageView currentLocationButton;
	@InjectView(R.id.mapWebView)
	WebView mapWebView;
	@InjectView(R.id.crimeWatchFailed)
	DTVTextView crimeWatchFailed;
	
	/**
	 * Holds the crime list shown by crimewatchList; onRequestSuccess replaces its data on each
	 * successful result.
	 */
	CrimewatchAdapter adapter;
	/**
	 * Site-profile address parts, filled only when the profile query returns a row; otherwise they
	 * stay null and callOnResume skips geocoding.
	 */
	protected String address;
	protected String city;
	protected String state;
	protected String zip;
	
	MapFragment mapFragment;
	private SharedPreferences prefs = PelreVelApplication.getInstance().getApplicationPreferences();
	protected SpiceManager spiceManager = new SpiceManager(WeatherApiService.class);
	/**
	 * lastLocation is the centre of the next request; monitoredLocation is kept separately so
	 * callOnResume and the home button can return to it.
	 */
	protected Location lastLocation = null, monitoredLocation = null;
	/**
	 * When true, every provider fix replaces lastLocation; only the current-location button sets
	 * it, and the home button and setLocation clear it.
	 */
	protected boolean useCurrentLocation = false;
	protected CrimeWatchMapController mapController = null;
	/**
	 * Passed unchanged as the third argument of every CrimeWatchRequest.
	 */
	float radius = .05f;
	

	/**
	 * Built during construction; it is an inner class, so it reads adapter and mapController only
	 * when a result arrives.
	 */
	RequestListener<CrimeWatchResult> requestListener = getRequestListener();

	LocationManager locationManager;
	LocationListener locationListener = getLocationListener();
	

	
	OnClickListener currentClickListener = getCurrentClickListener(), homeClickListener = getHomeClickListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.crimewatch);
		Views.inject(this);
		
		
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		homeButton.setOnClickListener(homeClickListener);
		currentLocationButton.setOnClickListener(currentClickListener);
		homeButton.setColor(Color.BLACK);
		currentLocationButton.setColor(Color.BLACK);
		homeButton.setAlpha(.5f);
		currentLocationButton.setAlpha(.9f);
		
		// Swipe starts off and is switched on only while a finger is down on the list or the
		// failure text (see getSwipeListener).
		setSwipeEnabled(false);

		
		adapter = new CrimewatchAdapter();
		crimewatchList.setAdapter(adapter);
		crimewatchList.setOnTouchListener(getSwipeListener());
		crimeWatchFailed.setOnTouchListener(getSwipeListener());
		
		if(isDisplayLarge()){
			((IconImageView)findViewById(R.id.crime_header_icon)).setColor(getResources().getColor(R.color.white));
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);	
		}else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		// Only the first row of the site-profile query is read.
		Cursor cursor = getContentResolver().query(AccountProvider.SiteProfile.CONTENT_URI,
				null,
				null,
				null, 
				null);

		if (cursor.moveToFirst()) {
			address = cursor.getString(cursor.getColumnIndex("address1"));
			city = cursor.getString(cursor.getColumnIndex("city"));
			state = cursor.getString(cursor.getColumnIndex("state"));
			zip = cursor.getString(cursor.getColumnIndex("zip"));
		}
		cursor.close();
		
	}
	
	/**
	 * Turns swipe on at ACTION_DOWN and off at ACTION_UP or ACTION_CANCEL. It returns false so the
	 * view still gets the event and can scroll the list.
	 */
	protected View.OnTouchListener getSwipeListener() {
		return new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					setSwipeEnabled(true);
				}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
					setSwipeEnabled(false);
				}
				return false;
			}
		};
	}
	
	@Override
	protected void setupSlidingMenu() {
		super.setupSlidingMenu();
		if(isDisplayLarge()){
			// disable swipe-to-open above the content on large screens
			navMenu.setTouchModeAbove(2);
		}
	}

	protected boolean isDisplayLarge(){
		return DisplayUtils.isScreenLarge(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// On small screens the title is set and true lets the menu show; on large screens false
		// suppresses it.
		if(!isDisplayLarge()){
			getActionBar().setTitle(getString(R.string.crimewatch));
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {

		// The home icon opens or closes the sliding navigation menu; every other item returns
		// false so default handling applies.
		case android.R.id.home:
			navMenu.toggle();
			break;

		default:
			result = false;
			break;
		}

		return result;
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if(fragment instanceof MapFragment){
			
			mapFragment = (MapFragment)fragment;

			// large screens without Play Services fall back to the web map
			int isAvailable = googlePlayServicesAvailable();
			// Small screens always get the native controller. A large screen gets it only when
			// Play Services reports SUCCESS; otherwise the map fragment is removed and the
			// web-view controller takes its place.
			if(isAvailable == ConnectionResult.SUCCESS || !isDisplayLarge()){
				Log.e(TAG, "using native");
				mapController = new CrimeWatchNativeMapController();
			}else {
				if(isDisplayLarge()){
					Log.e(TAG, "using JS");
					// commitAllowingStateLoss lets the removal go through even if this runs after
					// the state has been saved.
					getFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
					mapController = new CrimeWatchJSMapController();
				}
			}
		}
	}

	protected int googlePlayServicesAvailable() {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		callOnStart();
	}

	/**
	 * Needs mapController, which only onAttachFragment assigns, so a MapFragment must attach
	 * before onStart.
	 */
	protected void callOnStart() {
		spiceManager.start(this);

		List<String> providers = locationManager.getProviders(true);
		boolean hasProvider = false;
		// Of the enabled providers only GPS and network are used, each with updates every 5000 ms
		// and no minimum distance.
		for(String provider : providers){
			if(provider.equals(LocationManager.GPS_PROVIDER) || provider.equals(LocationManager.NETWORK_PROVIDER)){
				locationManager.requestLocationUpdates(provider, 5000, 0, locationListener);
				hasProvider = true;
			}
		}
		mapController.setActivity(this);
		mapController.configureMap();
		
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		if(!hasProvider){
			currentLocationButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		callOnResume();
	}

	/**
	 * Every resume falls back to the monitored location and geocodes the site address again, when
	 * a site profile supplied one. Only
	 * the address loses its single quotes, so the quoted string cannot be closed early: A'B
	 * becomes 'AB, city, state, zip'.
	 */
	protected void callOnResume() {
		// monitoredLocation may still be null here; performRequest then sends nothing until a fix,
		// a click or setMonitoredLocation sets a location.
		lastLocation = monitoredLocation;
		if(address != null){
			mapController.geoCodeAddress("'" +address.replace("'", "") +", "+city +", "+state+", "+ zip+"'");
		}
		performRequest();
	}

	@Override
	protected void onStop() {
		super.onStop();
		spiceManager.shouldStop();
		locationManager.removeUpdates(locationListener);
	}

	/**
	 * Does nothing while lastLocation is null. The latitude and longitude doubles are narrowed to
	 * float for the request.
	 */
	public void performRequest() {
		if(lastLocation !=null){
			CrimeWatchRequest request = new CrimeWatchRequest((float) lastLocation.getLatitude(), (float) lastLocation.getLongitude(), radius);
			spiceManager.execute(request, requestListener);
		}
	}

	protected RequestListener<CrimeWatchResult> getRequestListener(){
		return new RequestListener<CrimeWatchResult>() {

			@Override
			public void onRequestFailure(SpiceException spiceException) {
				
				// Shows the failure text; nothing here clears the current list or pins.
				crimeWatchFailed.setVisibility(View.VISIBLE);
			}

			@Override
			public void onRequestSuccess(CrimeWatchResult crimeWatchResult) {
				

				Log.e(TAG, "crimes in area are: "+crimeWatchResult.getCrimes().size());
				// The adapter gets the new list before notifyDataSetChanged, so the ListView
				// redraws from it. The pins are centred on lastLocation as it is when the response
				// arrives.
				adapter.setCrimeList(crimeWatchResult.getCrimes());
				mapController.displayCrimePins(crimeWatchResult.getCrimes(), lastLocation);
				adapter.notifyDataSetChanged();
			}
		};

	}
	
	/**
	 * Clears current-location mode so later provider fixes do not overwrite the location set here.
	 */
	public void setLocation(Location location){
		useCurrentLocation = false;
		this.lastLocation = location;
	}

	protected LocationListener getLocationListener() {

		return new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {}

			@Override
			public void onProviderEnabled(String provider) {}

			@Override
			public void onProviderDisabled(String provider) {}

			@Override
			public void onLocationChanged(Location location) {
				// Fixes are ignored unless current-location mode is on. With it on, each fix moves
				// the map and sends a new request.
				if(useCurrentLocation){
					lastLocation = location;
					mapController.moveToLocation(location);
					performRequest();
				}
			}
		};
	}

	protected OnClickListener getCurrentClickListener() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				useCurrentLocation = true;
				// Tries GPS's last known fix first, then the network's, and uses each only if that
				// provider is enabled. If neither has a fix, lastLocation stays null: the map does
				// not move and performRequest sends nothing until onLocationChanged delivers one.
				lastLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
				if(lastLocation == null){
					lastLocation = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)? locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
				}
				if(lastLocation !=null){
					mapController.moveToLocation(lastLocation);
				}

				performRequest();
			}
		};
	}

	public MapFragment getMapFragment() {
		return mapFragment;
	}

	protected OnClickListener getHomeClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				useCurrentLocation = false;
				
				// Goes back to the monitored location when one is known; otherwise it falls back
				// to geocoding the site address, with single quotes stripped in the same way as in
				// callOnResume.
				if(monitoredLocation !=null){
				lastLocation = monitoredLocation;
				mapController.moveToLocation(lastLocation);
				performRequest();
				}else {
					mapController.geoCodeAddress("'" +address.replace("'", "") +", "+city +", "+state+", "+ zip+"'");
				}

			}
		};
	}

	/**
	 * Makes the monitored location the current centre at once, moving the map and requesting. It
	 * leaves useCurrentLocation as it is, so in current-location mode the next provider fix
	 * replaces it again.
	 */
	public void setMonitoredLocation(Location monitoredLocation) {
		
		this.monitoredLocation = monitoredLocation;
		lastLocation = monitoredLocation;
		mapController.moveToLocation(lastLocation);
		performRequest();
	}
	
	public WebView getMapView(){
		return mapWebView;
	}
	
	public Location getLocation(){
		return lastLocation;
	}
	
}
