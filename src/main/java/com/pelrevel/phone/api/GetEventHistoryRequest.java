/*
 * Builds a paged query for getEventHistory.do, sent as post data. offset and getcount pick the
 * page, and the optional start and end day, month and year bound a date range. Lists of event type
 * ids include or exclude types. Fields are set through the constructors, the DateFilter factory or
 * the setters before getPostData runs. Optional values are sent only when set, so the server sees
 * only the chosen filters.
 */
package com.pelrevel.phone.api;

import android.text.TextUtils;

import com.pelrevel.phone.api.responses.GetEventHistoryResponse;

import java.util.List;
import java.util.Map;

public class GetEventHistoryRequest extends ApiRequestor<GetEventHistoryResponse> {

	int offset;
	int getcount;
	/**
	 * Each date part starts at -1, which getPostData treats as unset and leaves out.
	 */
	int startDay = -1;
	int startMonth = -1;
	int startYear = -1;
	int endDay = -1;
	int endMonth = -1;
	int endYear = -1;
	List<Integer> typeid;
	List<Integer> notTypeid;
	boolean useDate;
	String auxdata;
	int homeId;

	/**
	 * The default page is the first 50 events, with useDate false.
	 */
	public GetEventHistoryRequest(){
		super(GetEventHistoryResponse.class, "getEventHistory.do");

		offset = 0;
		getcount = 50;
		useDate = false;
	}

	public GetEventHistoryRequest(int offset, int getcount, boolean useDate){

		super(GetEventHistoryResponse.class, "getEventHistory.do");

		this.offset = offset;
		this.getcount = getcount;
		this.useDate = useDate;
	}


	/**
	 * Returns a date-filtered request for a page of 50 starting at offset, with useDate true and
	 * all six date parts set. Passing -1 for a part leaves that part out of the post data.
	 */
	public static GetEventHistoryRequest DateFilter(int offset, int startDay, int startMonth, int startYear, int endDay, int endMonth, int endYear) {
		GetEventHistoryRequest request = new GetEventHistoryRequest(offset, 50, true);

		request.setStartDay(startDay);
		request.setStartMonth(startMonth);
		request.setStartYear(startYear);
		
		request.setEndDay(endDay);
		request.setEndMonth(endMonth);
		request.setEndYear(endYear);
		
		return request;
	}


	@Override
	Map<String, String> getPostData() {
		Map<String,String> params = super.getPostData();
		params.put("offset", ""+offset);
		params.put("getcount", ""+getcount);
		// -1 marks an unset date part
		if (startDay != -1) params.put("startDay", String.valueOf(startDay));
		if (startMonth != -1) params.put("startMonth", String.valueOf(startMonth));
		if (startYear != -1) params.put("startYear", String.valueOf(startYear));
		if (endDay != -1) params.put("endDay", String.valueOf(endDay));
		if (endMonth != -1) params.put("endMonth", String.valueOf(endMonth));
		if (endYear != -1) params.put("endYear", String.valueOf(endYear));
		// useDate is always sent, even when no date part is set.
		params.put("useDate", String.valueOf(useDate));
		// A list of 3, 5 and 8 is sent as "3,5,8". An empty list is sent as an empty string rather
		// than left out.
		if (typeid != null) params.put("typeid", TextUtils.join(",", typeid));
		if (notTypeid != null) params.put("notTypeid", TextUtils.join(",", notTypeid));
		if (auxdata != null) params.put("auxdata", auxdata);
		// A homeId of 0, the int default, counts as unset and is left out.
		if (homeId != 0) params.put("homeId", String.valueOf(homeId));
		return params;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public void setGetcount(int getcount) {
		this.getcount = getcount;
	}
	
	public void setTypeid(List<Integer> typeid) {
		this.typeid = typeid;
	}
	
	public void setNotTypeid(List<Integer> notTypeid) {
		this.notTypeid = notTypeid;
	}
	
	public void setUseDate(boolean useDate) {
		this.useDate = useDate;
	}
	
	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}
	public void setStartMonth(int startMonth) {
		this.startMonth = startMonth;
	}
	public void setStartYear(int startYear) {
		this.startYear = startYear;
	}
	public void setEndDay(int endDay) {
		this.endDay = endDay;
	}
	public void setEndMonth(int endMonth) {
		this.endMonth = endMonth;
	}
	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}

	public void setAuxdata(String auxdata) {
		this.auxdata = auxdata;
	}

	public void setHomeId(int homeId) {
		this.homeId = homeId;
	}
}
