/*
 * Posts the id of an event notification to deleteEventNotification.do, added to the base post data
 * under the key id.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class DeleteEventNotificationRequest extends ApiRequest {

	private int id;

	public DeleteEventNotificationRequest(int id) {
		super("deleteEventNotification.do");
		this.id = id;
	}

	@Override
	Map<String, String> getPostData() {
		Map<String,String> data = super.getPostData();
		data.put("id", String.valueOf(this.id));
		return data;
	}
	
	
}
