/*
 * Posts a camera number, a transcoding code and a local flag to getLiveVideo.do for a
 * GetLiveVideoURLResponse. All three are added to the base post data as decimal or boolean text.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetLiveVideoURLResponse;

import java.util.Map;

public class GetLiveVideoURLRequest extends ApiRequestor<GetLiveVideoURLResponse> {
	int camera;
	int xcode;
	boolean local;

	public GetLiveVideoURLRequest(int camera, int xcode, boolean local){
		super(GetLiveVideoURLResponse.class, "getLiveVideo.do");

		this.camera = camera;
		this.xcode = xcode;
		this.local = local;
	}

	@Override
	Map<String, String> getPostData() {
		Map<String,String> params = super.getPostData();
		params.put("camera", ""+camera);
		params.put("xcode", ""+xcode);
		params.put("local", ""+local);
		return params;
	}

	/**
	 * Maps transcoding choices to int codes held in value. For example, H264_RTSP.value is 2,
	 * which can be passed as xcode.
	 */
	public enum VideoTranscoding {
		NO_TRANSCODING(0), H264_HLS(1), H264_RTSP(2), H264_RTMP(3);

		public int value;

		private VideoTranscoding(int value){
			this.value = value;
		}
	}
}
