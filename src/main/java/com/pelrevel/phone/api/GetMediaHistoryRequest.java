/*
 * Builds the post data for a paged media history query on one camera, with an optional
 * day/month/year range. Both constructors fix the trigger type at -1 and all media types at true.
 * DateFilter builds a date-bounded request with a page size of 20 and fills the range through the
 * setters. getPostData turns the fields into strings and adds them to the map the parent returns.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetMediaHistoryResponse;

import java.util.Map;

public class GetMediaHistoryRequest extends ApiRequestor<GetMediaHistoryResponse> {

    int cameraId;
    int triggerType;

    boolean allMediaTypes;

    int offset;
    int limit;
    //start{Day|Month|Year} will be -1 if not used
    int startDay = -1;
    int startMonth = -1;
    int startYear = -1;
    //end{Day|Month|Year} will be -1 if not used
    int endDay = -1;
    int endMonth = -1;
    int endYear = -1;
    boolean useDate;

    /**
     * Default request: the first page of 20 items, no date parts set, and useDate false.
     */
    public GetMediaHistoryRequest(int camerasId) {
        super(GetMediaHistoryResponse.class, "getMediaHistory.do");
        cameraId = camerasId;
        triggerType = -1;
        allMediaTypes = true;

        offset = 0;
        limit = 20;
        useDate = false;
    }

    /**
     * The caller chooses paging and the useDate flag; the date fields stay at -1 until their
     * setters are called.
     */
    public GetMediaHistoryRequest(int camerasId, int offset, int limit, boolean useDate) {
        super(GetMediaHistoryResponse.class, "getMediaHistory.do");
        cameraId = camerasId;
        triggerType = -1;
        allMediaTypes = true;

        this.offset = offset;
        this.limit = limit;
        this.useDate = useDate;
    }

    /**
     * Always uses a limit of 20 and useDate true. Each date part is stored as given, so passing -1
     * for one of them leaves that key out of the post data.
     */
    public static GetMediaHistoryRequest DateFilter(int camerasId, int offset,
                                                    int startDay, int startMonth, int startYear,
                                                    int endDay, int endMonth, int endYear) {
        GetMediaHistoryRequest getMediaHistoryRequest = new GetMediaHistoryRequest(camerasId, offset, 20, true);
        getMediaHistoryRequest.setStartDay(startDay);
        getMediaHistoryRequest.setStartMonth(startMonth);
        getMediaHistoryRequest.setStartYear(startYear);
        getMediaHistoryRequest.setEndDay(endDay);
        getMediaHistoryRequest.setEndMonth(endMonth);
        getMediaHistoryRequest.setEndYear(endYear);

        return getMediaHistoryRequest;
    }

    @Override
    Map<String, String> getPostData() {
        // Adds to the parent's map, so any keys the parent already put there are sent too, unless
        // a key here has the same name.
        Map<String, String> postData = super.getPostData();
        // Values become strings by concatenation; the booleans are sent as "true" or "false".
        postData.put("cameraId", "" + cameraId);
        postData.put("allMediaTypes", "" + allMediaTypes);
        postData.put("triggerType", "" + triggerType);
        postData.put("offset", "" + offset);
        postData.put("limit", "" + limit);

        // A date part is sent only when it holds something other than -1, so a request built by a
        // constructor alone carries no date keys. useDate is still sent either way.
        if (startDay != -1)
            postData.put("startDay", String.valueOf(startDay));
        if (startMonth != -1)
            postData.put("startMonth", String.valueOf(startMonth));
        if (startYear != -1)
            postData.put("startYear", String.valueOf(startYear));

        if (endDay != -1)
            postData.put("endDay", String.valueOf(endDay));
        if (endMonth != -1)
            postData.put("endMonth", String.valueOf(endMonth));
        if (endYear != -1)
            postData.put("endYear", String.valueOf(endYear));

        postData.put("useDate", String.valueOf(useDate));
        return postData;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int day) {
        startDay = day;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int month) {
        startMonth = month;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int year) {
        startYear = year;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int day) {
        endDay = day;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int month) {
        endMonth= month;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int year) {
        endYear = year;
    }
}
