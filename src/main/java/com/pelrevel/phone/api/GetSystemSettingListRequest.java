/*
 * Parameterless request for getSystemSettingList.do, with its reply typed as
 * GetSystemSettingListResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetSystemSettingListResponse;

public class GetSystemSettingListRequest extends ApiRequestor<GetSystemSettingListResponse> {
    public GetSystemSettingListRequest() {
        super(GetSystemSettingListResponse.class, "getSystemSettingList.do");
    }
}
