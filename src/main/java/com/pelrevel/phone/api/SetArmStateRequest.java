/*
 * Asks setArmState.do to move the system to the given ArmState. The state is sent as its toString
 * text, and a user code is added only when one is supplied.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.helpers.Strings;

import java.util.Map;

public class SetArmStateRequest extends ApiRequest {
    PelreVelApi.ArmState proposedArmState;
    String usercode;

    public SetArmStateRequest(PelreVelApi.ArmState proposedArmState) {
        this(proposedArmState, null);
    }

    public SetArmStateRequest(PelreVelApi.ArmState proposedArmState, String usercode) {
        super("setArmState.do");
        this.proposedArmState = proposedArmState;
        this.usercode = usercode;
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> params = super.getPostData();
        params.put("armstate", proposedArmState.toString());

        // A null or empty usercode, including the null passed by the one-argument constructor,
        // leaves usercode out of the request entirely.
        if (!Strings.isNullOrEmpty(usercode))
        {
            params.put("usercode", usercode);
        }
        return params;
    }
}
