/*
 * Builds the post data for saveCameraConfig.do from a Camera model. getPostData first folds the
 * camera's triggers into two parallel comma-separated strings, one of trigger ids and one of
 * enabled flags. It then copies the camera's settings into the superclass map, writing booleans as
 * "true" or "false".
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.models.CameraTrigger;

import java.util.Map;

public class SaveCameraConfigurationRequest extends ApiRequest {
	
	int id;
	Camera camera;
	
	public SaveCameraConfigurationRequest(int id, Camera camera)
	{
		super("saveCameraConfig.do");
		
		this.id = id;
		this.camera = camera;
	}
	
	Map<String, String> getPostData() {
	   
		String triggerIds = "";
		String triggerEnabledIds = "";
		
		// With a null trigger list both strings stay empty, so triggerIds and triggerEnabledFlags
		// are sent as empty values.
		if (camera.getTriggers() != null)
		{
			for (int s = 0; s < camera.getTriggers().size(); s++)
			{
				triggerIds += ((CameraTrigger) camera.getTriggers().get(s)).getTriggerId();
				triggerEnabledIds += ((CameraTrigger) camera.getTriggers().get(s)).isEnabled() ? "true" : "false";
				
				// The separator goes after every item but the last, so trigger 3 (enabled) and
				// trigger 7 (disabled) give "3, 7" and "true, false".
				if (s != camera.getTriggers().size()-1)
				{
					triggerIds += ", ";
					triggerEnabledIds += ", ";
				}
			}
		}
		
		Map<String, String> params = super.getPostData();
		
    	params.put("cameraId", ""+camera.getId());
    	params.put("name", camera.getName());
    	params.put("enabled", camera.isEnabled() ? "true" : "false");
    	params.put("brightness", ""+camera.getBrightness());
    	params.put("contrast", ""+camera.getContrast());
    	params.put("imageSize", ""+camera.getImageSize());
    	params.put("enableStatusLed", camera.getLed() ? "true" : "false");
    	params.put("flipVideo", camera.getInvert() ? "true" : "false");
    	params.put("mirrorVideo", camera.getMirror() ? "true" : "false");
    	params.put("overlayTimestamp", camera.getTimestamp() ? "true" : "false");
    	params.put("triggerActionType", camera.getTriggerActionType() ? "true" : "false");
    	// captureAudio is always sent as false, whatever the camera holds.
    	params.put("captureAudio", "false");
    	params.put("quality", ""+camera.getQuality());
    	params.put("wirelessSecurityTypeId", ""+camera.getWirelessSecurityType());
    	params.put("ssid", camera.getSsid());
    	params.put("wirelessPassword", camera.getWirelessPassword());
    	params.put("triggerIds", triggerIds);
    	params.put("triggerEnabledFlags", triggerEnabledIds);
		
		return params;
	}

}
