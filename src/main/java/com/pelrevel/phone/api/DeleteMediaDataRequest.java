/*
 * Posts a delete to deleteMediaData.do with the flags all and isSnapshot and an optional comma
 * separated ids string. The three constructors differ only in how ids is formed: from one long,
 * from a string taken as given, or joined from a list.
 */
package com.pelrevel.phone.api;

import java.util.List;
import java.util.Map;

public class DeleteMediaDataRequest extends ApiRequest{
	boolean all;
	boolean isSnapshot;
	String ids;

	public DeleteMediaDataRequest(boolean all, boolean isSnapshot, long ids) {
		super("deleteMediaData.do");
		this.all = all;
		this.isSnapshot = isSnapshot;
		this.ids = String.valueOf(ids);
	}

	public DeleteMediaDataRequest(boolean all, boolean isSnapshot, String ids) {
		super("deleteMediaData.do");
		this.all = all;
		this.isSnapshot = isSnapshot;
		this.ids = ids;
	}
	
	public DeleteMediaDataRequest(boolean all, boolean isSnapshot, List<Long> ids) {
		super("deleteMediaData.do");
		this.all = all;
		this.isSnapshot = isSnapshot;
		StringBuilder sb = new StringBuilder();
		
		// A null or empty list leaves ids null, so getPostData omits the key. A list of 7 and 9
		// becomes "7,9".
		if (ids != null && ids.size() > 0){
			for (Long l : ids){
				sb.append(l).append(",");
			}

			// drop the trailing comma
			sb.delete(sb.length()-1, sb.length());
			this.ids = sb.toString();
		}
	}
	
	@Override
	Map<String, String> getPostData() {
		Map<String,String> data = super.getPostData();
		data.put("all", ""+this.all);
		data.put("isSnapshot", ""+this.isSnapshot);		
		if (null != this.ids)
			data.put("ids", this.ids.toString());	
		return data;
	}
}
