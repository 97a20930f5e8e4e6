/*
 * Watches the devices database and the camera provider, then publishes health summaries on a
 * shared Otto bus for sensors, for controllers or BaseV3 units, for keypads with bases, and for
 * cameras. register ties the monitor to an activity, subscribes it to the bus and starts cursor
 * loaders. Each finished load is routed by loader id to a method that builds an event, caches it
 * in a field and posts it. The cached events back the @Produce methods, so subscribers that
 * register later get the latest summary, or an empty one. unregister needs the activity still set.
 */
package com.pelrevel.phone.utils;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.BaseV3Provider;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.dagger.providers.DeviceInfoService;
import com.pelrevel.phone.dagger.providers.KeypadProvider;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.CameraHealthUpdateEvent;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.events.ControllerHealthUpdateEvent;
import com.pelrevel.phone.events.DevicesHealthUpdateEvent;
import com.pelrevel.phone.events.SensorHealthUpdateEvent;
import com.pelrevel.phone.models.BaseV3;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.Keypad;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SystemHealthMonitor implements LoaderManager.LoaderCallbacks<Cursor> {
	private static final String TAG = SystemHealthMonitor.class.getCanonicalName();
	/**
	 * Loader ids are used both to create loaders and to route finished loads, so they must stay
	 * distinct within the activity's LoaderManager.
	 */
	protected static final int SENSOR_LOADER_ID = 900;
	protected static final int CONTROLLER_LOADER_ID = 901;
	protected static final int BASEV3_LOADER_ID = 902;
	protected static final int KEYPAD_LOADER_ID = 903;

	@Inject KeypadProvider keypadProvider;
	@Inject DeviceInfoService deviceInfoService;
	@Inject CameraProvider cameraProvider;
	@Inject BaseV3Provider baseV3Provider;

	/**
	 * These fields hold the last event of each kind so the producers can replay it; each is null
	 * until its first update.
	 */
	private ControllerHealthUpdateEvent controllerUpdateEvent = null;

	private SensorHealthUpdateEvent sensorUpdateEvent = null;
	
	private CameraHealthUpdateEvent cameraUpdateEvent = null;
	private DevicesHealthUpdateEvent devicesUpdateEvent = null;

	private Activity activity;

	public SystemHealthMonitor() {
		activity = null;
		// Injection runs in the constructor, so the four provider fields are ready as soon as the
		// object exists.
		PelreVelApplication.getInstance().inject(this);
	}
	
	public Activity getActivity(){
		return activity;
	}
	
	public void register(Activity activity) {
		// Order matters here: the activity must be set before startLoaders and updateCameras,
		// which reach it through getActivity and the loaders. Registering on the bus also lets
		// Otto call the producers for subscribers that are already present.
		this.activity = activity;
		getBusInstance().register(this);
		startLoaders();
		updateCameras();
	}

	public void unregister() {
		getBusInstance().unregister(this);
		// stopLoaders still uses the activity, so activity is cleared only after it.
		stopLoaders();
		activity = null;
	}
	
	public void startLoaders() {
		// initLoader reuses an existing loader with the same id instead of creating a new one, so
		// calling startLoaders again does not duplicate queries.
		getActivity().getLoaderManager().initLoader(SENSOR_LOADER_ID, null, this);
		getActivity().getLoaderManager().initLoader(KEYPAD_LOADER_ID, null, this);

		// Exactly one of the BaseV3 and controller loaders runs, chosen by the application flag at
		// start time.
		if(isBaseV3()) {
			getActivity().getLoaderManager().initLoader(BASEV3_LOADER_ID, null, this);
		}
		else {
			getActivity().getLoaderManager().initLoader(CONTROLLER_LOADER_ID, null, this);
		}
	}
	
	public void stopLoaders() {
		getActivity().getLoaderManager().destroyLoader(SENSOR_LOADER_ID);
		getActivity().getLoaderManager().destroyLoader(KEYPAD_LOADER_ID);

		// The flag is read again here, so the loader destroyed is the one that matches the flag's
		// current value.
		if(isBaseV3()) {
			getActivity().getLoaderManager().destroyLoader(BASEV3_LOADER_ID);
		}
		else {
			getActivity().getLoaderManager().destroyLoader(CONTROLLER_LOADER_ID);
		}
	}

	protected boolean isBaseV3() {
		return PelreVelApplication.getInstance().isBaseV3();
	}

	public Bus getBusInstance(){
		return BusProvider.getInstance();
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Ids this class did not create give a null loader.
		Loader<Cursor> cursorLoader = null;
        switch (id){
            case SENSOR_LOADER_ID:
                cursorLoader = createSensorLoader();
                break;
        	case CONTROLLER_LOADER_ID:
            	cursorLoader = createControllerLoader();
            	break;
            case BASEV3_LOADER_ID:
                cursorLoader = createBaseV3Loader();
                break;
			case KEYPAD_LOADER_ID:
				cursorLoader = createKeypadLoader();
				break;
            default:
                return null;
        }
        return cursorLoader;
	}
	
	private Loader<Cursor> createSensorLoader(){
        return new CursorLoader(activity,
    		   DevicesProvider.Sensors.CONTENT_URI,
    		   DevicesProvider.Sensors.PROJECTION_SENSOR_INFO, 
    		   null,
    		   null,
    		   "name asc");
	}
	
	private Loader<Cursor> createControllerLoader(){
        return new CursorLoader(activity,
    		   DevicesProvider.Controllers.CONTENT_URI,
    		   DevicesProvider.Controllers.PROJECTION_CONTROLLER_INFO,
    		   null,
    		   null,
    		   "name asc");
	}

	private Loader<Cursor> createBaseV3Loader(){
		return new CursorLoader(activity,
				DevicesProvider.BaseV3s.CONTENT_URI,
				DevicesProvider.BaseV3s.PROJECTION_BASEV3_INFO,
				null,
				null,
				"name asc");
	}

	private Loader<Cursor> createKeypadLoader() {
		return new CursorLoader(activity,
				DevicesProvider.Keypads.CONTENT_URI,
				DevicesProvider.Keypads.PROJECTION_ALL_INFO,
				null,
				null,
				"name asc");
	}
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Both the BaseV3 load and the keypad load trigger updateDevices. That method ignores the
        // cursor and reads both lists through the injected providers, so a change in either list
        // rebuilds the whole device summary.
        switch (loader.getId()){
	        case SENSOR_LOADER_ID:
	        	updateSensors(cursor);
	        	break;
	        case CONTROLLER_LOADER_ID:
	        	updateControllers(cursor);
	        	break;
			case BASEV3_LOADER_ID:
				updateDevices();
				break;
			case KEYPAD_LOADER_ID:
				updateDevices();
				break;
        }
	}


	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}
	
	protected void updateDevices() {
		// Every device is included whatever its health; for example, 2 keypads and 1 base give 3
		// entries and a total of 3.
		final List<DeviceInfo> devicesInfo = new ArrayList<DeviceInfo>();
		int totalDeviceCount = 0;
		final List<Keypad> allKeypads = keypadProvider.findAll();
		final List<BaseV3> allBases = baseV3Provider.findAll();

		for(Keypad keypad : allKeypads)
		{
			final DeviceInfo info = deviceInfoService.createDeviceInfo(keypad);
			devicesInfo.add(info);
		}

		for(BaseV3 base : allBases)
		{
			final DeviceInfo info = deviceInfoService.createDeviceInfo(base);
			devicesInfo.add(info);
		}

		totalDeviceCount = allKeypads.size() + allBases.size();

		devicesUpdateEvent = new DevicesHealthUpdateEvent(devicesInfo, totalDeviceCount);
		getOttoBus().post(devicesUpdateEvent);
	}

	/**
	 * Returns the same BusProvider instance as getBusInstance.
	 */
	protected Bus getOttoBus(){
		return BusProvider.getInstance();
	}

	private void updateSensors(Cursor cursor) {
		List<DeviceInfo> sensorInfo = new ArrayList<DeviceInfo>();
		DeviceInfo deviceInfo = null;
		int totalSensorCount = 0;
		// A null cursor yields an empty list and a count of 0. The count covers every row, but
		// only ERROR or WARNING entries are kept; for example, 5 sensors with one WARNING give a
		// list of 1 and a total of 5.
		while (cursor != null && cursor.moveToNext()){
			totalSensorCount++;
			deviceInfo = DeviceInfo.newSensorInstance(cursor);
			if (deviceInfo != null && (deviceInfo.health == DeviceInfo.Health.ERROR || deviceInfo.health == DeviceInfo.Health.WARNING))
				sensorInfo.add(deviceInfo);
		}

		sensorUpdateEvent = new SensorHealthUpdateEvent(sensorInfo, totalSensorCount);
		Log.d(TAG, "updateSensors - posting new SensorHealthUpdateEvent with totalSensorCount: " + totalSensorCount);
		BusProvider.getInstance().post(sensorUpdateEvent);
	}

	@Produce
	public SensorHealthUpdateEvent produceSensorHealthUpdateEvent() {
		// Before the first sensor load, a fresh default event is returned instead of null, so a
		// subscriber always receives an event.
		SensorHealthUpdateEvent event = sensorUpdateEvent;
		if (event == null) {
			event = new SensorHealthUpdateEvent();
		}
		Log.d(TAG, "produceSensorHealthUpdateEvent - producing SensorHealthUpdateEvent "
				+ " with totalSensorCount: " + event.getTotalSensorCount());
		return event;
	}

	private void updateControllers(Cursor cursor) {
		List<DeviceInfo> controllerInfo = new ArrayList<DeviceInfo>();
		DeviceInfo deviceInfo = null;
		int totalControllerCount = 0;
		while (cursor != null && cursor.moveToNext()){
			totalControllerCount++;
			// When the push service is enabled on a BaseV3 system, rows are parsed as BaseV3
			// entries; otherwise they are parsed as controller entries. As with sensors, the count
			// covers all rows but only ERROR or WARNING entries are kept.
			if( PelreVelApplication.getInstance().pushServiceEnabled() &&
				PelreVelApplication.getInstance().isBaseV3() ) {
				deviceInfo = DeviceInfo.newBaseV3Instance(cursor);
			}
			else {
				deviceInfo = DeviceInfo.newControllerInstance(cursor);
			}
			if (deviceInfo != null && (deviceInfo.health == DeviceInfo.Health.ERROR || deviceInfo.health == DeviceInfo.Health.WARNING))
				controllerInfo.add(deviceInfo);
		}

		controllerUpdateEvent = new ControllerHealthUpdateEvent(controllerInfo, totalControllerCount);
		Log.d(TAG, "updateControllers - posting new ControllerHealthUpdateEvent with totalControllerCount: " + totalControllerCount);
		BusProvider.getInstance().post(controllerUpdateEvent);
	}

	@Produce
	public ControllerHealthUpdateEvent produceControllerHealthUpdateEvent() {
		ControllerHealthUpdateEvent event = controllerUpdateEvent;
		if (event == null) {
			event = new ControllerHealthUpdateEvent();
		}
		Log.d(TAG, "produceControllerHealthUpdateEvent - producing ControllerHealthUpdateEvent " +
				"with totalControllerCount: " + event.getTotalControllerCount());
		return event;
	}

	
	protected void updateCameras() {
		// Unlike sensors and controllers, every camera is kept regardless of health, and the total
		// is the size of the camera list.
		List<DeviceInfo> cameraInfo = new ArrayList<DeviceInfo>();
		List<Camera> cameras = cameraProvider.getAllCameras();
		for (Camera camera : cameras) {
			DeviceInfo info = deviceInfoService.createDeviceInfo(camera);
			cameraInfo.add(info);
		}
		cameraUpdateEvent = new CameraHealthUpdateEvent(cameraInfo, cameras.size());
		Log.d(TAG, "updateCamera - posting new CameraHealthUpdateEvent with totalCameraCount: " + cameras.size());
		BusProvider.getInstance().post(cameraUpdateEvent);
	}
	
	@Produce
	public CameraHealthUpdateEvent produceCameraHealthUpdateEvent() {
		CameraHealthUpdateEvent event = cameraUpdateEvent;
		if (event == null) {
			event = new CameraHealthUpdateEvent();
		}
		Log.d(TAG, "produceCameraHealthUpdateEvent - producing CameraHealthUpdateEvent"
				+ " requested with totalCameraCount: " + event.getTotalCameraCount());
		// Returns the cached event or a fresh default, which is the same choice the logged local
		// variable made above.
		return cameraUpdateEvent == null ? new CameraHealthUpdateEvent() : cameraUpdateEvent;
	}
	
	@Produce
	public DevicesHealthUpdateEvent produceDevicesHealthUpdateEvent() {
		// Follows the same cached-or-default rule as the other producers, without logging.
		return devicesUpdateEvent == null ? new DevicesHealthUpdateEvent() : devicesUpdateEvent;
	}

	@Subscribe
	public void camerasUpdatedEvent(CamerasUpdatedEvent event) {
		updateCameras();
	}
	
	

}
