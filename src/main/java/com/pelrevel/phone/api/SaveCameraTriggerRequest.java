/*
 * Holds every field of one camera trigger and turns them into post data for saveCameraTrigger.do.
 * The constructor only stores its arguments. getPostData converts each value to a string, drops
 * the trigger sequence when it is negative and shortens the name, so all values must be set before
 * the request is sent.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class SaveCameraTriggerRequest extends ApiRequest {
	
	long triggerSequence;
	int cameraSequence;
	String name;
	int cameraTriggerTypeId;
	boolean enabled;
	int numSnapshots;
	long captureDuration;
	int armStateTypeId;
	boolean anytime;
	int startTime;
	int endTime;
	boolean monday;
	boolean tuesday;
	boolean wednesday;
	boolean thursday;
	boolean friday;
	boolean saturday;
	boolean sunday;
	String sensorString;
	boolean email1;
	boolean email2;
	boolean email3;
	boolean email4;
	
	
	public SaveCameraTriggerRequest(long triggerSequence, int cameraSequence, String name, int cameraTriggerTypeId, boolean enabled, int numSnapshots,
			long captureDuration, int armStateTypeId, boolean anytime, int startTime, int endTime, boolean monday, boolean tuesday, boolean wednesday,
			boolean thursday, boolean friday, boolean saturday, boolean sunday, String sensorString, boolean email1, boolean email2, boolean email3, boolean email4) {
		super("saveCameraTrigger.do");
		
		this.triggerSequence = triggerSequence;
		this.cameraSequence = cameraSequence;
		this.name = name;
		this.cameraTriggerTypeId = cameraTriggerTypeId;
		this.enabled = enabled;
		this.numSnapshots = numSnapshots;
		this.captureDuration = captureDuration;
		this.armStateTypeId = armStateTypeId;
		this.anytime = anytime;
		this.startTime = startTime;
		this.endTime = endTime;
		this.monday = monday;
		this.tuesday = tuesday;
		this.wednesday = wednesday;
		this.thursday = thursday;
		this.friday = friday;
		this.saturday = saturday;
		this.sunday = sunday;
		this.sensorString = sensorString;
		this.email1 = email1;
		this.email2 = email2;
		this.email3 = email3;
		this.email4 = email4;
	}
	
	/**
	 * Each call rebuilds the map from the superclass post data, so the latest field values are
	 * used.
	 */
	Map<String, String> getPostData() {
				
		Map<String, String> params = super.getPostData();
		
		// A negative triggerSequence, such as -1, leaves the key out entirely, while zero or above
		// is sent as is.
		if (triggerSequence >= 0) params.put("triggerSequence", ""+triggerSequence);
    	params.put("cameraSequence", ""+cameraSequence);
    	// Keeps at most the first 15 characters, so "Front door motion" becomes "Front door moti";
    	// a null name throws NullPointerException here.
    	params.put("name", name.substring(0, Math.min(name.length(), 15)));
    	params.put("cameraTriggerTypeId", ""+cameraTriggerTypeId);
    	// Booleans are sent through string concatenation, so they appear as "true" or "false".
    	params.put("enabled", ""+enabled);
    	params.put("numSnapshots", ""+numSnapshots);
    	params.put("captureDuration", ""+captureDuration);
    	params.put("armStateTypeId", ""+armStateTypeId);
    	params.put("anytime", ""+anytime);
    	params.put("startTime", ""+startTime);
    	params.put("endTime", ""+endTime);
    	params.put("monday", ""+monday);
    	params.put("tuesday", ""+tuesday);
    	params.put("wednesday", ""+wednesday);
    	params.put("thursday", ""+thursday);
    	params.put("friday", ""+friday);
    	params.put("saturday", ""+saturday);
    	params.put("sunday", ""+sunday);
    	// String concatenation turns a null sensorString into the text "null" rather than failing.
    	params.put("sensorString", ""+sensorString);
    	params.put("email1", ""+email1);
    	params.put("email2", ""+email2);
    	params.put("email3", ""+email3);
    	params.put("email4", ""+email4);
    	
		return params;
	}

}
