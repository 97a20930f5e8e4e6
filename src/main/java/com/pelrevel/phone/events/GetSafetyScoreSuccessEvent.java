package com.pelrevel.phone.events;

import com.pelrevel.phone.api.responses.GetSafetyScoreResponse;

/**
 * This event is fired when the PelreVelAPI GetSafetyScore request has been successful.
 */
public class GetSafetyScoreSuccessEvent {

    GetSafetyScoreResponse.SafetyScoreInfo safetyScoreInfo;

    /**
     * The default form leaves the score info null, so subscribers must check it before reading
     * from it.
     */
    public GetSafetyScoreSuccessEvent() {}
    public GetSafetyScoreSuccessEvent(GetSafetyScoreResponse.SafetyScoreInfo safetyScoreInfo) {
        this.safetyScoreInfo = safetyScoreInfo;
    }

    public GetSafetyScoreResponse.SafetyScoreInfo getSafetyScoreInfo() {
        return safetyScoreInfo;
    }
}
