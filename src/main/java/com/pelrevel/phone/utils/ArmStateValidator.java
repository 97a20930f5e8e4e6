package com.pelrevel.phone.utils;

import com.pelrevel.phone.api.PelreVelApi;

/**
 * Implementations check whether the system may move to the proposed arm state, with the second
 * form also carrying whether sensor bypass was requested.
 */
public interface ArmStateValidator {
    /**
     * starts the validation for the supplied <code>proposedArmState</code>.
     *
     * @param proposedArmState the proposed arm state on which the validation should be performed
     */
    void startArmStateValidation(PelreVelApi.ArmState proposedArmState);

    /**
     * starts the validation for the supplied <code>proposedArmState</code>.
     *
     * @param proposedArmState the proposed arm state on which the validation should be performed
     * @param bypassRequested  whether a bypass was requested
     */
    void startArmStateValidation(PelreVelApi.ArmState proposedArmState, boolean bypassRequested);

}
