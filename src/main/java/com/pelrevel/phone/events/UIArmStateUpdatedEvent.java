/*
 * Carries one PelreVelApi arm state, which is final and read through getArmState.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.api.PelreVelApi;

public class UIArmStateUpdatedEvent {
    private final PelreVelApi.ArmState armState;

    public UIArmStateUpdatedEvent(PelreVelApi.ArmState armsState) {
        this.armState = armsState;
    }

    public PelreVelApi.ArmState getArmState() {
        return armState;
    }
}
