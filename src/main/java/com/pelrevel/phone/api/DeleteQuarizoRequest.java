/*
 * Posts quarizoId, taken from id, to deleteQuarizo.do on top of the base post data.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class DeleteQuarizoRequest extends ApiRequest {
	/**
	 * Both constructors use this as the endpoint path.
	 */
	public static final String DELETE_QUARIZO_DO_ENDPOINT = "deleteQuarizo.do";
	int id;

	/**
	 * Without an id, quarizoId is posted as 0, the int default.
	 */
	public DeleteQuarizoRequest() {
		super(DELETE_QUARIZO_DO_ENDPOINT);
	}

	public DeleteQuarizoRequest(int id) {
		super(DELETE_QUARIZO_DO_ENDPOINT);
		this.id = id;
	}

	@Override
	Map<String, String> getPostData() {
		Map<String,String> data = super.getPostData();
		data.put("quarizoId", String.valueOf(this.id));
		return data;
	}

	
}
